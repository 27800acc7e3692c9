package com.actions.ibluz.protocol;

public class Alarm {
	public byte[] name = new byte[32];
	public byte enabled;
	public byte repeat;
	public byte hour;
	public byte minute;
	public byte duration;
	public byte volume;
	public byte days;
	public byte sound;
	public int time;

	public Alarm() {
		this.name = new String("Alarm Stub").getBytes();
		this.enabled = 0x1;
		this.hour = 0;
		this.minute = 0x7F;
		this.duration = 10;
		this.volume = 30;
		this.sound = 3;
		this.time = 0;
	}

	public Alarm(byte[] src, int offset) {
		System.arraycopy(src, offset, name, 0, 32);
		offset += 32;
		enabled = src[offset++];
		repeat = src[offset++];
		hour = src[offset++];
		minute = src[offset++];
		duration = src[offset++];
		volume = src[offset++];
		days = src[offset++];
		sound = src[offset++];
		time = ByteUtil.readInt(src, offset);
		offset += 4;
	}

	public static int size() {
		return 44;
	}

	public byte[] toBytes() {
		byte[] temp = new byte[size()];
		System.arraycopy(name, 0, temp, 0, name.length);
		temp[name.length] = 0x0;
		temp[32] = enabled;
		temp[33] = repeat;
		temp[34] = hour;
		temp[35] = minute;
		temp[36] = duration;
		temp[37] = volume;
		temp[38] = days;
		temp[39] = sound;
		ByteUtil.writeInt(temp, 40, time);
		return temp;
	}
}
