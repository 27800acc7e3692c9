/*
 * YES carries code "0" and NO code "1", read through getCode.
 */
package com.talviren.yunjoy.smart.movement;

/**
 * YesNo表示状态
 *
 */
public enum YesNo {
	
	YES("0"),
	
	NO("1");
	
	private String code;

	YesNo(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
