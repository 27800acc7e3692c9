/*
 * Adapts a pair of streams, and the link that owns them, to BluzDevice; the link, a socket or a
 * GATT link, is kept only so close() can close it.
 */
package com.actions.ibluz.bluetooth;

import com.actions.ibluz.device.BluzDevice;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One open link to the speaker: the streams of an RFCOMM socket (or of a GATT link) as a BluzDevice.
 */
public class Session implements BluzDevice {
	private final DataInputStream in;
	private final OutputStream out;
	private final Closeable link;

	public Session(InputStream in, OutputStream out, Closeable link) {
		// DataInputStream gives readShort as big-endian and readFully loops until length bytes
		// have been read.
		this.in = new DataInputStream(in);
		this.out = out;
		this.link = link;
	}

	@Override
	public int readByte() throws IOException {
		return in.readUnsignedByte();
	}

	@Override
	public short readShort() throws IOException {
		return in.readShort();
	}

	@Override
	public void read(byte[] buffer, int offset, int length) throws IOException {
		in.readFully(buffer, offset, length);
	}

	@Override
	public void write(byte[] data) throws IOException {
		out.write(data);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	public void close() {
		try {
			link.close();
		} catch (IOException e) {
			// A close failure is only printed and never thrown, so callers such as
			// BluetoothConnection.close() go on clearing their own state.
			e.printStackTrace();
		}
	}
}
