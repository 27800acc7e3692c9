/*
 * Handles Bluetooth connection events for the smart-device screen. On connect it ends the progress
 * state and looks up the stored function record for the device name. It then either restores the
 * function codes from that record and builds the Bluz manager, or uploads the device name and
 * fetches the function list again. On disconnect it ends progress, shows the app-level prompt only
 * if managerReady is set, and returns to page 0.
 */
package com.talviren.yunjoy.main.activity;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.talviren.yunjoy.dto.DeviceFunctionDto;
import com.talviren.yunjoy.ui.DialogHelper;

class SmartDeviceCallback implements com.actions.ibluz.connection.DeviceListener {
    final SmartActivity activity;

    SmartDeviceCallback(SmartActivity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty device name is looked up as "". The function list is fetched only when no
     * fresh one is stored.
     */
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        activity.onFinish();

        DialogHelper.dismiss();

        // 本地保存的设备dto
        DeviceFunctionDto deviceFunctionDto = activity.deviceFunctionDao
                .findByDeviceName(device.getName() == null
                        || TextUtils.isEmpty(device.getName()) ?
                        "" : device.getName());

        // 当前时间
        long date = System.currentTimeMillis();

        // 距离上次拉取功能时间间隔
        long interval = deviceFunctionDto == null ? 0 :
                (date - deviceFunctionDto.getDate()) / 1000 / 60 / 60 / 24;

        // 1天以内直接读本地数据库的功能代码
        if (deviceFunctionDto != null && interval <= 1) {
            // The day count uses integer division, so a record counts as fresh while it is under
            // 48 hours old. For example, 47 hours gives 1 and the record is reused, while 48 hours
            // gives 2 and the list is fetched again.
            try {
                // If the stored JSON cannot be parsed, the exception is only printed, so
                // createBluzManager is not called and no fetch starts.
                activity.functionCodes = activity.gson.fromJson(deviceFunctionDto.getFunction(),
                        new FunctionMapTypeToken(SmartDeviceCallback.this).getType());
                Log.d("SmartActivity", "设备功能：functionCodeMap=" + activity.functionCodes);
                activity.createBluzManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果超过一天则重新拉取功能列表
        else {
            activity.uploadDeviceName(device);
            activity.fetchFunctionList(device);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        Log.e("SmartActivity", "设备连接失败");
        activity.onFinish();
        if (activity.managerReady) {
            Log.e("SmartActivity", "设备连接失败,弹出对话框提示");
            activity.getApp().show();
        }
        activity.showPage(0);
    }
}
