/*
 * Maps a 44-byte alarm record: a 32-byte title, eight single-byte settings and a little-endian
 * ringId. The offset constructor parses that layout and toBytes rebuilds it.
 */
package com.actions.ibluz.protocol;

public class Alarm {
	public byte[] title = new byte[32];
	public byte index;
	public byte state;
	public byte hour;
	public byte minute;
	public byte duration;
	public byte volume;
	public byte days;
	public byte ringType;
	public int ringId;

	public Alarm() {
		this.title = new String("Alarm Stub").getBytes();
		this.index = 0x1;
		this.hour = 0;
		this.minute = 0x7F;
		this.duration = 10;
		this.volume = 30;
		this.ringType = 3;
		this.ringId = 0;
	}

	/**
	 * Needs 44 bytes from offset in src.
	 */
	public Alarm(byte[] src, int offset) {
		System.arraycopy(src, offset, title, 0, 32);
		offset += 32;
		index = src[offset++];
		state = src[offset++];
		hour = src[offset++];
		minute = src[offset++];
		duration = src[offset++];
		volume = src[offset++];
		days = src[offset++];
		ringType = src[offset++];
		ringId = ByteUtil.readInt(src, offset);
		offset += 4;
	}

	public static int size() {
		return 44;
	}

	public byte[] toBytes() {
		byte[] temp = new byte[size()];
		System.arraycopy(title, 0, temp, 0, title.length);
		// A title shorter than 32 bytes gets a zero right after it. With a full 32-byte title the
		// zero lands at 32 and is then overwritten by index.
		temp[title.length] = 0x0;
		temp[32] = index;
		temp[33] = state;
		temp[34] = hour;
		temp[35] = minute;
		temp[36] = duration;
		temp[37] = volume;
		temp[38] = days;
		temp[39] = ringType;
		ByteUtil.writeInt(temp, 40, ringId);
		return temp;
	}
}
