/*
 * Lets the user turn running on or off, choose a target type (time, distance or calories) and set
 * the target value on wheels, saving every choice to MusicPrefs straight away. initData builds the
 * six wheels first, and then loadSavedTarget reads the saved keys, highlights the matching
 * buttons, shows one target panel and moves the wheels to the saved values. The wheel listeners
 * write the hours, minutes, km and kcal fields of this activity and save the combined target.
 * Confirm returns RESULT_OK, and start run opens StartRunActivity for a logged-in user or the
 * login screen otherwise.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.CycleWheelView;
import com.talviren.yunjoy.view.CycleWheelViewException;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 目标设置activity
 */
@ContentView(R.layout.act_target_set)
public class TargetSetActivity extends ActivityBase {
    /**
     * In each group of buttons the chosen one shows the selected drawable on its right, and the
     * others have their compound drawables cleared.
     */
    @ViewInject(R.id.btn_run_flag)
    Button yesButton;
    @ViewInject(R.id.btn_run_quit)
    Button noButton;
    @ViewInject(R.id.btn_loss_time)
    Button timeButton;
    @ViewInject(R.id.wheel_time_hours)
    CycleWheelView hoursWheel;
    @ViewInject(R.id.wheel_time_minutes)
    CycleWheelView minutesWheel;
    @ViewInject(R.id.btn_loss_distance)
    Button distanceButton;
    @ViewInject(R.id.wheel_distance_km_integer)
    CycleWheelView kmIntegerWheel;
    @ViewInject(R.id.wheel_distance_km_decimal)
    CycleWheelView kmDecimalWheel;
    @ViewInject(R.id.btn_loss_kal)
    Button kalButton;
    @ViewInject(R.id.wheel_kal_integer)
    CycleWheelView kcalIntegerWheel;
    @ViewInject(R.id.wheel_kal_decimal)
    CycleWheelView kcalDecimalWheel;

    /**
     * Only one of these panels is visible at a time, the one that matches the chosen target type.
     */
    @ViewInject(R.id.fl_loss_time)
    View timeLayout;
    @ViewInject(R.id.fl_loss_distance)
    View distanceLayout;
    @ViewInject(R.id.fl_loss_kal)
    View kalLayout;

    /**
     * Wheel positions shared with the selection listeners, which read and write these fields
     * directly.
     */
    int hours = 0, minutes = 0, kmInteger = 0, kcalInteger = 0;
    /**
     * These hold whole tenths from 0 to 9 as floats, so the listeners' division by 10 yields a
     * fraction, not integer division.
     */
    float kmDecimal = 0.0F, kcalDecimal = 0.0F;

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is sized to its minimum
     * width and height first. Passing null for the other sides clears any left, top or bottom
     * drawable.
     */
    private void highlightButton(Button button) {
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, drawable, null);
    }

    private void initHoursWheel(CycleWheelView wheel) {
        List<String> hours = new ArrayList<String>();
        // The labels run from 0h to 23h, so a wheel position equals the hour count.
        for (int i = 0; i < 24; i++) {
            hours.add(i + "h");
        }
        wheel.setLabels(hours);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new HourSelectListener(this));
    }

    private void initMinutesWheel(CycleWheelView wheel) {
        List<String> minutes = new ArrayList<String>();
        // The labels run from 0min to 59min, so a position equals the minutes.
        for (int i = 0; i < 60; i++) {
            minutes.add(i + "min");
        }
        wheel.setLabels(minutes);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new MinuteSelectListener(this));
    }

    private void initKmIntegerWheel(CycleWheelView wheel) {
        List<String> integers = new ArrayList<String>();
        // Only 0, 1 and 2 whole kilometres are offered.
        for (int i = 0; i < 3; i++) {
            integers.add(i + "");
        }
        wheel.setLabels(integers);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new KmIntegerSelectListener(this));
    }

    private void initKmDecimalWheel(CycleWheelView wheel) {
        List<String> decimals = new ArrayList<String>();
        // The labels run from .0km to .9km, so a position equals the tenths.
        for (int i = 0; i < 10; i++) {
            decimals.add("." + i + "km");
        }
        wheel.setLabels(decimals);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new KmDecimalSelectListener(this));
    }

    private void initKcalIntegerWheel(CycleWheelView wheel) {
        List<String> integers = new ArrayList<String>();
        // Whole kcal from 0 to 99.
        for (int i = 0; i < 100; i++) {
            integers.add(i + "");
        }
        wheel.setLabels(integers);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new KcalIntegerSelectListener(this));
    }

    private void initKcalDecimalWheel(CycleWheelView wheel) {
        List<String> decimals = new ArrayList<String>();
        // The labels run from .0kcal to .9kcal, so a position equals the tenths.
        for (int i = 0; i < 10; i++) {
            decimals.add("." + i + "kcal");
        }
        wheel.setLabels(decimals);
        this.styleWheel(wheel);
        wheel.setOnWheelItemSelectedListener(new KcalDecimalSelectListener(this));
    }

    /**
     * Shows three items at a time, wraps around and starts at position 0. If the size is rejected,
     * the exception is only printed and the rest of the styling still applies.
     */
    private void styleWheel(CycleWheelView wheel) {
        try {
            wheel.setWheelSize(3);
        } catch (CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheel.setCycleEnable(true);
        wheel.setSelection(0);
        wheel.setAlphaGradual(0.6f);
        wheel.setSolid(getResources().getColor(R.color.common_wheel_bg), getResources().getColor(R.color.common_wheel_bg));
        wheel.setLabelColor(getResources().getColor(R.color.common_text));
        wheel.setLabelSelectColor(getResources().getColor(R.color.common_highlight));
    }
    /**
     * Restores the saved choices into the buttons, panels, fields and wheels. A missing or unknown
     * run flag falls back to yes, and a missing or unknown target type falls back to the time
     * panel, the same as time.
     */
    private void loadSavedTarget() {
        String flag = MusicPrefs.getInstance(this).getString("com.talviren.yunjoy.RUN_MODEL");
        String lossType = MusicPrefs.getInstance(this).getString("com.talviren.yunjoy.LOSS_WAY");

        // 是否运行
        if (YesNo.YES.getCode().equals(flag)) {
            this.highlightButton(yesButton);
            noButton.setCompoundDrawables(null, null, null, null);
        } else if (YesNo.NO.getCode().equals(flag)) {
            this.highlightButton(noButton);
            yesButton.setCompoundDrawables(null, null, null, null);
        } else {
            this.highlightButton(yesButton); // 默认开启跑步
            noButton.setCompoundDrawables(null, null, null, null);
        }

        // 损耗方式
        if (LossType.TIME.getValue().equals(lossType)) {
            this.highlightButton(timeButton);
            distanceButton.setCompoundDrawables(null, null, null, null);
            kalButton.setCompoundDrawables(null, null, null, null);
            timeLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.GONE);
            kalLayout.setVisibility(View.GONE);
        } else if (LossType.DISTANCE.getValue().equals(lossType)) {
            this.highlightButton(this.distanceButton);
            timeButton.setCompoundDrawables(null, null, null, null);
            kalButton.setCompoundDrawables(null, null, null, null);
            timeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.VISIBLE);
            kalLayout.setVisibility(View.GONE);
        } else if (LossType.KAL.getValue().equals(lossType)) {
            this.highlightButton(this.kalButton);
            distanceButton.setCompoundDrawables(null, null, null, null);
            timeButton.setCompoundDrawables(null, null, null, null);
            timeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            kalLayout.setVisibility(View.VISIBLE);
        } else {
            this.highlightButton(this.timeButton);
            distanceButton.setCompoundDrawables(null, null, null, null);
            kalButton.setCompoundDrawables(null, null, null, null);
            timeLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.GONE);
            kalLayout.setVisibility(View.GONE);
        }

        // 三种模式的值
        int time = MusicPrefs.getInstance(this).getInt("com.talviren.yunjoy.LOSS_WAY_TIME");
        // A negative saved total falls back to 0 h 30 min without saving it. Otherwise a total of
        // 95 splits into 1 h and 35 min.
        if (time >= 0) {
            hours = time / 60;
            minutes = time % 60;
        } else {
            hours = 0;
            minutes = 30; // 默认选择30分钟
        }

        // -1 means nothing is saved, and then the km fields keep their current values, which are 0
        // on a first load.
        float distance = MusicPrefs.getInstance(this).getFloat("com.talviren.yunjoy.LOSS_WAY_DISTANCE", -1F);
        if (distance >= 0) {
            // The cast truncates toward zero, so 2.3 gives 2 whole kilometres.
            kmInteger = (int) (distance / 1.0F);
            // Whole tenths, rounded: 2.3 gives (0.29999995 * 10) = 3.
            kmDecimal = Math.round((distance - kmInteger) * 10);
        }

        float kal = MusicPrefs.getInstance(this).getFloat("com.talviren.yunjoy.LOSS_WAY_KAL", -1F);
        if (kal >= 0) {
            // Same split as distance: 12.5 gives 12 and tenths 5.
            kcalInteger = (int) (kal / 1.0F);
            kcalDecimal = Math.round((kal - kcalInteger) * 10);
        }

        // The wheels must already have labels here, which initData ensures by calling setupWheels
        // first. The float tenths are cast back to whole positions.
        hoursWheel.setSelection(hours);
        minutesWheel.setSelection(minutes);
        kmIntegerWheel.setSelection(kmInteger);
        kmDecimalWheel.setSelection((int) kmDecimal);
        kcalIntegerWheel.setSelection(kcalInteger);
        kcalDecimalWheel.setSelection((int) kcalDecimal);

        Log.d(getClass().getCanonicalName(), "hours=" + hours + ",minutes=" + minutes + ",firstKm=" + kmInteger + ",secondKm=" + kmDecimal + ",distance="
                + distance + ",kal=" + kal);
    }

    /**
     * Each wheel gets its item layout before the matching init method sets its labels, styling and
     * listener.
     */
    private void setupWheels() {
        // 轮播控件设置样式
        hoursWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);
        minutesWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);
        kmIntegerWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);
        kmDecimalWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);
        kcalIntegerWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);
        kcalDecimalWheel.setWheelItemLayout(R.layout.common_wheel_item_inverse_center, R.id.common_wheel_item_text);

        // 轮播控件初始化
        this.initHoursWheel(hoursWheel);
        this.initMinutesWheel(minutesWheel);

        this.initKmIntegerWheel(kmIntegerWheel);
        this.initKmDecimalWheel(kmDecimalWheel);

        this.initKcalIntegerWheel(kcalIntegerWheel);
        this.initKcalDecimalWheel(kcalDecimalWheel);
    }

    private void gotoLogin() {
        Intent intent = new Intent();
        // Opens login with the same slide transition as starting a run, and this screen stays open
        // underneath.
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.common_scan_push_left_in, R.anim.common_scan_push_left_out);
    }

    /*
     * 以上是需要定义的函数
     * **************************************************************************** *
     * 以下是重写父类的方法 *
     * ****************************************************************************
     */

    @Override
    public void initData() {
        super.initData();
        this.setupWheels();
        // The order matters because loadSavedTarget calls setSelection, which needs the labels and
        // listeners from setupWheels to be in place.
        this.loadSavedTarget();
    }

    /*
     * 以上是重写父类的方法
     * **************************************************************************** *
     * 以下是事件处理函数 *
     * ****************************************************************************
     */

    @Event({ R.id.btn_run_flag, R.id.btn_run_quit, R.id.btn_loss_time, R.id.btn_loss_distance, R.id.btn_loss_kal })
    private void onClickEvent(View view) {
        // Stay null for any id the switch does not handle, so nothing is saved then.
        String key = null;
        String value = null;
        // The run-flag buttons save RUN_MODEL. The target-type buttons save LOSS_WAY and switch
        // the visible panel, and the values already saved for each type stay as they are.
        switch (view.getId()) {
            case R.id.btn_run_flag:
                highlightButton(yesButton);
                noButton.setCompoundDrawables(null, null, null, null);
                key = "com.talviren.yunjoy.RUN_MODEL";
                value = YesNo.YES.getCode();
                break;
            case R.id.btn_run_quit:
                highlightButton(noButton);
                yesButton.setCompoundDrawables(null, null, null, null);
                key = "com.talviren.yunjoy.RUN_MODEL";
                value = YesNo.NO.getCode();
                break;
            case R.id.btn_loss_time:
                highlightButton(timeButton);
                distanceButton.setCompoundDrawables(null, null, null, null);
                kalButton.setCompoundDrawables(null, null, null, null);
                timeLayout.setVisibility(View.VISIBLE);
                distanceLayout.setVisibility(View.GONE);
                kalLayout.setVisibility(View.GONE);
                key = "com.talviren.yunjoy.LOSS_WAY";
                value = LossType.TIME.getValue();
                break;
            case R.id.btn_loss_distance:
                highlightButton(distanceButton);
                timeButton.setCompoundDrawables(null, null, null, null);
                kalButton.setCompoundDrawables(null, null, null, null);
                timeLayout.setVisibility(View.GONE);
                distanceLayout.setVisibility(View.VISIBLE);
                kalLayout.setVisibility(View.GONE);
                key = "com.talviren.yunjoy.LOSS_WAY";
                value = LossType.DISTANCE.getValue();
                break;
            case R.id.btn_loss_kal:
                highlightButton(kalButton);
                distanceButton.setCompoundDrawables(null, null, null, null);
                timeButton.setCompoundDrawables(null, null, null, null);
                timeLayout.setVisibility(View.GONE);
                distanceLayout.setVisibility(View.GONE);
                kalLayout.setVisibility(View.VISIBLE);
                key = "com.talviren.yunjoy.LOSS_WAY";
                value = LossType.KAL.getValue();
                break;
        }
        // Every handled case sets both together, so either one being non-null means a case
        // matched.
        if (key != null || value != null)
            MusicPrefs.getInstance(this).putString(key, value);
    }
    
    @Event(R.id.btn_comfirm)
    private void comfirmButtonEvent(View view){
        // All settings are already saved, so the empty intent carries no data and only signals
        // confirmation.
        setResult(RESULT_OK,new Intent());
        this.finishWithAnimation();
    }

    @Event(R.id.btn_start_run)
    private void startRunEvent(View view) {
        // This screen finishes before the run screen opens, so going back from the run does not
        // return here.
        if (UserSession.getInstance(this).isLogin()) {
            // 开始跑步，结束当前activity，进入跑步界面
            this.finish();
            Intent intent = new Intent(this, StartRunActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.common_scan_push_left_in, R.anim.common_scan_push_left_out);
        } else {
            gotoLogin();
        }
    }

    @Event(R.id.iv_back)
    private void backEvent(View view) {
        // No result is set here, so the caller receives the default cancelled result.
        finishWithAnimation();
    }
}
