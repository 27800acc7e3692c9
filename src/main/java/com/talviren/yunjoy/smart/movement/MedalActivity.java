/*
 * Shows medal counts for distance, time and kal in three tabs, with a progress bar set to their
 * total. The counts arrive as intent extras that default to 0. initData reads them before
 * setupPager because each tab's bundle carries its loss type and count.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 奖牌
 */
@ContentView(R.layout.activity_medal)
public class MedalActivity extends ActivityBase {

    @ViewInject(R.id.medal_progress)
    ProgressBar progressBar;
    private MedalFragment distanceFragment;
    private MedalFragment timeFragment;
    private MedalFragment calFragment;
    private FragmentPagerItemAdapter pagerAdapter;

    private int distanceMedals = 0;
    private int timeMedals = 0;
    private int calMedals = 0;

    private void loadMedalCounts(Intent intent) {
        // A missing extra counts as 0 medals.
        distanceMedals = intent.getIntExtra("com.talviren.yunjoy.RUN_DISTANCE_MEDAL_COUNT", 0);
        timeMedals = intent.getIntExtra("com.talviren.yunjoy.RUN_TIME_MEDAL_COUNT", 0);
        calMedals = intent.getIntExtra("com.talviren.yunjoy.RUN_CAL_MEDAL_COUNT", 0);
    }

    private void setupPager() {
        //初始化所有tab和它的内容
        Bundle args1 = new Bundle();
        args1.putString("lossType", LossType.DISTANCE.getValue());
        args1.putInt("medalCount", distanceMedals);
        distanceFragment.setArguments(args1);

        Bundle args2 = new Bundle();
        args2.putString("lossType", LossType.TIME.getValue());
        args2.putInt("medalCount", timeMedals);
        distanceFragment.setArguments(args2);

        Bundle args3 = new Bundle();
        args3.putString("lossType", LossType.KAL.getValue());
        args3.putInt("medalCount", calMedals);
        distanceFragment.setArguments(args3);

        // Each tab is given a title, a fragment class and its argument bundle; the fragment
        // objects here only supply the class.
        pagerAdapter = new FragmentPagerItemAdapter(
                this.getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.Smart_Run_Distance, distanceFragment.getClass(), args1)
                .add(R.string.Smart_Run_Time, timeFragment.getClass(), args2)
                .add(R.string.Smart_Run_Kal, calFragment.getClass(), args3)
                .create());
        ViewPager vp = ((ViewPager) findViewById(R.id.medal_pager));
        vp.setAdapter(pagerAdapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.title_tabs);
        // Linking the pager lets the tab strip take its titles from the adapter.
        viewPagerTab.setViewPager(vp);
    }

    @Event({R.id.back})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        loadMedalCounts(getIntent());
        // The three fragments must exist before setupPager, which calls getClass on each one.
        distanceFragment = new MedalFragment();
        timeFragment = new MedalFragment();
        calFragment = new MedalFragment();
        setupPager();

        // The progress is the plain sum of the three counts. For example, 2 + 1 + 3 medals gives 6
        // on the bar's own scale.
        final int progress = calMedals + distanceMedals + timeMedals;

        progressBar.setProgress(progress);
        Log.d(getClass().getCanonicalName(), "progress=" + progress
                + ",medalDistance=" + distanceMedals
                + ",medalTime=" + timeMedals
                + ",medalCal=" + calMedals);
    }

}
