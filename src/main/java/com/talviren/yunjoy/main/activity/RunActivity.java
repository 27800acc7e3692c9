/*
 * Shows running totals drawn from the local run database: a medal count, plus calorie, distance
 * and average-speed figures for a period chosen in preferences. initData creates the DAO and Gson,
 * which loadRecords and updateStatistics need. updateStatistics reads the records list that
 * loadRecords fills, so loadRecords must run first for the figures to be current. Medals are
 * counted against three ascending threshold tables, and the counts are passed to the medal screen.
 * onResume posts a RunRefreshTask and labels the start button from the static targetSet flag. The
 * start button requires a logged-in session and otherwise opens login.
 */
package com.talviren.yunjoy.main.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.smart.movement.HistoryRunActivity;
import com.talviren.yunjoy.smart.movement.MedalActivity;
import com.talviren.yunjoy.smart.movement.StartRunActivity;
import com.talviren.yunjoy.smart.movement.StatisticalSetActivity;
import com.talviren.yunjoy.smart.movement.TargetSetActivity;
import com.talviren.yunjoy.smart.movement.YesNo;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 跑步运动主页
 */
@ContentView(R.layout.activity_run)
public class RunActivity extends ActivityBase {

    @ViewInject(R.id.tv_run_medal_count)
    TextView medalCountView;

    @ViewInject(R.id.tv_run_calorie)
    TextView calorieView;

    @ViewInject(R.id.tv_run_average_speed)
    TextView averageSpeedView;

    @ViewInject(R.id.tv_run_distance)
    TextView distanceView;

    @ViewInject(R.id.tv_run_status)
    TextView statusView;

    @ViewInject(R.id.btn_run_go)
    Button startButton;

    /**
     * Created in initData; loadRecords dereferences it, so it must not be called earlier.
     */
    private RunDataDao recordManager;

    /**
     * Null until loadRecords runs; updateStatistics treats null or empty as zero totals.
     */
    private List<RunData> records;

    /**
     * These are fields because onClickEvent forwards them to MedalActivity. loadRecords sets them
     * only when at least one record exists, so with an empty table they keep their earlier values.
     */
    private int distanceMedalCount = 0;
    private int timeMedalCount = 0;
    private int calMedalCount = 0;

    /**
     * Each table holds 15 ascending entries, and the medal search in loadRecords relies on that
     * order. Distance is compared in km, after the meter sum is divided by 1000.
     */
    public static final double[] DISTANCE_MEDAL_KM = new double[] { 0.5, 1.0, 3.0, 5.0, 10.0, 21.1, 42.2, 67.5, 145d, 362d, 663d, 1320d, 2414d, 4828d, 9656d };
    /**
     * Compared against the summed record time divided by 3600 with integer division.
     */
    public static final int[] TIME_MEDAL_HOURS = new int[] { 1, 2, 3, 5, 7, 9, 14, 20, 30, 50, 70, 90, 100, 120, 240 };
    /**
     * Compared against the raw sum of getKal, with no division.
     */
    public static final int[] CAL_MEDAL_KCAL = new int[] { 1000, 2000, 4000, 6000, 8000, 10000, 15000, 20000, 25000, 30000, 35000, 40000, 45000, 50000, 60000 };

    /**
     * Static, so it is shared by every instance; onResume reads it to choose the start button
     * text.
     */
    public static boolean targetSet = true;

    /**
     * Two decimals with at least one integer digit: 0.5 gives "0.50" and 1234.567 gives "1234.57".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    private Gson gson;

    // 更新统计模块
    final void updateStatistics() {
        // 获取统计设置
        String type = MusicPrefs.getInstance(this).getString("com.talviren.yunjoy.STATISTICAL_TYPE");
        // Cycles 0 to 5 select today, this week, this month, three months, half a year and one
        // year; any other value falls to the default branch, which acts like today.
        int cycle = MusicPrefs.getInstance(this).getInt("com.talviren.yunjoy.STATISTICAL_CYCLE");
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        // Maps DAY_OF_WEEK (Sunday=1 to Saturday=7) onto Monday=1 to Sunday=7; for example
        // Wednesday (4) becomes 3 and Sunday (1) becomes 7.
        week = week == Calendar.SUNDAY ? 7 : week - 1;
        // 当天零点
        Calendar dayStart = Calendar.getInstance();
        // Every period start below is derived from today's midnight in the default time zone.
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        // Stays empty when there are no records, so the status then shows only the total or
        // average word.
        String cycleText = "";
        double allCal = 0;
        double allDis = 0;
        double allAverageKal = 0;
        double allAverageDis = 0;
        double allAverageSpeed = 0;
        int count = 0;
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                // A fresh clone of dayStart is taken for each record, so the add() calls don't
                // pile up across iterations.
                RunData reocrd = records.get(i);
                // 统计周期的起始时间
                Calendar periodStart = (Calendar) dayStart.clone();
                // 获取每条记录的平均速度
                String speedText = null;
                List<Float> speedList = null;
                // cycleText is set on every pass whether the record matched or not, since it
                // depends only on the cycle.
                switch (cycle) {
                case 0:
                    // This matches only when the record's simple-date text equals today formatted
                    // as yyyy-MM-dd; it is a string comparison, not a time range.
                    if (TimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(reocrd.getSimpleDate())) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        // 速度列表
                        try {
                            // If parsing throws, speedList stays null and the speed is 0, but
                            // count has already been incremented. Such a record, or one with an
                            // empty list, lowers the final average.
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            // This is the mean of the record's samples; for example [2.0, 3.0,
                            // 4.0] gives 3.0.
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                        Log.d(getClass().getCanonicalName(), "allSpeed=" + allAverageSpeed + ",speed=" + speed + ",speedList=" + speedList);
                    }
                    cycleText = getResources().getString(R.string.run_today);
                    break;
                case 1:
                    // Goes back week-1 days from midnight: on Wednesday (3) the window starts at
                    // Monday's midnight; on Sunday (7) at the Monday six days before.
                    periodStart.add(Calendar.DAY_OF_MONTH, -week + 1);
                    long timeStart = periodStart.getTimeInMillis();
                    // The start is inclusive, so a run stamped exactly at Monday's midnight
                    // counts.
                    if (reocrd.getDate() >= timeStart) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                    }
                    cycleText = getResources().getString(R.string.run_this_week);
                    break;
                case 2:
                    // Goes back day-1 days to the 1st; on the 15th that is 14 days.
                    periodStart.add(Calendar.DAY_OF_MONTH, -day + 1);
                    long timeStart2 = periodStart.getTimeInMillis();
                    if (reocrd.getDate() >= timeStart2) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                    }
                    cycleText = getResources().getString(R.string.run_this_month);
                    break;
                case 3:
                    // Three calendar months back from today's midnight; Calendar clamps the day,
                    // so May 31 becomes Feb 28 or 29.
                    periodStart.add(Calendar.MONTH, -3);
                    long time3Month = periodStart.getTimeInMillis();
                    if (reocrd.getDate() >= time3Month) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                    }
                    cycleText = getResources().getString(R.string.run_three_month);
                    break;
                case 4:
                    // Six calendar months back from today's midnight, with the same day clamping.
                    periodStart.add(Calendar.MONTH, -6);
                    long timeHalf = periodStart.getTimeInMillis();
                    if (reocrd.getDate() >= timeHalf) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        // 速度列表
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                    }
                    cycleText = getResources().getString(R.string.run_half_a_year);
                    break;
                case 5:
                    // One year back; Feb 29 becomes Feb 28 of the previous year.
                    periodStart.add(Calendar.YEAR, -1);
                    long timeYear = periodStart.getTimeInMillis();
                    if (reocrd.getDate() >= timeYear) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        // 速度列表
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                    }
                    cycleText = getResources().getString(R.string.run_one_year);
                    break;
                default:
                    // Same test as cycle 0, used for unknown cycle values.
                    if (TimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(reocrd.getSimpleDate())) {
                        allCal += reocrd.getKal();
                        allDis += reocrd.getDistance();
                        count++;
                        speedText = reocrd.getSpeed();
                        // 速度列表
                        try {
                            speedList = gson.fromJson(speedText, new TypeToken<List<Float>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        float speed = 0;
                        if (speedList != null && speedList.size() > 0) {
                            for (int j = 0; j < speedList.size(); j++) {
                                speed += speedList.get(j);
                            }
                            speed = speed / speedList.size();
                        }
                        allAverageSpeed += speed;
                        Log.d(getClass().getCanonicalName(), "default allSpeed=" + allAverageSpeed + ",speedList=" + speedList);
                    }
                    cycleText = getResources().getString(R.string.run_today);
                    break;
                }
            }
        }
        // YES shows totals, NO shows per-run averages, and any other value, including an unset
        // one, shows totals. Both figures are divided by 1000 for display.
        if (YesNo.YES.getCode().equals(type)) {
            calorieView.setText(getResources().getString(R.string.run_kal,
                    decimalFormat.format(allCal / 1000)));
            distanceView.setText(getResources().getString(R.string.run_km,
                    decimalFormat.format(allDis / 1000)));
            statusView.setText(cycleText + getResources().getString(R.string.total));
        } else if (YesNo.NO.getCode().equals(type)) {
            // The zero guard avoids NaN; for example 3 runs totalling 6000 give 2000, shown as
            // "2.00".
            allAverageKal = count == 0 ? 0 : allCal / count;
            calorieView.setText(getResources().getString(R.string.run_kal,
                    decimalFormat.format(allAverageKal / 1000)));
            // For example 9000 over 3 runs: 9000/1000/3 shows "3.00".
            allAverageDis = count == 0 ? 0 : allDis / 1000 / count;
            distanceView.setText(getResources().getString(R.string.run_km,
                    decimalFormat.format(allAverageDis)));
            statusView.setText(cycleText + getResources().getString(R.string.average));
        }else {
            calorieView.setText(getResources().getString(R.string.run_kal,
                    decimalFormat.format(allCal / 1000)));
            distanceView.setText(getResources().getString(R.string.run_km,
                    decimalFormat.format(allDis / 1000)));
            statusView.setText(cycleText + getResources().getString(R.string.total));
        }
        
        Log.d(getClass().getCanonicalName(), "----------" + decimalFormat.format(allCal / 1000));
        // This is a plain mean of the per-record means, not weighted by distance or time. It is
        // multiplied by 3.6 for display, so an average of 2.5 shows "9.00".
        allAverageSpeed = count == 0 ? 0 : allAverageSpeed / count;
        averageSpeedView.setText(getResources().getString(R.string.run_average_speed_f,
                decimalFormat.format(allAverageSpeed * 3.6)));
    }

    final void loadRecords() {
        // Reset first so an empty table shows 0.
        medalCountView.setText("0");
        // 查询数据库的跑步记录
        records = recordManager.loadAll();
        if (records != null && records.size() > 0) {
            double allCal = 0;
            double allDis = 0;
            long allAverageTime = 0;
            for (int i = 0; i < records.size(); i++) {
                RunData reocrd = records.get(i);
                allDis += reocrd.getDistance();
                // Each record's time is cast to long before it is summed.
                allAverageTime += (long) reocrd.getTime();
                allCal += reocrd.getKal();
            }
            // 转换为km
            allDis = allDis / 1000;

            // The count is the index of the first threshold above the total. For 4.2 km the first
            // one above is 5.0 at index 3, so 3 medals. From the last threshold on, all 15 count.
            if (allDis < DISTANCE_MEDAL_KM[0]) {
                distanceMedalCount = 0;
            } else if (allDis >= DISTANCE_MEDAL_KM[DISTANCE_MEDAL_KM.length - 1]) {
                distanceMedalCount = DISTANCE_MEDAL_KM.length;
            } else {
                for (int i = 0; i < DISTANCE_MEDAL_KM.length; i++) {
                    // The strict > means a total equal to a threshold earns it: exactly 5.0 km
                    // stops at 10.0, index 4, giving 4 medals.
                    if (DISTANCE_MEDAL_KM[i] > allDis) {
                        distanceMedalCount = i;
                        break;
                    }
                }
            }

            // 计算消耗热量的勋章
            if (allCal < CAL_MEDAL_KCAL[0]) {
                calMedalCount = 0;
            } else if (allCal >= CAL_MEDAL_KCAL[CAL_MEDAL_KCAL.length - 1]) {
                calMedalCount = CAL_MEDAL_KCAL.length;
            } else {
                // For example 4500 stops at 6000, index 3, giving 3 medals; exactly 1000 stops at
                // 2000, giving 1.
                for (int i = 0; i < CAL_MEDAL_KCAL.length; i++) {
                    if (CAL_MEDAL_KCAL[i] > allCal) {
                        calMedalCount = i;
                        break;
                    }
                }
            }

            // Integer division truncates, so 7199 gives 1 and 3599 gives 0.
            long allTime = allAverageTime / 60 / 60;
            if (allTime < TIME_MEDAL_HOURS[0]) {
                timeMedalCount = 0;
            } else if (allTime >= TIME_MEDAL_HOURS[TIME_MEDAL_HOURS.length - 1]) {
                timeMedalCount = TIME_MEDAL_HOURS.length;
            } else {
                // For example 25 hours stops at 30, index 8, giving 8 medals.
                for (int i = 0; i < TIME_MEDAL_HOURS.length; i++) {
                    if (TIME_MEDAL_HOURS[i] > allTime) {
                        timeMedalCount = i;
                        break;
                    }
                }
            }

            Log.d(getClass().getCanonicalName(), "allTime=" + allTime + ",medalTime=" + timeMedalCount);
            // The three ints are added before the string concatenation, so this shows the sum (0
            // to 45), not the three digits side by side.
            medalCountView.setText(calMedalCount + distanceMedalCount + timeMedalCount + "");
        }
    }

    private long lastBackTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // This follows the same two-press rule: outside 2000 ms it shows the hint, and within
            // it the activity finishes.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtil.showToast(this, R.string.two_clicks_to_exit);
                lastBackTime = System.currentTimeMillis();
            } else {
                finishWithAnimation();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initData() {
        super.initData();
        medalCountView.getViewTreeObserver().addOnGlobalLayoutListener(
                new BottomPaddingLayoutListener(this));
        // loadRecords and updateStatistics both need these two objects, so initData must run
        // before either.
        recordManager = new RunDataDao(this);
        gson = new Gson();

    }

    /**
     * 前往登录界面
     */
    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * 点击的分发事件
     */
    @Event(value = { R.id.ib_run_target, R.id.ib_run_statistics, R.id.ib_run_history,
            R.id.ib_run_medal, R.id.btn_run_go })
    private void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.ib_run_target:
            intent = new Intent(this, TargetSetActivity.class);
            // Only the target screen is started for a result, with request code 1.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            break;
        case R.id.ib_run_statistics:
            intent = new Intent(this, StatisticalSetActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            break;
        case R.id.ib_run_history:
            intent = new Intent(this, HistoryRunActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            break;
        case R.id.ib_run_medal:
            intent = new Intent(this, MedalActivity.class);
            // These are the counts from the last loadRecords that found records.
            intent.putExtra("com.talviren.yunjoy.RUN_DISTANCE_MEDAL_COUNT", distanceMedalCount);
            intent.putExtra("com.talviren.yunjoy.RUN_TIME_MEDAL_COUNT", timeMedalCount);
            intent.putExtra("com.talviren.yunjoy.RUN_CAL_MEDAL_COUNT", calMedalCount);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            break;
        case R.id.btn_run_go:
            UserSession userSession = UserSession.getInstance(this);
            // Without a logged-in session the run screen is not opened.
            if (userSession.isLogin()) {
                intent = new Intent(this, StartRunActivity.class);
                startActivity(intent);
            } else {
                // 去登陆
                goToLogin();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the UI thread, so runOnUiThread runs the task at once, before the
        // button text below is set.
        runOnUiThread(new RunRefreshTask(this));

        // 判断是否设置了目标
        if (targetSet) {
            // targetSet is false while a run goes on in the background: continue it, start otherwise.
            startButton.setText(getResources().getString(R.string.start_run));
        } else {
            startButton.setText(getResources().getString(R.string.keep_on_go));
        }
    }
}
