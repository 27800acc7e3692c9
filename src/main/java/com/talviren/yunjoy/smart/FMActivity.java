/*
 * Shows an FM tuner as a rotary dial and a frequency readout, holding one frequency between 87.5
 * and 108 in steps of 0.1. The starting value comes from preferences in tenths. Each seek-button
 * press goes through updateFrequency to update the dial angle and text, then reaches the device in
 * tenths through BluetoothController. initData attaches the dial's switch and rotate listeners and
 * the FM broadcast receiver, and setSwitchState toggles between the powered-off look and active
 * tuning.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talviren.yunjoy.FontConfig;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.FMRotaryTable;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fm)
public class FMActivity extends ActivityBase {

    @ViewInject(R.id.rotate)
    FMRotaryTable rotaryTable;

    @ViewInject(R.id.fm_frequency)
    TextView frequencyText;

    @ViewInject(R.id.fm_down)
   ImageButton seekDownButton;

    @ViewInject(R.id.turn_off)
    ImageButton powerOffButton;

    @ViewInject(R.id.fm_up)
    ImageButton seekUpButton;

    BluetoothController remote;

    /**
     * One decimal and at least one integer digit, so 87.5 reads 87.5 and 100 reads 100.0.
     */
    DecimalFormat formatter = new DecimalFormat("##0.0");
    float angle = 0;
    float frequency = 87.5F;

    private BroadcastReceiver receiver = new FmBroadcastReceiver(this);

    /**
     * true gives the off look: the dial switch is cleared, the readout hidden, the power-off image
     * shown and both seek buttons disabled. false reverses each of these, and initData starts in
     * the true state.
     */
    final void setSwitchState(boolean bySwitchStatus) {
        if (bySwitchStatus) {
            rotaryTable.setIsSwitch(false);
            frequencyText.setVisibility(View.GONE);
            powerOffButton.setVisibility(View.VISIBLE);
            seekDownButton.setEnabled(false);
            seekUpButton.setEnabled(false);
            seekDownButton.setImageResource(R.drawable.play_controls_backward_unable);
            seekUpButton.setImageResource(R.drawable.play_controls_forward_disable);
        } else {
            rotaryTable.setIsSwitch(true);
            frequencyText.setVisibility(View.VISIBLE);
            powerOffButton.setVisibility(View.GONE);
            seekDownButton.setEnabled(true);
            seekUpButton.setEnabled(true);
            seekDownButton.setImageResource(R.drawable.play_controls_backward_disable);
            seekUpButton.setImageResource(R.drawable.play_controls_forward);
        }
    }

    private void updateFrequency() {
        // The dial spans 307.5 degrees over the 20.5-wide band, 15 degrees per unit: 87.5 maps to
        // 0, 98.0 to 157.5 and 108 to 307.5.
        angle = (float) (307.5 * (frequency - 87.5) / 20.5);
        Log.d(getClass().getCanonicalName(), "mAngle=" + angle);
        rotaryTable.setCurrentAngle(angle);
        frequencyText.setText(formatter.format(frequency));
    }

    private void registerFmReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM");
        registerReceiver(receiver, filter);
    }

    @Event(R.id.control_back)
    private void onBackEvent(View view) {
        finishWithAnimation();
    }

    @Event(value = {R.id.fm_down, R.id.fm_up})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fm_down:
                frequency = (float) (frequency - 0.1);
                // Clamped to the band edges after the step, so repeated presses stay at 87.5 or
                // 108.
                if (frequency <= 87.5) frequency = 87.5F;
                break;
            case R.id.fm_up:
                frequency = (float) (frequency + 0.1);
                if (frequency >= 108) frequency = 108;
                break;
        }
        updateFrequency();
        // Sent in tenths and rounded rather than truncated, because float steps drift: 87.6 held
        // as 87.59999 still sends 876.
        remote.sendItem(Math.round(10 * frequency), SmartMode.FM);
    }

    @Override
    public void initData() {
        super.initData();
        // Stored in tenths, with 875 as the default when nothing is saved, so the tuner then
        // starts at 87.5.
        float tempFrequency = MusicPrefs.getInstance(this).getFloat("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM_VALUES", 875F);
        frequency = (float) (tempFrequency / 10.0);
        updateFrequency();
        setSwitchState(true);
        remote = new BluetoothController(this);

        Typeface fontFaceA = Typeface.createFromAsset(getAssets(), FontConfig.FONT_ASSET_PATH);
        frequencyText.setTypeface(fontFaceA);

        rotaryTable.setOnSwitchListener(new FmSwitchListener(this));
        rotaryTable.setOnRotateListener(new FmFrequencyListener(this));
        registerFmReceiver();
        getApp().registerActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.receiver);
        getApp().unregisterActivity(this);
    }
}
