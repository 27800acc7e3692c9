/*
 * Music sources (local, online and Bluetooth), each tagged with a string code.
 */
package com.talviren.yunjoy.music;

public enum SourceType {

	LOCAL("0"), ONLINE("1"), BLUETOOTH("3");
	
	private String code;
	
	private SourceType(String code) {
		this.code = code;
	}
}
