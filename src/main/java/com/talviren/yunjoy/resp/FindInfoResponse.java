/*
 * Response carrying a list of InformationDto items with the inherited result code and message.
 */
package com.talviren.yunjoy.resp;

import com.talviren.yunjoy.dto.InformationDto;

import java.util.List;

/**
 * @Description 发现消息响应类
 */
public class FindInfoResponse extends BaseResponse {
	/**
	 * The list is stored and returned as the same object, so callers share it, and it stays null
	 * until it is set.
	 */
	private List<InformationDto> informationList;

	public List<InformationDto> getInformationList() {
		return informationList;
	}

	public void setInformationList(List<InformationDto> informationList) {
		this.informationList = informationList;
	}

	@Override
	public String toString() {
		return "findInfoResponse [informationList=" + informationList + ", getReMsg()=" + getReMsg() + ", getReCode()="
				+ getReCode() + "]";
	}
}
