/*
 * Carries a device's function tree as a list of FunctionDto, next to the result code and message
 * from BaseResponse; toString prints all three.
 */
package com.talviren.yunjoy.resp;

import com.talviren.yunjoy.dto.FunctionDto;

import java.util.List;

/**
 * 设备功能返回类: 设备的功能树
 */
public class FunctionResponse extends BaseResponse {

	private List<FunctionDto> functions;

	public List<FunctionDto> getFunctions() {
		return functions;
	}

	@Override
	public String toString() {
		return "FunctionResponse [functions=" + functions + ", getReMsg()=" + getReMsg() + ", getReCode()=" + getReCode() + "]";
	}
}
