/*
 * Updates the fragment's status line, track title and spectrum bars from app broadcasts. Device
 * voltage replies, local track changes and online track changes each take their own branch, and
 * other actions are ignored.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class PlaybackReceiver extends BroadcastReceiver {

	final SmartFragment fragment;

	PlaybackReceiver(SmartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// BluetoothEventListener sends vehicle replies under the VEHICLE action and FM replies under
		// the FM action. Both are handled alike here.
		if ("com.talviren.yunjoy.BLUETOOTH_CUSTOM_VEHICLE".equals(action) || "com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM".equals(action)) {
			// The value is in tenths, so 125 shows as 12.5 and a missing extra shows as 0.0.
			// updateFmFrequency runs for both actions.
			int values = intent.getIntExtra("com.talviren.yunjoy.BLUETOOTH_CUSTOM_VEHICLE_VALUES", 0);
			fragment.timeText.setText(fragment.getResources().getString(R.string.green_battery_voltage, new StringBuilder(String.valueOf(values / 10.0f))
					.toString()));
			fragment.updateFmFrequency();
			Log.i(this.getClass().getCanonicalName(), "车载电压广播接收");
		} else if ("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI".equals(action)) {
			Log.d("StepPaugeFragment" , "本地音乐");
			LocalMp3Dto dto = null;
			try {
				// A failed cast is printed and leaves dto null, so nothing is updated.
				dto = (LocalMp3Dto) intent.getSerializableExtra("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI_DTO");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dto != null) {
				fragment.setTrackTitle(dto.getName());
				// Bars run only while the local player is playing, so a paused track shows its
				// title with the bars stopped.
				if (LocalMusicManager.getInstance().isPlaying()) {
					fragment.spectrumBar.startBars();
				}else{
					fragment.spectrumBar.stopBars();
				}
			}
		}else if ("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI".equals(action)) {
			//在线音乐
			try {
				// A missing or wrong extra throws inside the try and is printed. Any steps already
				// done stay in effect.
				Track track = (Track) intent.getParcelableExtra("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI_DTO");
				fragment.setTrackTitle(track.getTrackTitle());
				Log.d("StepPaugeFragment", ".isPlaying()=" + fragment.playerManager.isPlaying());
				// Bars follow the online player's state at the time of the broadcast.
				if (fragment.playerManager.isPlaying()) {
					fragment.spectrumBar.startBars();
				}else{
					fragment.spectrumBar.stopBars();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
