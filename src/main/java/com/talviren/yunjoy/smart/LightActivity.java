/*
 * Drives a speaker's light over Bluetooth. Color buttons and bulb-style buttons each turn a click
 * into one command on a BluetoothController. The cover flow, color wheel and brightness bar pass
 * their events to separate listener classes that receive this activity. initData wires those
 * listeners, creates the controller, registers a receiver for the custom light broadcast and
 * registers the activity with the app, and onDestroy undoes the receiver and app registrations.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.view.ColorControlView;
import com.talviren.yunjoy.view.CoverFlowView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_light)
public class LightActivity extends ActivityBase {

    @ViewInject(R.id.coverFlow)
    CoverFlowView coverFlow;

    @ViewInject(R.id.colorControl)
    ColorControlView colorControl;

    @ViewInject(R.id.brightnessBar)
    SeekBar brightnessBar;

    /**
     * Created in initData, and the click handlers below call it, so they rely on initData having
     * run first.
     */
    BluetoothController controller;

    /**
     * Last color picked through a color button, stored only after its command has been sent.
     */
    int selectedColor = Color.WHITE;

    boolean isOn = false;

    /**
     * Seven images handed to the cover flow in this order.
     */
    int[] lightIcons = {
            R.drawable.light1,
            R.drawable.light2,
            R.drawable.light3,
            R.drawable.light4,
            R.drawable.light5,
            R.drawable.light6,
            R.drawable.light7
    };

    private BroadcastReceiver lightReceiver = new LightBroadcastReceiver(this);

    /** 注册接收彩灯的自定义广播 */
    private void registerCustomLightReceiver() {
        IntentFilter lightFilter = new IntentFilter();
        lightFilter.addAction("com.talviren.yunjoy.BLUETOOTH_CUSTOM_LIGHT");
        registerReceiver(lightReceiver, lightFilter);
    }

    @Event(R.id.back)
    private void onBackClickEvent(View view) {
        finishWithAnimation();
    }

    @Event({R.id.blue,R.id.green,R.id.purple, R.id.red, R.id.white, R.id.yellow, R.id.pink})
    private void onColorClickEvent(View view) {
        // Stays 0 if no case matches, and then every channel sent below is 0.
        int color = 0;
        switch (view.getId()) {
            case R.id.blue:
                color = getResources().getColor(R.color.button_1);
                break;
            case R.id.green:
                color = getResources().getColor(R.color.button_2);
                break;
            case R.id.purple:
                color = getResources().getColor(R.color.button_3);
                break;
            case R.id.red:
                color = getResources().getColor(R.color.button_4);
                break;
            case R.id.white:
                color = getResources().getColor(R.color.button_5);
                break;
            case R.id.yellow:
                color = getResources().getColor(R.color.button_6);
                break;
            case R.id.pink:
                color = getResources().getColor(R.color.button_7);
                break;
            default:
                break;
        }
        // red << 16 | blue << 8 | green
        int r = (color >> 16) & 0x0ff;
        int g = (color >> 8) & 0x0ff;
        int b = color & 0x0ff;
        // Example: a resource color 0xFF112233 gives r 0x11, g 0x22 and b 0x33 and sends 0x113322;
        // the alpha byte is dropped.
        int arga = b << 8 | g << 0 | r << 16;
        controller.sendMode(arga, SmartMode.LIGHT);
        selectedColor = color;
    }

    @Event({R.id.bulb_1,R.id.bulb_2,R.id.bulb_3,R.id.bulb_4,R.id.bulb_5})
    private void onTypeClickEvent(View view) {
        // bulb_1 or any unmatched id keeps 80, while bulb_2 to bulb_5 send 81 to 84. The style
        // goes out as the third argument, with the first two set to 0.
        int style = 80;
        switch (view.getId()) {
            case R.id.bulb_2:
                style = 81;
                break;
            case R.id.bulb_3:
                style = 82;
                break;
            case R.id.bulb_4:
                style = 83;
                break;
            case R.id.bulb_5:
                style = 84;
                break;
            default:
                break;
        }
        controller.sendVolume(0, 0, style, SmartMode.LIGHT);
    }

    @Override
    public void initData() {
        super.initData();
        coverFlow.setData(lightIcons);
        coverFlow.setOnItemClickListener(new LightItemClickListener(this));
        coverFlow.setOnItemSelectedListener(new LightColorSelectListener(this));

        controller = new BluetoothController(this);

        colorControl.setColorListener(new LightColorListener(this));

        brightnessBar.setOnSeekBarChangeListener(new LightBrightnessListener(this));

        // The receiver registered here is unregistered in onDestroy, so the two calls stay paired.
        registerCustomLightReceiver();

        getApp().registerActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lightReceiver != null)
            unregisterReceiver(lightReceiver);

        // Undoes the registerActivity made in initData.
        getApp().unregisterActivity(this);

    }
}
