/*
 * Lists the runs recorded on the day chosen in a calendar and opens the detail screen for a tapped
 * run. Choosing a date moves the highlight decorator, reloads that day's records from the DAO into
 * the records field and notifies the adapter. initData creates the DAO, sets up the calendar and
 * list, and then loads today's records. A task on a single-thread executor loads calendar data,
 * and month changes go to a MonthChangedListener.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.materialcalendarviewlib.MaterialCalendarView;
import com.talviren.materialcalendarviewlib.OnDateSelectedListener;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 历史运动数据
 */
@ContentView(R.layout.activity_history_run)
public class HistoryRunActivity extends ActivityBase implements
        AdapterView.OnItemClickListener, OnDateSelectedListener {

    /**
     * 日期筛选
     */
    private final TodayDecorator dateFilter = new TodayDecorator();
    DecimalFormat distanceFormat = new DecimalFormat("#0.00");
    RunDataDao store;
    /**
     * Holds the records of the selected day and is replaced on every date load.
     */
    List<RunData> records;
    @ViewInject(R.id.calendar)
    MaterialCalendarView calendarView;
    @ViewInject(R.id.list)
    ListView listView;
    @ViewInject(R.id.date)
    TextView dateText;
    private float startScale = 1.0f;
    private float endScale = 1.0f;
    private RunHistoryAdapter adapter;

    @Event({R.id.back, R.id.calendar_switcher, R.id.calendar_prev, R.id.clear,
            R.id.calendar_next})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.calendar_prev:
                calendarView.goToPrevious();
                break;
            case R.id.calendar_next:
                calendarView.goToNext();
                break;
        }
    }

    /**
     * 加载某一天的数据
     *
     * @param date 日期
     */
    private void loadRecordsForDate(Date date) {
        // Records are fetched by the day formatted as yyyy-MM-dd.
        String day = TimeUtils.formatDate(date, "yyyy-MM-dd");
        records = store.loadByDate(day);
        // The returned order is reversed before display. A null or empty result is left as it is,
        // but the adapter is still notified.
        if (records != null && records.size() > 0) {
            Collections.reverse(records);
        }
        // notify adapter
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        calendarView.setOnDateChangedListener(this);
        calendarView.addDecorator(dateFilter);
        calendarView.setShowOtherDates(7);
        // Flips the top bar's visibility from whatever it currently is.
        calendarView.setTopbarVisible(!calendarView.getTopbarVisible());
        Calendar calendar = Calendar.getInstance();
        // The calendar starts with today selected.
        calendarView.setSelectedDate(calendar.getTime());

        calendarView.setOnMonthChangedListener(new MonthChangedListener(this));
        new CalendarLoadTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS. For example, 3725 gives 62 minutes, which becomes
     * 01:02:05; under an hour, the hour stays 00.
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

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    @Override
    public void initData() {
        super.initData();
        // The DAO is created before anything below can trigger a load that queries it.
        store = new RunDataDao(HistoryRunActivity.this);
        initCalendar();

        adapter = new RunHistoryAdapter(HistoryRunActivity.this, HistoryRunActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //初始加载历史
        Date date = new Date(System.currentTimeMillis());
        // Runs only after the adapter is set, because loading notifies it.
        loadRecordsForDate(date);
        dateText.setText(TimeUtils.formatDate(date, getResources().getString(R.string.format)));
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                               boolean selected) {
        // Moves the decorator's date to the new selection and redraws the decorators so the
        // highlight follows it.
        dateFilter.setDate(date.getDate());
        widget.invalidateDecorators();
        loadRecordsForDate(date.getDate());
        Log.d(getClass().getCanonicalName(), "");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        RunData record = adapter.getRunRecord(position);
        // Positions without a record open nothing. The record is sent under the same extra key
        // that FinishRunActivity reads.
        if (record != null) {
            Intent intent = new Intent(HistoryRunActivity.this, FinishRunActivity.class);
            intent.putExtra("com.talviren.yunjoy.RUN_HISTORY_RUNDATADTO", record);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }

}
