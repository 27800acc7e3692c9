/*
 * Carries the new head image address returned after the avatar is changed, with the base result
 * code and message; the setter lets callers fill it directly.
 */
package com.talviren.yunjoy.resp;

/**
 * 修改头像返回类: headImg 是新头像的地址
 */
public class HeadImgResponse extends BaseResponse {

	private String headImg;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	@Override
	public String toString() {
		return "HeadImgResponse [headImg=" + headImg + ", getReMsg()=" + getReMsg() + ", getReCode()=" + getReCode() + "]";
	}
}
