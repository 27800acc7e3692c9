/*
 * Response carrying a single AdDto beside the inherited result code and message, and toString
 * prints all three.
 */
package com.talviren.yunjoy.resp;

import com.talviren.yunjoy.dto.AdDto;

/**
 * 广告信息返回类
 */
public class AdInfoResponse extends BaseResponse{
	private AdDto adInfo;

	public AdDto getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(AdDto adInfo) {
		this.adInfo = adInfo;
	}

	@Override
	public String toString() {
		return "AdInfoResponse [adInfo=" + adInfo + ", getReMsg()="
				+ getReMsg() + ", getReCode()=" + getReCode() + "]";
	}
}
