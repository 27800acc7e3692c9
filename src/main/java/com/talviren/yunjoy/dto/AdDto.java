/*
 * Holds one ad as two strings, the image to show and the link opened on a click, with a readable
 * toString for logs.
 */
package com.talviren.yunjoy.dto;

/**
 * 广告: 图片地址和点击打开的链接
 */
public class AdDto {

	private String img;

	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "AdDto [img=" + img + ", url=" + url + "]";
	}
}
