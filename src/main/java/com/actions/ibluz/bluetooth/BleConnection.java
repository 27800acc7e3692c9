/*
 * Opens a Bluetooth LE GATT link and presents it as a pair of blocking streams for a Session.
 * open() starts the connection and waits up to ten seconds on a latch. The GATT callbacks release
 * that latch once service discovery and the notification setup finish, or on a disconnect.
 * Notifications of the receive characteristic are queued as byte arrays, and the input stream
 * hands them out one byte at a time. The output stream splits each write into 20-byte pieces and
 * waits for each write callback before sending the next. The closed flag, set by close() or a
 * disconnect, ends reads once the queue is drained and makes writes fail.
 */
package com.actions.ibluz.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Link over Bluetooth LE: the frames go out as writes to the device's first writable characteristic
 * (in pieces of 20 bytes, one write at a time) and come in as notifications of its first notifying
 * characteristic.
 */
public class BleConnection extends BluetoothConnection {
	/**
	 * Descriptor that onServicesDiscovered writes with ENABLE_NOTIFICATION_VALUE to switch on
	 * notifications of rx.
	 */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * Largest piece per characteristic write; for example, 45 bytes go out as writes of 20, 20 and
	 * 5.
	 */
	private static final int CHUNK = 20;
	/**
	 * Limit for both the link setup in open() and each single write acknowledgement.
	 */
	private static final long TIMEOUT_SECONDS = 10;

	public BleConnection(Context context) {
		super(context);
	}

	@Override
	protected Session open(BluetoothDevice device) throws IOException {
		GattLink link = new GattLink();
		// autoConnect is false; the link object is its own callback, so the GATT events below fill
		// in tx and rx and release ready.
		link.gatt = device.connectGatt(context, false, link);
		try {
			// The latch also opens on a disconnect or when no descriptor write was started, and a
			// timeout leaves discovery unfinished, so tx and rx must be checked after it.
			if (!link.ready.await(TIMEOUT_SECONDS, TimeUnit.SECONDS) || link.tx == null || link.rx == null) {
				link.close();
				throw new IOException("no GATT link to " + device.getAddress());
			}
		} catch (InterruptedException e) {
			link.close();
			throw new IOException(e);
		}
		// The GattLink becomes the session's Closeable, so closing the session disconnects and
		// closes the GATT client.
		return new Session(link.input, link.output, link);
	}

	private static class GattLink extends BluetoothGattCallback implements Closeable {
		BluetoothGatt gatt;
		BluetoothGattCharacteristic tx;
		BluetoothGattCharacteristic rx;
		/**
		 * Opened once, by whichever comes first: the descriptor write callback, discovery when no
		 * descriptor write was started, or a disconnect.
		 */
		final CountDownLatch ready = new CountDownLatch(1);
		/**
		 * Starts at zero; each onCharacteristicWrite adds one permit, which the output stream
		 * takes before the next piece, keeping one write in flight.
		 */
		final Semaphore writeDone = new Semaphore(0);
		/**
		 * Filled on the GATT callback thread and emptied by the reader; it has no size bound.
		 */
		final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		/**
		 * Volatile because it is set on the callback or closing thread and read by the stream
		 * threads.
		 */
		volatile boolean closed;

		final InputStream input = new InputStream() {
			private byte[] chunk = new byte[0];
			private int pos;

			@Override
			public int read() throws IOException {
				// Loops until a non-empty chunk is held, so a zero-length notification is skipped.
				while (pos >= chunk.length) {
					// End of stream comes only once closed and every queued notification has been
					// read, so data that arrived before the disconnect is still delivered.
					if (closed && received.isEmpty()) {
						return -1;
					}
					try {
						// Polls in 500 ms steps rather than blocking, so the closed flag is
						// checked again while no data comes.
						byte[] next = received.poll(500, TimeUnit.MILLISECONDS);
						if (next != null) {
							chunk = next;
							pos = 0;
						}
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				// Masked to 0..255 so a byte such as 0xFF is not returned as -1, which would mean
				// end of stream.
				return chunk[pos++] & 0xFF;
			}
		};

		final OutputStream output = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] data, int offset, int length) throws IOException {
				// Steps by CHUNK over data[offset, offset + length); for length 0 nothing is sent.
				for (int i = offset; i < offset + length; i += CHUNK) {
					if (closed) {
						throw new IOException("GATT link closed");
					}
					// The last piece is cut at offset + length, so it may be shorter than 20
					// bytes.
					tx.setValue(Arrays.copyOfRange(data, i, Math.min(i + CHUNK, offset + length)));
					if (!gatt.writeCharacteristic(tx)) {
						throw new IOException("GATT write refused");
					}
					try {
						// Waits for the write callback of this piece before the next setValue,
						// since tx holds only one value at a time.
						if (!writeDone.tryAcquire(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
							throw new IOException("GATT write timed out");
						}
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
			}
		};

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Services are discovered after each connect; ready is released later, from
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				closed = true;
				ready.countDown();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Takes the first writable and the first notifying characteristic across all services
			// in discovery order; one characteristic may serve as both.
			for (BluetoothGattService service : gatt.getServices()) {
				for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
					int props = c.getProperties();
					if (tx == null && (props & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						tx = c;
					}
					if (rx == null && (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						rx = c;
					}
				}
			}
			if (rx != null) {
				gatt.setCharacteristicNotification(rx, true);
				BluetoothGattDescriptor config = rx.getDescriptor(CLIENT_CONFIG);
				if (config != null) {
					config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					// Once the descriptor write has started, the latch is left for
					// onDescriptorWrite; otherwise it is released below so open() does not sit out
					// the timeout.
					if (gatt.writeDescriptor(config)) {
						return;
					}
				}
			}
			ready.countDown();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Compared by reference with the object found during discovery; other characteristics'
			// notifications are dropped.
			if (characteristic == rx) {
				received.add(characteristic.getValue());
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			writeDone.release();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			ready.countDown();
		}

		@Override
		public void close() {
			// Set first so that waiting readers end once the queue drains and the next write piece
			// fails.
			closed = true;
			if (gatt != null) {
				gatt.disconnect();
				gatt.close();
			}
		}
	}
}
