/*
 * Response carrying version details in a single VersionDto together with the inherited result code
 * and message.
 */
package com.talviren.yunjoy.resp;

import com.talviren.yunjoy.dto.VersionDto;

/**
 * 版本更新返回类
 */
public class UpdateResponse extends BaseResponse{
	/**
	 * Stays null until set, and toString then prints null for it.
	 */
	private VersionDto versiondto;
	
	
	public VersionDto getVersiondto() {
		return versiondto;
	}
	
	public void setVersiondto(VersionDto versiondto) {
		this.versiondto = versiondto;
	}

	@Override
	public String toString() {
		return "UpdateResponse [versiondto=" + versiondto + ", getReMsg()=" + getReMsg() + ", getReCode()="
				+ getReCode() + "]";
	}
}
