/*
 * Shows the logged-in user's profile and edits it field by field. initData checks the session,
 * adapts the header for the registration action, fills the rows from the session user and creates
 * one ConfirmDialog. onResume fills the rows again, so the text follows whatever the session user
 * holds when the screen returns. A short tap on a row opens the dialog with that field's layout
 * and a saver listener bound to this activity, and updateProfile sends changed values through
 * UserApi.modifyData. A long tap opens EditDetailActivity for the same field, and the avatar and
 * address rows open their own screens.
 */
package com.talviren.yunjoy.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.Calendar;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.edit_personal_message_activity)
public class EditPersonalMessageActivity extends ActivityBase {
    static final String TAG = EditPersonalMessageActivity.class.getSimpleName();
    /**
     * One instance, created in initData, is reused for every field; each tap loads a new layout
     * into it and replaces its listener.
     */
    ConfirmDialog editDialog;

    /**
     * Not injected: onModifyMsgEvent assigns them from the birth dialog's view each time it opens,
     * and initBirthPicker needs them set first.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    @ViewInject(R.id.iv_title_back) ImageView backIcon;
    @ViewInject(R.id.tv_later) TextView laterButton;
    @ViewInject(R.id.iv_avatar_edit) ImageView avatarImage;
    @ViewInject(R.id.tv_nickname) TextView nicknameText;
    @ViewInject(R.id.tv_gender) TextView genderText;
    @ViewInject(R.id.tv_birthday) TextView birthText;
    @ViewInject(R.id.tv_height) TextView heightText;
    @ViewInject(R.id.tv_weight) TextView weightText;
    @ViewInject(R.id.tv_address) TextView addressText;
    private String action;
    private UserDto user;
    UserDao dataManager;
    private UserSession sessionManager;
    /**
     * Built on first use by initImageOptions and reused for every avatar load.
     */
    private ImageOptions imageOptions = null;

    //默认的年份
    private int defaultYear=1996;
    //默认的月份
    private int defaultMonth=0;
    //默认的日期
    private int defaultDay=1;
    //标记显示当前的生日
    String birthDate ="";
    /**
     * Shared by all three wheels; each birth dialog adds it to that dialog's new wheels.
     */
    WheelChangedListener wheelListener = new BirthdayWheelListener(this);

    //传入的是月份
    void setDayRange(int year, int month){
        // Builds 1 up to the 1-based month's length as two-digit labels, e.g. (2001, 4) gives 01
        // to 30.
        NumericWheelAdapter dayAdapter=new NumericWheelAdapter(this, 1, this.getDaysInMonth(year, month), "%02d");
        dayAdapter.setLabel("");
        dayWheel.setViewAdapter(dayAdapter);
    }

    /**
     * For the registration action the back icon is hidden and the later button shown, whose
     * handler returns RESULT_OK.
     */
    private void handleIntent(Intent intent){
        action= intent.getAction();
        if("com.talviren.yunjoy.ACTION_REGIST".equals(action)){
            backIcon.setVisibility(View.GONE);
            laterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the image through xUtils into the view with the shared options, which show
     * default_avatar while loading and on failure.
     */
    private void loadAvatar(ImageView imageView, String imagePath){
        initImageOptions();
        x.image().bind(imageView, imagePath, imageOptions);
    }

    void showToast(String info){
        ToastUtil.showToast(getApplicationContext(), info);
    }

    /**
     * Sends only while a session exists, using the session user's id; without one no request is
     * made. Null arguments are passed on as they are.
     */
    final void updateProfile(String nickname, String gender, String birth, String height, String weight){
        UserSession _sessionManager = UserSession.getInstance(this);
        if (_sessionManager.isLogin()) {
            UserDto _user = _sessionManager.getUser();
            UserApi api = UserApi.getInstance();
            api.modifyData(_user.getId(), nickname, gender, birth, height, weight, null, new EditPersonalMessageCallback(this));
        }
    }

    /**
     * Leap years come from year % 4 alone; months 1, 3, 5, 7, 8, 10 and 12 give 31, month 2 gives
     * 28 or 29, and every other value gives 30.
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
        // Item index equals year minus 1950; with a current year of 2020 the wheel holds 71
        // entries.
        NumericWheelAdapter yearAdapter=new NumericWheelAdapter(this, 1950, maxYear);
        yearAdapter.setLabel("");
        //将设置好的适配器绑定到wv_year这个滚轮控件上
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        //设置wv_year的滑动监听器
        yearWheel.addChangingListener(wheelListener);
    }

    private void initImageOptions() {
        if (imageOptions == null) {
            imageOptions = new ImageOptions.Builder()
                    .setFailureDrawableId(R.drawable.default_avatar)
                    .setLoadingDrawableId(R.drawable.default_avatar)
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCrop(true)
                    .build();
        }
    }

    /**
     * Reads sessionManager, which initData assigns, so it must not run before initData.
     */
    final void fillUserInfo(){
        user = sessionManager.getUser();
        Log.d(TAG, "userdto=" + user);
        String avatarPath = user.getImg();
        // A null or empty path shows the bundled default avatar without a network load.
        if(avatarPath !=null && !TextUtils.isEmpty(avatarPath)){
            loadAvatar(avatarImage, user.getImg());
        } else{
            avatarImage.setImageResource(R.drawable.default_avatar);
        }
        nicknameText.setText(user.getNickName() == null ? "" : user.getNickName());
        int stringID;
        // "0" shows female, "1" male, and anything else, null included, the null_ string.
        if(("0").equals(user.getGender())){
            stringID = R.string.female;
        }else if (("1").equals(user.getGender())){
            stringID = R.string.male;
        }else {
            stringID = R.string.null_;
        }
        genderText.setText(this.getResources().getString(stringID));
        birthText.setText(user.getBirth() == null ? "1996-01-01" : user.getBirth());
        String weight = user.getWeight();
        // A stored weight of "60" shows "60kg"; null or empty shows "0kg". Height below follows
        // the same rule with "cm".
        weightText.setText((weight == null || TextUtils.isEmpty(weight)) ? "0kg" : weight + "kg");
        String height = user.getHeight();
        heightText.setText((height == null || TextUtils.isEmpty(height)) ? "0cm" : height + "cm");
        addressText.setText(user.getAddress() == null ? "" : user.getAddress());
    }

    /**
     * Setting RESULT_OK before finishing lets a caller started for a result see the step as done.
     */
    @Event(R.id.tv_later)
    private void laterEvent(View view) {
        setResult(Activity.RESULT_OK);
        finishWithAnimation();
    }

    /**
     * The day range comes from the defaults, 1996 and month 0 + 1 = January, so it holds 31
     * entries whatever the stored month is.
     */
    private void initBirthPicker(){
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int mDefaultYear = defaultYear;
        //注意月份是从0开始的，所以需要加1
        int mDefaultMonth = defaultMonth +1;
        int mDefaultDay = defaultDay;
        //1.设置wv_year滚轮的适配器，即包含的为年份内容
        setYearRange(curYear);
        initMonthPicker();
        setDayRange(mDefaultYear, mDefaultMonth);
        dayWheel.setCyclic(true);
        dayWheel.addChangingListener(wheelListener);

        yearWheel.setVisibleItems(3);//设置显示三行内容
        monthWheel.setVisibleItems(3);
        dayWheel.setVisibleItems(3);

        // A stored "1990-07-15" gives wheel items 40, 6 and 14. If parsing fails partway, the
        // parts parsed so far are kept and the rest keep the defaults; fewer than three parts
        // throw an index error, also caught.
        if (user.getBirth() != null) {
            try {
                String[] _birth = user.getBirth().split("-");
                mDefaultYear = Integer.parseInt(_birth[0]);
                mDefaultMonth = Integer.parseInt(_birth[1]);
                mDefaultDay = Integer.parseInt(_birth[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            yearWheel.setCurrentItem(mDefaultYear - 1950);
            monthWheel.setCurrentItem(mDefaultMonth - 1);
            dayWheel.setCurrentItem(mDefaultDay - 1);
        } else {
            // With no stored birth the wheels sit on 1996, 01 and 01, i.e. items 46, 0 and 0.
            yearWheel.setCurrentItem(mDefaultYear - 1950);
            monthWheel.setCurrentItem(mDefaultMonth - 1);
            dayWheel.setCurrentItem(mDefaultDay - 1);
        }
    }

    private void initMonthPicker(){
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(EditPersonalMessageActivity.this, 1, 12, "%02d");
        monthAdapter.setLabel("");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);
    }

    @Override
    public void initData() {
        super.initData();
        // The session check comes first so that no view is filled for a logged-out user.
        sessionManager = UserSession.getInstance(this);
        if (!sessionManager.isLogin()) {
            finish();
            return;
        }
        handleIntent(getIntent());

        dataManager = new UserDao(this);
        fillUserInfo();
        editDialog = new ConfirmDialog(this);

    }

    /**
     * Refills after returning from the photo, address or detail screens, so the rows show the
     * session user's current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onresume");
        this.fillUserInfo();
    }

    @Event({R.id.iv_title_back, R.id.ll_avatar, R.id.rl_addr})
    private void onClick(View sender){
        switch (sender.getId()){
        case R.id.iv_title_back:
            finishWithAnimation();
            break;
        case R.id.ll_avatar:
            Intent intent = new Intent(EditPersonalMessageActivity.this, EditPhotoActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_to_middle, R.anim.middle_to_left);
            break;
        case R.id.rl_addr:
            // The intent variable declared in the ll_avatar case is in scope for the whole switch,
            // so this case reuses it.
            intent = new Intent(EditPersonalMessageActivity.this, EditAddressActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_to_middle, R.anim.middle_to_left);
            break;
        }
    }

    /**
     * Each case shows its own layout, fills it from the cached user, and gives the dialog a saver
     * holding this activity and the field's controls.
     */
    @Event({R.id.rl_nickname, R.id.rl_gender, R.id.rl_height, R.id.rl_weight, R.id.rl_birth})
    private void onModifyMsgEvent(View sender)
    {
        switch (sender.getId()){
        case R.id.rl_nickname:
            View view = editDialog.showDialog(R.layout.nickname_modifier);
            final EditText nicknameText = (EditText)view.findViewById(R.id.et_nickname);
            nicknameText.setText(user.getNickName() == null ? "" : user.getNickName());
            editDialog.setListener(new NicknameSaver(this, nicknameText));
            break;

        case R.id.rl_gender:
            view = editDialog.showDialog(R.layout.gender_modifier);
            final TextView maleText = (TextView)view.findViewById(R.id.tv_male);
            final TextView femaleText = (TextView)view.findViewById(R.id.tv_female);
            // "1" or any value other than "0" preselects male; only "0" preselects female.
            if (("1").equals(user.getGender()))
                maleText.setSelected(true);
            else if (("0").equals(user.getGender()))
                femaleText.setSelected(true);
            else
                maleText.setSelected(true);

            maleText.setOnClickListener(new MaleClickListener(this, maleText, femaleText));
            femaleText.setOnClickListener(new FemaleClickListener(this, maleText, femaleText));
            editDialog.setListener(new GenderSaver(this, maleText, femaleText));
            break;
        //进入生日的编辑状态
        case R.id.rl_birth:
            view = editDialog.showDialog(R.layout.birth_change);
            //1.获取当前的滚轮
            yearWheel = (WheelView) view.findViewById(R.id.wv_year);
            monthWheel = (WheelView) view.findViewById(R.id.wv_month);
            dayWheel = (WheelView) view.findViewById(R.id.wv_day);

            initBirthPicker();
            editDialog.setListener(new BirthSaver(this));
            break;

        case R.id.rl_height:
            view = editDialog.showDialog(R.layout.height_modifier);
            final EditText heightText = (EditText) view.findViewById(R.id.et_height);
            // A null height or weight starts the box at "0".
            heightText.setText(user.getHeight() == null ? "0" : user.getHeight());
            editDialog.setListener(new HeightSaver(this, heightText));
            break;

        case R.id.rl_weight:
            view = editDialog.showDialog(R.layout.weight_modifier);
            final EditText weightText = (EditText) view.findViewById(R.id.et_weight);
            weightText.setText(user.getWeight() == null ? "0" : user.getWeight());
            editDialog.setListener(new WeightSaver(this, weightText));
        }
    }

    //长按进入该项的全屏编辑页面
    @Event(value = {R.id.rl_nickname, R.id.rl_gender, R.id.rl_birth, R.id.rl_height, R.id.rl_weight}, type = View.OnLongClickListener.class)
    private boolean onEditDetailEvent(View sender)
    {
        // Starts as NICK_NAME, which covers rl_nickname since the switch has no case for it.
        EditField field = EditField.NICK_NAME;
        switch (sender.getId()){
        case R.id.rl_gender:
            field = EditField.GENDER;
            break;
        case R.id.rl_birth:
            field = EditField.BIRTH;
            break;
        case R.id.rl_height:
            field = EditField.HIGHT;
            break;
        case R.id.rl_weight:
            field = EditField.WEIGHT;
            break;
        }
        Intent intent = new Intent(EditPersonalMessageActivity.this, EditDetailActivity.class);
        intent.putExtra("com.talviren.yunjoy.EXTRA_EDIT_TYPE_ID", field.getValue());
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_middle, R.anim.middle_to_left);
        // Returning true consumes the long press, so the row's short-tap dialog does not also
        // open.
        return true;
    }

}
