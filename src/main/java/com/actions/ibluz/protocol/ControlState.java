/*
 * Holds an 8-byte control payload, which toBytes writes as type followed by param1 to param7.
 */
package com.actions.ibluz.protocol;

public class ControlState {
	public byte type;
	public byte param1;
	public byte param2;
	public byte param3;
	public byte param4;
	public byte param5;
	public byte param6;
	public byte param7;

	public byte[] toBytes() {
		byte[] temp = new byte[8];
		temp[0] = type;
		temp[1] = param1;
		temp[2] = param2;
		temp[3] = param3;
		temp[4] = param4;
		temp[5] = param5;
		temp[6] = param6;
		temp[7] = param7;
		return temp;
	}
}
