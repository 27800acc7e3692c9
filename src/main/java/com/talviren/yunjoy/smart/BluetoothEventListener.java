/*
 * Turns device replies into app broadcasts, choosing the action from the mode recorded by the
 * controller's last send. Vehicle and FM replies carry arg2 as an extra and also store arg1 in the
 * music preferences. Music replies carry a boolean built from arg1. For any other mode, including
 * null, the intent goes out with no action and no extras.
 */
package com.talviren.yunjoy.smart;

import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.music.helper.MusicPrefs;

class BluetoothEventListener implements com.actions.ibluz.manager.CustomCommandListener {
	
	final BluetoothController owner;
	
	BluetoothEventListener(BluetoothController owner) {
		this.owner = owner;
	}

	@Override
	public void onCustomCommand(int arg0, int arg1, int arg2, byte[] arg3) {
		Intent intent = new Intent();
		if (SmartMode.LIGHT.equals(owner.listener)) {
			intent.setAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_LIGHT");
		} else if (SmartMode.VEHICLE.equals(owner.listener)
				|| SmartMode.FM.equals(owner.listener)) {
			// vehicle and FM each get their own action
			if (SmartMode.VEHICLE.equals(owner.listener)) {
				intent.setAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_VEHICLE");
			} else {
				intent.setAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM");
			}
			intent.putExtra("com.talviren.yunjoy.BLUETOOTH_CUSTOM_VEHICLE_VALUES", arg2);
			// The int arg1 is widened to float for storage.
			MusicPrefs.getInstance(owner.getContext()).putFloat("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM_VALUES", arg1);
			Log.i(getClass().getCanonicalName(), "自定义命令回调：arg0="+arg0+",arg1="+arg1+",arg2="+arg2);
		} else if (SmartMode.MUSIC.equals(owner.listener)) {
			Log.i(getClass().getCanonicalName(), "自定义命令回调bluetooth：arg0="+arg0+",arg1="+arg1+",arg2="+arg2);
			intent.setAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE");
			// An arg1 of 3 or 0 gives true, and every other value gives false.
			if(arg1 == 3 || arg1 == 0){
				intent.putExtra("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE", true);
			}else{
				intent.putExtra("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE", false);
			}
		}
		owner.getActivity().sendBroadcast(intent);
	}
}
