/*
 * Shows one completed run, read from a serializable intent extra, in two tabs: a detail fragment
 * and a chart page. It labels the run with its date and lets the user share a summary of distance,
 * time and the kal figure through a share popup. initData loads the record first because the date
 * label and the share text both read it.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.view.ViewPagerCompat;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_finish_run)
public class FinishRunActivity extends ActivityBase {

    private final String tag = "RecordDetailActivity";
    private DecimalFormat distanceFormat = new DecimalFormat("#0.00");
    @ViewInject(R.id.finish_run_date)
    TextView dateText;
    @ViewInject(R.id.title_tabs)
    SmartTabLayout tabLayout;
    @ViewInject(R.id.record_pager)
    ViewPagerCompat viewPager;
    private RunData record;//运动数据
    private SharePopup dialog;

    private void loadRecord(Intent intent) {
        //加载跑步数据
        record = (RunData) intent.getSerializableExtra("com.talviren.yunjoy.RUN_HISTORY_RUNDATADTO");
        // Without a record in the intent, the activity closes itself.
        if (record == null) {
            finish();
        }

    }

    private void setupTabs() {
        //设置tab
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), FragmentPagerItems.with(this).add(R.string.Smart_Run_Detail, ResultFragment.class).add(R.string.Smart_Run_Chart, FinishRunChartActivity.class).create());
        // Linking the tab layout after the adapter is set lets it take the tab titles from the
        // pager.
        viewPager.setAdapter(pagerAdapter);
        //设置tab标题
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 分享和返回
     */

    @Event({R.id.back, R.id.share})
    private void onClickEvent(View v) {
        double km, kc;

        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);

                break;
            case R.id.share:
                // Negative readings are shared as 0. Otherwise the stored value is divided by
                // 1000; for example, 5234 becomes 5.234 and shows as 5.23 under the "#0.00"
                // format.
                km = record.getDistance() < 0 ? 0f : (double) record.getDistance() / 1000;
                kc = record.getKal() < 0 ? 0f : (double) record.getKal() / 1000;
                dialog.showShare(v, getResources().getString(R.string.Share_Run_Title), null, getResources().getString(R.string.Share_Run_Content, distanceFormat.format(km), formatTime(record.getTime()), distanceFormat.format(kc)), true);
                break;
        }
    }

    /**
     * Splits a count of seconds into hour, minute and second arguments for the run_time string.
     * For example, 3725 gives min 62, which becomes hour 1, min 2, sec 5.
     */
    public String formatTime(final int rr) {
        int time = rr;
        int hour = 0;
        int min = time / 60;
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        int sec = time % 60;

        return getResources().getString(R.string.run_time, hour, min, sec);
    }

    @Override
    public void initData() {
        super.initData();
        loadRecord(getIntent());
        setupTabs();
        dateText.setText(TimeUtils.formatMillis(record.getDate(), "yyyy-MM-dd HH:mm"));
        dialog = new SharePopup(this);
    }

    /**
     * Returns the loaded record, which is null until initData has read it.
     */
    public RunData getRecord() {
        return record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator the share popup may still show when the screen comes back.
        dialog.hideLoading();
    }
}
