/*
 * Parses a 4-byte detail record of a status packet and keeps only its first byte, as flag.
 */
package com.actions.ibluz.protocol;

public class SubHeader {
	public byte flag;
	public byte[] data = new byte[3];

	public SubHeader() {
	}

	public SubHeader(byte[] src, int offset) {
		flag = src[offset++];
		// 其后 3 字节不读入 data
		offset += 3;
	}
}
