/*
 * Owns the device link: a thread reads incoming frames, checks their key, and reads arguments and
 * payload for the MessageListener, while send writes outgoing commands. Payloads of 200 bytes or
 * more go out as segments. Each acknowledgement key read by the thread releases the next segment,
 * and SegmentTimeout, posted on a Handler, resends an unanswered one. The timeoutTask monitor
 * guards segment and payload. Any exception stops the reader loop and makes later sends return at
 * once.
 */
package com.actions.ibluz.protocol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.actions.ibluz.device.BluzDevice;

import java.io.IOException;

public class Transceiver extends Thread implements TransceiverListener {
	private static final String TAG = "BluzTransceiver";

	private boolean sending;
	private Handler handler;
	private Segment segment;
	MessageListener listener = null;
	BluzDevice device = null;
	/**
	 * Holds the bytes of the segment frame last written. sendNextSegment uses its length to
	 * advance the offset, and null means no frame has been sent for the current segment.
	 */
	private byte[] payload;
	private boolean running = true; // 是否运行
	/**
	 * When true, checkKey accepts every key without checking its high byte.
	 */
	private boolean noAck = false;
	/**
	 * Counts resends of the current segment and is reset whenever the next segment is released.
	 */
	int retries;

	public Transceiver(BluzDevice device) {
		this(device, false);
	}

	public Transceiver(BluzDevice device, boolean noAck) {
		sending = false;
		retries = 0;
		// Handler() binds to the looper of the constructing thread, so timeout resends run there
		// rather than on this reader thread.
		handler = new Handler();
		timeoutTask = new SegmentTimeout(this);
		segment = null;
		this.device = device;
		this.noAck = noAck;

		write(true, null);
	}

	private void sendByte(byte data) {
		int intData = (data & 0xFF);
		byte a = (byte) (intData & 0xFF);
		sendBytes(new byte[] { a });
	}

	private void sendShort(short data) {
		int t = data & 0xFFFF;
		byte a = (byte) (t & 0xFF);
		byte b = (byte) ((t >> 8) & 0xFF);
		sendBytes(new byte[] { a, b });
	}

	private void sendBytes(byte[] payload) {
		write(false, payload);
	}

	public void send(int what, int arg1, int arg2, byte[] data) {
		if (!running) {
			return;
		}

		try {
			if (what != 20736
					&& what != 16640) {
				Log.i(TAG, "send key:" + what);
			}

			if (sending || data != null && data.length >= 200) {
				// A new segmented send replaces any segment still in flight. Clearing payload
				// keeps sendNextSegment from advancing the new segment before its first frame goes
				// out.
				synchronized (timeoutTask) {
					segment = new Segment(what, arg1, arg2, data);
					payload = null;
					sendNextSegment();
				}
			} else {
				writeBytes(PacketBuilder.buildPacket(what, arg1, arg2, data));
			}
		} catch (Exception e) {
			handleError(e);
		}
	}

	public void setListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Looper.prepare();
		while (running) {
			try {
				if (!readHeader()) continue;

				short key = device.readShort();
				if (checkKey(key)) {
					byte[] ret = new byte[4];
					byte[] data = new byte[0];

					device.read(ret, 0, 2);
					int length = ByteUtil.readShort(ret, 0);
					device.read(ret, 0, 4);
					int arg1 = ByteUtil.readInt(ret, 0);
					device.read(ret, 0, 4);
					int arg2 = ByteUtil.readInt(ret, 0);

					// Keys whose high byte is 20992 acknowledge the last segment; they release the
					// next one, and no payload is read for them.
					if (isDataKey(key)) {
						sendNextSegment();
						continue;
					} else {
						if (key != 20736
								&& key != 16640) {
							Log.v(TAG, "key:" + key);
							Log.v(TAG, "length:" + length);
							Log.v(TAG, "arg1:" + arg1);
							Log.v(TAG, "arg2:" + arg2);
						}
					}

					// The length field counts the 16 header bytes already consumed, so only the
					// remainder is read as payload. With no payload, listeners get an empty array,
					// not null.
					length -= 16;
					short size = (short) length;
					if (size > 0) {
						data = new byte[size];
						readPayload(data);
					}

					if (listener != null) {
						listener.onPacket(key, arg1, arg2, data);
					}
				}
			} catch (Exception e) {
				handleError(e);
			}
		}
		Looper.myLooper().quit();
		Looper.loop();
		Log.w(TAG, "thread finish");
	}

	private void handleError(Exception e) {
		// Clearing running ends the read loop after the current pass and makes send return at
		// once.
		e.printStackTrace();
		running = false;
	}

	private boolean readHeader() {
		boolean result = false;
		try {
			int x = device.readByte();
			sendByte((byte) x);
			if (x == 1) {
				int y = device.readByte();
				sendByte((byte) y);
				// 254 is the unsigned value of the -2 that PacketBuilder writes as the second
				// header byte. Any other start byte makes run try again.
				if (y == 254) {
					short z = device.readShort();
					sendShort(z);
					result = true;
				}
			}
		} catch (Exception e) {
			handleError(e);
		}
		return result;
	}

	private boolean checkKey(int key) {
		boolean result = true;
		if (!noAck) {
			short xx = (short) key;
			sendShort(xx);

			// Only the high byte is compared; for example, 16642 & 0xFF00 gives 16640, so that key
			// passes.
			key = key & 0xFF00;
			if (key != 16640
					&& key != 20992) {
				Log.e(TAG, "key:" + xx);
				result = false;
			}
		}
		return result;
	}

	private boolean isDataKey(int key) {
		return (key & 0xFF00) == 20992;
	}

	private void readPayload(byte[] data) throws IOException, InterruptedException {
		for(int i = 0; i < data.length; i++) {
			data[i] = (byte) device.readByte();
		}
		sendBytes(data);
	}

	private void sendNextSegment() throws IOException  {
		// Called once to start a segmented send and again for each acknowledgement. It cancels the
		// pending timeout and resets retries before building the next frame.
		synchronized (timeoutTask) {
			retries = 0;
			handler.removeCallbacks(timeoutTask);

			// Step past the acknowledged segment before checking whether all of it is sent.
			if (segment != null && payload != null) {
				segment.advance(payload.length);
			}
			if (segment == null || segment.isComplete()) {
				payload = null;
				segment = null;
			} else {
				payload = segment.buildSegment();
				scheduleSegment();
			}
		}
	}

	private void writeBytes(byte[] bytes) throws IOException{
		device.flush();
		device.write(bytes);
		device.flush();
	}

	final void scheduleSegment() throws IOException {
		// Writes the current frame and arms the 500 ms timeout; SegmentTimeout calls this again to
		// resend.
		sendSegment();
		handler.postDelayed(timeoutTask, 500L);
	}

	private void sendSegment() throws IOException {
		synchronized (timeoutTask) {
			if (payload != null) {
				writeBytes(payload);
			}
		}
	}

	final void notifyFail() {
		// Only logs. The failed segment stays set until the next send replaces it or an
		// acknowledgement advances it.
		Log.e(TAG, "segment notifyFail");
	}

	Runnable timeoutTask;

	private void write(boolean force, byte[] payload) {
		// 空实现
	}
}
