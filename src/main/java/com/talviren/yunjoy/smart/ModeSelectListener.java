/*
 * Maps the chosen source radio button to a device mode and applies it to the fragment.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.widget.RadioGroup;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.ui.DialogHelper;

class ModeSelectListener implements RadioGroup.OnCheckedChangeListener {
	
	final SmartFragment fragment;
	
	ModeSelectListener(SmartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int mode = -1;
		switch (checkedId) {
		case R.id.tf_card_rd:
			// The TF card and USB choices require their flags in the music preferences. Without
			// the flag an error dialog is shown and mode stays -1.
			if(!MusicPrefs.getInstance(fragment.getContext()).getBoolean("com.talviren.yunjoy.BLUETOOTH_CARD_CHANGE")){
				DialogHelper.show(fragment.getActivity(), fragment.getResources().getString(R.string.bluetooth_connect_failed) , true, null);
				break;
			}
			mode = 1;
			break;
		case R.id.usb_rd:
			if(!MusicPrefs.getInstance(fragment.getContext()).getBoolean("com.talviren.yunjoy.BLUETOOTH_USBSOUND_CHANGE")){
				DialogHelper.show(fragment.getActivity(), fragment.getResources().getString(R.string.usbsound_dongle_failed) , true, null);
				break;
			}
			mode = 2;
			break;
		case R.id.bt_audio_rd:
			// Bluetooth audio becomes mode 3 on devices passing isV8Control and 0 otherwise.
			// Line-in is also mode 3.
			if (BluetoothMusicActivity.isV8Control(fragment.device)) {
				mode = 3;
			}else{
				mode = 0;
			}
			break;
		case R.id.line_in_rd:
			mode = 3;
			break;
		default:
			break;
		}
		// Runs for every choice, so a failed check or an unknown id still passes -1 to
		// setDeviceMode after the bars stop and the title clears.
		fragment.popupMenu.dismiss();
		Log.d("StepPaugeFragment", "设置应用模式为：mode=" + mode);
		fragment.spectrumBar.stopBars();
		fragment.setTrackTitle(null);
		fragment.setDeviceMode(mode);
	}
}
