/*
 * Holds the result code and message shared by the server responses, both kept as strings. The
 * subclasses add one payload field each and print these values through the getters in their own
 * toString.
 */
package com.talviren.yunjoy.resp;

/**
 * 返回基类
 * 
 */
public class BaseResponse {

	private String reCode;
	private String reMsg;

	public String getReCode() {
		return reCode;
	}

	public String getReMsg() {
		return reMsg;
	}

	public void setReCode(String reCode) {
		this.reCode = reCode;
	}

	public void setReMsg(String reMsg) {
		this.reMsg = reMsg;
	}

	@Override
	public String toString() {
		return "BaseResponse [reMsg=" + reMsg + ", reCode=" + reCode + "]";
	}
}
