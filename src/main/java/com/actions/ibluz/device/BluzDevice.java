package com.actions.ibluz.device;

import java.io.IOException;

/**
 * Byte link to the speaker that the protocol's Transceiver reads and writes. Reads block until the
 * bytes are there and throw (EOFException) at the end of the stream.
 */
public interface BluzDevice {
	/** One byte as an unsigned value, 0 to 255. */
	int readByte() throws IOException;

	/** Two bytes, high byte first. */
	short readShort() throws IOException;

	/** Fills buffer[offset .. offset + length - 1] completely. */
	void read(byte[] buffer, int offset, int length) throws IOException;

	void write(byte[] data) throws IOException;

	void flush() throws IOException;
}
