/*
 * Shared base of the SPP and BLE connections: it handles the discovery broadcasts, connect and
 * disconnect, and passes state changes to the callback and the device listener. connect() raises a
 * generation counter through close(), then opens the link on a background thread via the
 * subclass's open(). It posts the outcome to the main thread, where the outcome is dropped if
 * another connect, disconnect or close happened in the meantime. session and connectedDevice are
 * set together on success and cleared together in close().
 */
package com.actions.ibluz.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.actions.ibluz.connection.Connection;
import com.actions.ibluz.connection.ConnectionCallback;
import com.actions.ibluz.connection.DeviceListener;

import java.io.IOException;

/**
 * Connection through Android's BluetoothAdapter. Discovery results come from the adapter's
 * broadcasts; a connect opens the link on its own thread (open() of the subclass). Every event is
 * handed to the listeners on the main thread, the connected event after the session is set, so a
 * listener can build its BluzManager on getSession().
 */
public abstract class BluetoothConnection implements Connection {
	private static final String TAG = "BluetoothConnection";

	/** State codes handed to ConnectionCallback.onConnectionStateChanged. */
	public static final int STATE_DISCONNECTED = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECT_FAILED = 4;
	public static final int STATE_CONNECTED = 11;
	public static final int STATE_LOST = 14;

	protected final Context context;
	protected final BluetoothAdapter adapter;
	/**
	 * Carries the outcome of the connect thread over to the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DeviceListener listener;
	private ConnectionCallback callback;
	private BluetoothDevice device;
	/**
	 * Non-null only while a session is open, which is what isConnected() reads; device instead
	 * holds the last target, even while it is still connecting.
	 */
	private BluetoothDevice connectedDevice;
	private Session session;
	private boolean receiverRegistered;
	/**
	 * Raised by each close(); a connect thread compares it with its captured value to discard a
	 * result that is no longer wanted.
	 */
	private int generation;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while no callback is set are ignored.
			if (callback == null) {
				return;
			}
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				callback.onDiscoveryStarted();
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				callback.onFound((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				callback.onDiscoveryFinished();
			}
		}
	};

	protected BluetoothConnection(Context context) {
		// Uses the application context where there is one, so the receiver and the links are tied
		// to the app rather than to the caller's context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Null when the device has no Bluetooth adapter, which isSupported() reports.
		this.adapter = BluetoothAdapter.getDefaultAdapter();
	}

	/** Opens the link to the device; runs off the main thread. */
	protected abstract Session open(BluetoothDevice device) throws IOException;

	@Override
	public void startDiscovery() {
		// The receiver is registered once and stays registered until release().
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
		// A running discovery is cancelled first, so the scan starts over.
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		adapter.startDiscovery();
	}

	@Override
	public void connect(final BluetoothDevice device) {
		// Discovery is stopped before connecting; close() then drops any previous session and
		// invalidates a connect still in progress.
		adapter.cancelDiscovery();
		close();
		// Captured after close() raised the counter, so only a later close() makes this connect
		// stale.
		final int gen = generation;
		this.device = device;
		notifyState(device, STATE_CONNECTING);
		new Thread("BluzConnect") {
			@Override
			public void run() {
				try {
					final Session opened = open(device);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Stale result: the freshly opened link is closed here because no one
							// will use it.
							if (gen != generation) {
								opened.close();
								return;
							}
							// Set together so that isConnected() and getSession() agree.
							session = opened;
							connectedDevice = device;
							notifyState(device, STATE_CONNECTED);
							if (listener != null) {
								listener.onDeviceConnected(device);
							}
						}
					});
				} catch (IOException e) {
					Log.w(TAG, "connect failed: " + e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A failure of a connect that was already replaced or closed reports
							// nothing.
							if (gen != generation) {
								return;
							}
							// A failed connect reaches the callback as STATE_CONNECT_FAILED but
							// reaches the device listener as a disconnect.
							notifyState(device, STATE_CONNECT_FAILED);
							if (listener != null) {
								listener.onDeviceDisconnected(device);
							}
						}
					});
				}
			}
		}.start();
	}

	@Override
	public void disconnect(BluetoothDevice device) {
		// close() raises the generation, so a connect still opening is dropped too; the state is
		// reported even when nothing was connected.
		close();
		notifyState(device, STATE_DISCONNECTED);
		if (listener != null) {
			listener.onDeviceDisconnected(device);
		}
	}

	/**
	 * null means the connected device stopped answering (BluzManager's polling gave up); another
	 * device is connected instead of the current one.
	 */
	@Override
	public void onDeviceChanged(BluetoothDevice device) {
		if (device != null) {
			connect(device);
			return;
		}
		// Read before close() clears it; when nothing was connected, no event is sent.
		BluetoothDevice lost = connectedDevice;
		close();
		if (lost != null) {
			notifyState(lost, STATE_LOST);
			if (listener != null) {
				listener.onDeviceDisconnected(lost);
			}
		}
	}

	private void notifyState(BluetoothDevice device, int state) {
		if (callback != null) {
			callback.onConnectionStateChanged(device, state);
		}
	}

	@Override
	public BluetoothDevice getDevice() {
		return device;
	}

	@Override
	public void setDevice(BluetoothDevice device) {
		// Changes only the target; no connect is started.
		this.device = device;
	}

	/** The one device listener; null removes it. */
	@Override
	public void addListener(DeviceListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCallback(ConnectionCallback callback) {
		this.callback = callback;
	}

	@Override
	public Session getSession() {
		return session;
	}

	@Override
	public boolean isConnected() {
		return connectedDevice != null;
	}

	@Override
	public boolean isSupported() {
		return adapter != null;
	}

	@Override
	public boolean isEnabled() {
		return adapter.isEnabled();
	}

	@Override
	public void enable() {
		adapter.enable();
	}

	/** Closes the link and drops a connect still opening, without telling the listeners. */
	@Override
	public void close() {
		// Invalidates every connect thread started before this call; its result is closed or
		// ignored when it reaches the main thread.
		generation++;
		if (session != null) {
			session.close();
			session = null;
		}
		connectedDevice = null;
	}

	@Override
	public BluetoothDevice getConnectedDevice() {
		return connectedDevice;
	}

	@Override
	public void release() {
		// close() drops a connect still opening; clearing listener and callback afterwards stops
		// any further event from reaching them.
		close();
		if (receiverRegistered) {
			context.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		listener = null;
		callback = null;
	}
}
