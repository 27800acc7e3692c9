/*
 * Reacts to each broadcast it receives by checking the mobile and Wi-Fi networks. If neither is
 * connected, it shows a no-network toast. Otherwise, if the start-run activity has no position
 * yet, it starts locating.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

class NetworkStateReceiver extends BroadcastReceiver {
    final StartRunActivity activity;

    NetworkStateReceiver(StartRunActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the mobile and Wi-Fi types are checked, so a connection of any other type still
        // counts as no network here.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
        if ((mobInfo == null || !mobInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
            // 无网络连接时提示用户
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.common_no_network));
        } else {
            Log.d("StartRunActivity", "longitude=" + activity.longitude + ",latitude=" + activity.latitude);
            // Exact zero on both coordinates counts as not yet located. A position with only one
            // zero coordinate does not start locating again.
            if ((activity.longitude == 0.0f && activity.latitude == 0.0f)) { // 有网络且尚未定位时启动定位
                activity.startLocating();
            }
        }
    }
}
