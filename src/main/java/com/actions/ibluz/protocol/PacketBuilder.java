/*
 * Builds an unsegmented frame: a 16-byte header followed by the payload, zero-padded to a multiple
 * of four.
 */
package com.actions.ibluz.protocol;

public class PacketBuilder {

	public static byte[] buildPacket(int command, int arg1, int arg2, byte[] payload) {
		int length = 16;
		int padding = 0;
		if (payload != null) {
			length += payload.length;
			// For example, a 9-byte payload gives 25 bytes, padding 3, total 28. Only the low 16
			// bits of length are written.
			padding = length & 0x3;
			if (padding != 0) {
				padding = 4 - padding;
				length += padding;
			}
		}
		byte[] buffer = new byte[length];
		int offset = 0;
		buffer[offset++] = 1;
        buffer[offset++] = -2;
        buffer[offset++] = 0;
        buffer[offset++] = 0;
        // The command goes high byte first, while the length goes low byte first.
        buffer[offset++] = (byte) ((command >> 8) & 0xFF);
        buffer[offset++] = (byte) (command & 0xFF);
        buffer[offset++] = (byte) (length & 0xFF);
        buffer[offset++] = (byte) ((length >> 8) & 0xFF);
    	ByteUtil.writeInt(buffer, offset, arg1);
		offset += 4;
    	ByteUtil.writeInt(buffer, offset, arg2);
		offset += 4;
		if (payload != null) {
			System.arraycopy(payload, 0, buffer, offset, payload.length);
		}
		return buffer;
	}
}
