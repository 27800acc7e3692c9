/*
 * Shows a full-screen editor for one profile field of the logged-in user, picked by an int extra
 * on the launching intent. initData loads the session user and builds the list of editor views. It
 * then shows only the matching editor, fills it from the stored user and, for the birth case,
 * builds the three date wheels. The finish button calls submit, which reads only the control for
 * the current field and passes it to UserApi.modifyData, leaving the other values null, with an
 * EditDetailCallback holding this activity. A touch above or below the visible input box calls
 * startMusicService.
 */
package com.talviren.yunjoy.mine;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.wheelview.WheelChangedListener;
import com.talviren.wheelview.WheelView;
import com.talviren.wheelview.adapter.NumericWheelAdapter;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.view.CircularScaleView;
import com.talviren.yunjoy.view.ScollTableView;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.edit_detail_activity)
public class EditDetailActivity extends ActivityBase {
    @ViewInject(R.id.wv_year) WheelView yearWheel;
    @ViewInject(R.id.wv_month) WheelView monthWheel;
    @ViewInject(R.id.wv_day) WheelView dayWheel;
    @ViewInject(R.id.picker_container) View pickerContainer;
    @ViewInject(R.id.picker_height_view) View pickerHeightView;
    @ViewInject(R.id.ll_primary_editor) View primaryPanel;
    @ViewInject(R.id.rl_secondary_editor) View secondaryPanel;
    @ViewInject(R.id.tv_title) TextView titleText;
    @ViewInject(R.id.tv_edit_head) TextView labelText;
    @ViewInject(R.id.et_edit_input) EditText inputEdit;
    @ViewInject(R.id.rg_gender_select) RadioGroup genderGroup;
    @ViewInject(R.id.rl_birth_edit) View birthView;
    @ViewInject(R.id.scv_body_hight_editor) ScollTableView heightView;
    @ViewInject(R.id.rl_weight_edit) CircularScaleView weightView;
    @ViewInject(R.id.rb_man) RadioButton maleRadio;
    @ViewInject(R.id.rb_woman) RadioButton femaleRadio;
    /**
     * Read from the intent extra in initData, or -1 when the extra is absent; showOnlyEditor
     * treats values up to 3 as primary-panel editors, and submit's switch reads only the cases 1
     * to 5.
     */
    int editType;
    private UserDto user;
    /**
     * Stays null unless assigned elsewhere; submit then sends "1996-01-01" for the birth case.
     */
    String birthDate = null;
    UserDao localUserStore;
    /**
     * Built once by collectEditViews; showOnlyEditor compares entries by reference to hide all but
     * the chosen one.
     */
    private ArrayList<View> editableViews;

    //默认的年份
    private int defaultYear=1996;
    //默认的月份
    private int defaultMonth=0;
    //默认的日期
    private int defaultDay=1;
    /**
     * One listener instance is added to the year, month and day wheels, in setYearRange,
     * initMonthPicker and initBirthPicker.
     */
    WheelChangedListener wheelListener = new DatePickerListener(this);

    //传入的是月份
    void setDayRange(int year, int month){
        // Rebuilds the day adapter as 1 up to the month's length with two-digit labels, e.g. year
        // 1996 and month 2 give 01 to 29; month must be 1-based.
        NumericWheelAdapter dayAdapter=new NumericWheelAdapter(this, 1, this.getDaysInMonth(year,month), "%02d");
        dayAdapter.setLabel("");
        dayWheel.setViewAdapter(dayAdapter);
    }

    /**
     * Types 1 to 3 show the primary panel and larger values the secondary one; the panel switch
     * happens even when the editor list is null or empty, but then no editor's visibility changes.
     */
    private void showOnlyEditor(View editableView, int type) {
        if (type <= 3) {
            primaryPanel.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.GONE);
        } else {
            primaryPanel.setVisibility(View.GONE);
            secondaryPanel.setVisibility(View.VISIBLE);
        }

        if (editableViews == null || editableViews.size() == 0) {
            return;
        }
        for (View view : editableViews) {
            if (view == editableView) {
                editableView.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    void showToast(String info){
        ToastUtil.showToast(getApplicationContext(), info);
    }

    /**
     * Leap years come from year % 4 alone and month is 1-based: (1996, 2) gives 29, (1997, 2)
     * gives 28, (1997, 4) gives 30, and any month outside 1 to 12 falls to the default 30.
     */
    private int getDaysInMonth(int year, int month){
        boolean isLeapYear;
        switch (year % 4){
            case 0:
                isLeapYear = true;
                break;
            default:
                isLeapYear = false;
        }

        int days;
        //注意传入的月份是实际月份
        switch (month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeapYear ? 29 : 28;
                break;
            default:
                days = 30;
        }
        return days;
    }

    private void setYearRange(int maxYear){
        // Covers 1950 to maxYear inclusive, so a wheel item index is year minus 1950; cyclic
        // scrolling wraps from the last year back to 1950.
        NumericWheelAdapter yearAdapter=new NumericWheelAdapter(this, 1950, maxYear);
        yearAdapter.setLabel("");
        //将设置好的适配器绑定到wv_year这个滚轮控件上
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        //设置wv_year的滑动监听器
        yearWheel.addChangingListener(wheelListener);
    }

    /**
     * The editField argument is forwarded as modifyData's first parameter; onClick passes the
     * session user's id there, while the switch keys off the editType field.
     */
    private void submit(int editField){
        String mNickName = null;
        String mGender = null;
        String mBirth = null;
        String mHeight = null;
        String mWeight = null;

        switch (editType){
        case 1:
            mNickName = inputEdit.getText().toString().trim();
            break;
        case 2:
            // Male is sent as "1" and female as "0"; with neither checked the gender stays null.
            if (maleRadio.isChecked()) {
                mGender = "1";
            } else if (femaleRadio.isChecked()) {
                mGender = "0";
            }
            Log.d("EditDetailActivity", "garden==" + mGender);
            break;
        case 3:
            mBirth = birthDate == null ? "1996-01-01" : birthDate;
            break;
        case 4:
            mHeight = heightView.getMeasuredDistance();
            break;
        case 5:
            mWeight = weightView.getAngleText();
            Log.d("EditDetailActivity", "weightTV=" + mWeight);
            break;
        }
        UserApi api = UserApi.getInstance();
        api.modifyData(editField, mNickName, mGender, mBirth, mHeight, mWeight, null, new EditDetailCallback(this));
    }

    /**
     * Without a session the activity finishes and user stays null, which initData checks to stop
     * before touching any view.
     */
    private void loadUser(){
        UserSession sessionManager = UserSession.getInstance(this);
        if (!sessionManager.isLogin()) {
            finish();
            return;
        }
        localUserStore = new UserDao(this);
        user = UserSession.getInstance(this).getUser();
    }

    /**
     * The null check keeps a single list across calls; the order follows submit's cases 1 to 5:
     * input, gender, birth, height, weight.
     */
    private void collectEditViews() {
        if (editableViews == null) {
            editableViews = new ArrayList();
            editableViews.add(inputEdit);
            editableViews.add(genderGroup);
            editableViews.add(birthView);
            editableViews.add(heightView);
            editableViews.add(weightView);
        }
    }

    /**
     * The day range is built from the default 1996 and month 0 + 1 = January, so it starts with 31
     * days before any wheel moves.
     */
    private void initBirthPicker(){
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int mDefaultYear = defaultYear;
        //注意月份是从0开始的，所以需要加1
        int mDefaultMonth = defaultMonth +1;
        int mDefaultDay = defaultDay;
        //首先设置关于wv_year这个滚轮控件的内容
        //1.设置wv_year滚轮的适配器，即包含的为年份内容
        setYearRange(curYear);
        initMonthPicker();
        setDayRange(mDefaultYear, mDefaultMonth);
        dayWheel.setCyclic(true);
        dayWheel.addChangingListener(wheelListener);

        yearWheel.setVisibleItems(3);//设置显示三行内容
        monthWheel.setVisibleItems(3);
        dayWheel.setVisibleItems(3);

        // Measuring with UNSPECIFIED specs yields the view's natural height; the container then
        // gets a top margin and height of one third of it, e.g. 300 px gives margin 100 and height
        // 100, covering the middle of the three visible rows.
        pickerHeightView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        RelativeLayout.LayoutParams pickerContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerContainerParams.topMargin = pickerHeightView.getMeasuredHeight() / 3;
        pickerContainerParams.height = pickerHeightView.getMeasuredHeight() / 3;
        Log.d("EditDetailActivity", "height=" + pickerHeightView.getMeasuredHeight());
        pickerContainer.setLayoutParams(pickerContainerParams);
    }

    private void initMonthPicker(){
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(EditDetailActivity.this, 1, 12, "%02d");
        monthAdapter.setLabel("");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);
    }

    @Override
    public void initData() {
        super.initData();
        //1.获取当前登录的用户数据
        loadUser();
        if (user == null) {
            return;
        }
        collectEditViews();

        //获取EditID
        editType = getIntent().getIntExtra("com.talviren.yunjoy.EXTRA_EDIT_TYPE_ID", -1);
        if (editType == EditField.NICK_NAME.getValue()) {
            showOnlyEditor(inputEdit, editType);
            titleText.setText("编辑昵称");
            labelText.setText("昵称");
            inputEdit.setText(user.getNickName() == null ? "" : user.getNickName());
        } else if (editType == EditField.GENDER.getValue()) {
            showOnlyEditor(genderGroup, editType);
            titleText.setText("编辑性别");
            labelText.setText("选择性别");
            // Stored "0" checks female and "1" checks male; any other value, null included, leaves
            // both unchecked.
            if ("0".equals(user.getGender())){
                maleRadio.setChecked(false);
                femaleRadio.setChecked(true);
            }else if ("1".equals(user.getGender())){
                maleRadio.setChecked(true);
                femaleRadio.setChecked(false);
            }else{
                maleRadio.setChecked(false);
                femaleRadio.setChecked(false);
            }
        } else if (editType == EditField.BIRTH.getValue()) {
            showOnlyEditor(birthView, editType);
            titleText.setText("编辑生日");
            labelText.setText("出生日选择");
            initBirthPicker();
        } else if (editType == EditField.HIGHT.getValue()) {
            showOnlyEditor(heightView, editType);
            titleText.setText("编辑身高");
            labelText.setText("身高调节");
            try {
                // A stored height of 175 splits into dm = 17 and cm = 5; a null or non-numeric
                // height makes parseInt throw NumberFormatException, caught here, so the scale
                // keeps its initial position.
                int height = Integer.parseInt(user.getHeight());
                int dm = height / 10;
                int cm = height % 10;
                heightView.setDmMoveDistance(dm);
                heightView.setCmMoveDistance(cm);
                heightView.applyMoveDistance();//将当前的距离转换为指定的数据值
                Log.i("EditDetailActivity", "dm=" + dm + ",cm=" + cm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (editType == EditField.WEIGHT.getValue()) {
            showOnlyEditor(weightView, editType);
            titleText.setText("编辑体重");
            labelText.setText("体重调节");
        }

    }

    /**
     * Back finishes with the slide animation; finish submits only while a session exists, passing
     * the session user's id.
     */
    @Event({R.id.iv_back, R.id.tv_finish})
    private void onClick(View sender){
        switch (sender.getId()){
            case R.id.iv_back:
                finishWithAnimation();
                break;
            case R.id.tv_finish:
                UserSession sessionManager = UserSession.getInstance(this);
                if(sessionManager.isLogin()){
                    UserDto user = sessionManager.getUser();
                    submit(user.getId());
                }
                break;

        }
    }

    /**
     * Runs only while the input box is visible: a touch whose y lies above its window top or below
     * top plus height calls startMusicService. The event is reported as consumed in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //取出当前事件的y坐标
        if (inputEdit.getVisibility() == View.VISIBLE) {
            float y = event.getY();
            int[] _loc = new int[2];
            //获取输入框在窗口中的左上角x.y坐标
            inputEdit.getLocationInWindow(_loc);
            if (y < _loc[1] || y > (_loc[1] + inputEdit.getHeight())){
                startMusicService(this);
            }
        }
        return true;
    }

}
