/*
 * Shows nearby Bluetooth devices in a grid with pull-to-refresh and connects to the one the user
 * taps. onCreate takes the connector from SmartActivity and registers BluzEventListener and
 * ActivityResultListener. initViews wires the grid, then syncConnection either starts discovery or
 * asks the user to enable Bluetooth. Discovery and connection callbacks edit the shared devices
 * list, which DeviceListAdapter draws together with advices loaded from BluetoothAdvicesDao. Taps
 * and long taps need a login; a tap connects, and a long tap opens the rename screen.
 */
package com.talviren.yunjoy.smart;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.database.BluetoothAdvicesDao;
import com.talviren.yunjoy.dto.BluetoothAdvicesDto;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.main.activity.SmartActivity;
import com.talviren.yunjoy.params.ParamsProvider;
import com.talviren.yunjoy.smart.bluetooth.BluetoothDeviceEntry;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_control)
public class SmartControlFragment extends FragmentBase implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	@ViewInject(R.id.control_layout)
	SwipeRefreshLayout swipeRefresh;
	@ViewInject(R.id.devices_list)
	GridView gridView;
	@ViewInject(R.id.devices_empty)
	TextView emptyView;
    /**
     * This is null when SmartActivity had none to give. startDiscovery and syncConnection do
     * nothing then, but refreshDevices, retryConnect and onItemClick need it set.
     */
    private com.actions.ibluz.connection.Connection bluzConnector;

	DeviceListAdapter adapter;
	ParamsProvider listener;
	/**
	 * Counts connect retries since the last discovery start. retryConnect raises it and resets it
	 * after the fifth retry.
	 */
	private int retryCount;
	/**
	 * When true, refreshDevices keeps the current list. BluzEventListener.onFound sets it, and
	 * startDiscovery clears it.
	 */
	boolean keepDevices;

	private final String logTag = "ControlFragment";
	private SmartActivity activity;
	/**
	 * Shared with the adapter and BluzEventListener. Each entry's rssi field holds a connection
	 * state code.
	 */
	List<BluetoothDeviceEntry> devices = new ArrayList<BluetoothDeviceEntry>();
	private BluetoothAdvicesDao adviceDb;
	private ImageOptions imageOptions;
	/**
	 * Holds the Bluetooth-disabled dialog while it is shown, so onPause and its buttons can close
	 * it.
	 */
	private AlertDialog dialog = null;

	private long lastTime = 0;
	/**
	 * Saved per-address names and icons, replaced from the database in initViews and onResume.
	 */
	List<BluetoothAdvicesDto> advices = new ArrayList<BluetoothAdvicesDto>();

	public SmartControlFragment() {

	}

	@Event(R.id.search_running_small)
	private void runningEvent(View view) {
	    
	}

	private com.actions.ibluz.connection.ConnectionCallback connectionListener = new BluzEventListener(this);

	/**
	 * Matches with BluetoothDevice.equals, not by address as findEntry does, and returns the
	 * stored state or the given default.
	 */
	private int deviceState(BluetoothDevice device, int defaultState) {
		for (BluetoothDeviceEntry deviceEntry : devices) {
			if (deviceEntry.device.equals(device)) {
				return deviceEntry.rssi;
			}
		}

		return defaultState;
	}

	/**
	 * Matches by address, so two BluetoothDevice objects for the same hardware find one entry.
	 * Returns null when none matches.
	 */
	synchronized BluetoothDeviceEntry findEntry(BluetoothDevice device) {
		for (BluetoothDeviceEntry entry : devices) {
			if (entry.device.getAddress().equals(device.getAddress())) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * The image options are built once on first use and shared by all icon loads.
	 */
	void loadIcon(TextView nameView, String url) {
		initImageOptions();
		x.image().loadDrawable(url, imageOptions, new IconLoadCallback(this,
				nameView));
	}

	/**
	 * Returns whether a retry was made. On the two models matched by Build.MODEL it disconnects
	 * and returns true without counting. Elsewhere, counts 0 to 4 each reconnect and return true.
	 * The sixth failing call returns false and resets the count, so five retries come before the
	 * user is told.
	 */
	final boolean retryConnect(BluetoothDevice device) {
		boolean retry = true;

		if (Build.MODEL.contains("Lenovo S939")
				|| Build.MODEL.contains("Lenovo S898t+")) {
			bluzConnector.disconnect(device);
		} else {
			if (retryCount < 5) {
				Log.i(logTag, "retry:" + retryCount);
				bluzConnector.connect(device);
				++retryCount;
			} else {
				retry = false;
				retryCount = 0;
			}
		}

		return retry;
	}

	private void initImageOptions() {
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder()
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setCircular(true)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
					.setCrop(true)
					.build();
		}
	}

	/**
	 * Removes the listener, releases the connector and nulls the field.
	 */
	private void releaseConnector() {
		if (bluzConnector != null) {
			Log.d(logTag, "释放资源");

			bluzConnector.addListener((com.actions.ibluz.connection.DeviceListener) null);
			bluzConnector.release();
			bluzConnector = null;
		}
	}

	/**
	 * The adapter is created here. initViews calls this before syncConnection, because
	 * refreshDevices calls notifyDataSetChanged on it.
	 */
	private void initViews2() {
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		adapter = new DeviceListAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setEmptyView(emptyView);
		gridView.setOnScrollListener(new DeviceListScrollListener(this, swipeRefresh));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}

	private void showInitError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.bluetooth_error);
		builder.setMessage(R.string.init_bluetooth_error);
		builder.setPositiveButton(R.string.close, new ExitOnInitFailListener(
				this));
		builder.create().show();
	}

	/**
	 * Resets the keep flag and retry count, so refreshDevices clears the list before the connector
	 * starts a new scan.
	 */
	final void startDiscovery() {
		Log.d(logTag, "mBluzConnector=" + bluzConnector);

		if (bluzConnector != null) {
			keepDevices = false;
			retryCount = 0;
			refreshDevices();
			bluzConnector.startDiscovery();
		}
	}

	/**
	 * The dialog is not cancelable, so the user must pick settings or cancel. Both buttons go
	 * through dismissDialog.
	 */
	final void showBluetoothDisabledDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.dialog_title_bluetooth_not_enabled);
		builder.setMessage(R.string.dialog_content_bluetooth_not_enabled);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.dialog_ok_go_bluetooth_settings,
				new OpenBluetoothSettingsListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new DismissDialogListener(this));
		dialog = builder.create();
		dialog.show();
	}

	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Needs a non-null connector and adapter. A device from getConnectedDevice() defaults to state
	 * 11; otherwise a device from getDevice() defaults to 1. A device already listed by address is
	 * not added again.
	 */
	final void refreshDevices() {
		// With keepDevices true, the listed devices stay and only the connector's device may be
		// added.
		if (!keepDevices) {
			devices.clear();
		}

		BluetoothDeviceEntry entry = null;
		BluetoothDevice device = null;
		int state = 3;
		// getDevice() is asked only when no device is connected.
		device = bluzConnector.getConnectedDevice();
		if (device != null) {
			state = deviceState(device, 11);
		} else {
			device = bluzConnector.getDevice();
			if (device != null) {
				state = deviceState(device, 1);
			}
		}

		if (device != null) {
			entry = findEntry(device);
		}

		if (device != null && entry == null) {
			devices.add(new BluetoothDeviceEntry(device, state));
		}

        adapter.notifyDataSetChanged();
	}

	/**
	 * Views and adapter come first because syncConnection can reach refreshDevices at once.
	 * Advices are loaded after that, and getView reads the field on each draw.
	 */
	@Override
	public void initViews() {
		initViews2();
		syncConnection(false);
		adviceDb = new BluetoothAdvicesDao(getContext());
		advices = adviceDb.findAll();
		Log.i(logTag, "oncreate adviceList=" + advices);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 允许为空
		if (context instanceof ParamsProvider) {
			this.listener = (ParamsProvider) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The host must be a SmartActivity, since the connector comes from it.
        activity = (SmartActivity) getActivity();
        bluzConnector = activity.getBluzDevice();

		if (bluzConnector == null) {
			showInitError();
		} else {
			bluzConnector.setCallback(connectionListener);
		}

        // Registered on MainActivity so the result of request code 100 reaches
        // ActivityResultListener.
        MainActivity.setActivityResultCallback(new ActivityResultListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseConnector();
        if (bluzConnector != null) {
            bluzConnector.setCallback((com.actions.ibluz.connection.ConnectionCallback) null);
        }
		Log.i(logTag, "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (this.listener != null) {
			this.listener = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A user who is not logged in is sent to LoginActivity, and nothing connects.
		if (!UserSession.getInstance(getContext()).isLogin()) {
			gotoLogin();
		} else {
			// Cleared so BluzEventListener retries a failed connect for this tap.
			SmartFragment.backPressed = false;
			BluetoothDeviceEntry deviceEntry = adapter.getEntry(position);
			Log.i(logTag, "deviceEntry.device=" + deviceEntry.device
					+ ",mBluzConnector=" + bluzConnector);

			bluzConnector.connect(deviceEntry.device);
			if (listener != null) {
                listener.onConnectStart();
            }
		}
	}

	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!UserSession.getInstance(getContext()).isLogin()) {
			gotoLogin();
		} else {
		BluetoothDeviceEntry deviceEntry = devices.get(position);
		if (deviceEntry != null && deviceEntry.device != null) {
			Intent intent = new Intent(getActivity(),
					AdviceRenameActivity.class);
			intent.putExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_NAME",
					deviceEntry.device.getName());
			intent.putExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_ADDRESS",
					deviceEntry.device.getAddress());
			startActivity(intent);
			// The transition is applied on the parent activity, so the host must have one.
			getActivity().getParent().overridePendingTransition(
					R.anim.activity_open_enter, R.anim.activity_open_exit);
		}
		}
		// Returning true consumes the long press in every case, so no click follows it.
		return true;
	}

	public void syncConnection(boolean flag) {
		Log.d(logTag, "mBluzConnector=" + bluzConnector);

		if (bluzConnector != null) {
			if (bluzConnector.isEnabled()) {
				Log.i(logTag, "测试：isEnabled");
				startDiscovery();
			} else {
				// On this one model, enable() is called and discovery starts without asking the user.
				if (Build.MODEL.contains("SM-N9006")) {
					bluzConnector.enable();
					startDiscovery();
				} else {
					// The list is emptied while the system asks to enable Bluetooth.
					// ActivityResultListener continues from request code 100.
					devices.clear();
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					activity.getParent().startActivityForResult(intent, 100);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissDialog();
		Log.i(logTag, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads saved names and icons on each resume and redraws when the adapter exists.
		// initViews must already have set adviceDb.
		advices = adviceDb.findAll();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		Log.i(logTag, "onResume");
	}
}
