/*
 * Splits a payload into frames of up to 200 data bytes. It tracks the current offset and a frame
 * index, and Transceiver advances both after each acknowledgement.
 */
package com.actions.ibluz.protocol;

public class Segment {
	private int command;
	private int arg1;
	private int arg2;
	private int offset;
	private int segmentIndex;
	private byte[] payload;

	public Segment(int command, int arg1, int arg2, byte[] data) {
		this.command = command;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.payload = data;
		this.offset = 0;
		this.segmentIndex = 0;
	}

	public void advance(int size) {
		// size is the full frame length. Subtracting the 16-byte header is exact for every
		// non-final frame, because 216 needs no padding.
		offset += size - 16;
		segmentIndex++;
	}

	public byte[] buildSegment() {
		int subHeader = 0;
		int data = 0;
		int padding = 0;
		int length;

		if (payload != null) {
			// 分段标志：20 首段，24 中间段，28 末段
			if (offset + 200 >= payload.length) {
				subHeader = 28;
				data = payload.length - offset;
			} else {
				if (offset == 0) {
					subHeader = 20;
				} else {
					subHeader = 24;
				}
				data = 200;
			}

			length = 16 + data;
			int unalign = length & 0x03;
			if (unalign != 0) {
				padding = 4 - unalign;
				length += padding;
			}
		} else {
			subHeader = 0;
			data = 0;
			length = 16;
		}

		byte[] buffer = new byte[length];
		int pos = 0;
		buffer[pos++] = 1;
		buffer[pos++] = -2;
		buffer[pos++] = (byte) subHeader;
		// The index byte keeps only 4 bits, so it wraps after 16 frames.
		buffer[pos++] = (byte) (segmentIndex & 0xF);
		buffer[pos++] = (byte) ((command >> 8) & 0XFF);
		buffer[pos++] = (byte) (command & 0XFF);
		buffer[pos++] = (byte) (length & 0XFF);
		buffer[pos++] = (byte) ((length >> 8) & 0XFF);
		// Only the frame at offset 0 carries arg1 and arg2; later frames carry their index and a
		// zero.
		ByteUtil.writeInt(buffer, pos, ((offset == 0) ? arg1 : segmentIndex));
		pos += 4;
		ByteUtil.writeInt(buffer, pos, ((offset == 0) ? arg2 : 0));
		pos += 4;
		if (payload != null) {
			System.arraycopy(payload, offset, buffer, pos, data);
			pos += data;
		}
		return buffer;
	}

	public boolean isComplete() {
		return (offset >= payload.length);
	}
}
