/*
 * Receives the connector's discovery and connection callbacks and feeds them into
 * SmartControlFragment's shared devices list. When discovery starts, the spinner shows and the
 * list is rebuilt; found devices may add entries; and when discovery ends, the spinner hides. A
 * connection change stores a state code on the device's entry, and a failed connect is retried
 * through retryConnect before the user is told.
 */
package com.talviren.yunjoy.smart;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.smart.bluetooth.BluetoothDeviceEntry;

class BluzEventListener implements com.actions.ibluz.connection.ConnectionCallback {
    final SmartControlFragment owner;

    BluzEventListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDiscoveryStarted() {
        Log.d("ControlFragment", "onDiscoveryStarted");
        owner.swipeRefresh.setRefreshing(true);
        owner.refreshDevices();
    }

    @Override
    public void onFound(BluetoothDevice device) {
        Log.d("ControlFragment", "onFound");
        // A named device not yet listed by address is added with state 3.
        if (device == null || owner.findEntry(device) == null && device.getName() != null) {
            owner.devices.add(new BluetoothDeviceEntry(device, 3));
            owner.adapter.notifyDataSetChanged();
        }

        // This is set after every find so the next refreshDevices keeps the list; startDiscovery
        // sets it back to false.
        owner.keepDevices = true;
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int error) {
        if (device != null) {
            BluetoothDeviceEntry deviceEntry = owner.findEntry(device);
            if (deviceEntry == null) {
                deviceEntry = new BluetoothDeviceEntry(device, error);
                owner.devices.add(deviceEntry);
            }

            Log.i("ControlFragment", "onConnectionStateChanged:" + error + ",device name=" + device.getName());

            // 先重试连接，重试次数用完后再提示
            switch (error) {
                // Codes 4 and 14 are stored as 3 and 1, and other codes are stored unchanged. No
                // retry happens once SmartFragment.backPressed is set, which onItemClick clears.
                case 4:
                    error = 3;

                    // The failure is shown only when retryConnect returns false, after its retries
                    // are spent.
                    if (!SmartFragment.backPressed && !owner.retryConnect(device)) {
                        ToastUtil.showToast(owner.getContext(), R.string.connect_fail);
                        owner.showBluetoothDisabledDialog();
                    }
                    break;
                case 14:
                    error = 1;
                    if (!SmartFragment.backPressed && !owner.retryConnect(device)) {
                        ToastUtil.showToast(owner.getContext(), R.string.stop_searching);
                        owner.listener.onFinish();
                    }
                    break;
            }

            // The entry's rssi field holds this state code, which deviceState reads back.
            deviceEntry.rssi = error;
        }
    }

    @Override
    public void onDiscoveryFinished() {
        Log.d("ControlFragment", "onDiscoveryFinished");
        owner.swipeRefresh.setRefreshing(false);
    }
}
