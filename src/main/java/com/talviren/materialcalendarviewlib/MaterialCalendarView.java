/*
 * Builds its whole view tree in code: a top bar with previous and next buttons around a title, a
 * row of seven week day labels, and six rows of seven day cells. build() fills these for
 * currentMonth; it runs on construction, on each month change and when the other-dates flags
 * change. Each day cell carries its CalendarDay as its tag. invalidateDecorators() walks the
 * cells, asks every decorator about each day, rebuilds the label with the collected spans and
 * highlights the cell equal to selectedDate. Selecting a day or changing the month notifies the
 * matching listener after the view is updated.
 */
package com.talviren.materialcalendarviewlib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.materialcalendarviewlib.format.DayFormatter;
import com.talviren.materialcalendarviewlib.format.WeekDayFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a top bar with the month title and arrows, a row of week day names and six
 * weeks of day views. Tapping a day selects it; decorators add spans to the day labels.
 */
public class MaterialCalendarView extends LinearLayout {

    /** Flag of setShowOtherDates: show the days of the months before and after the one shown */
    public static final int SHOW_OTHER_MONTHS = 1;

    /**
     * Six rows fit any month: at most 31 days plus up to 6 leading days from the previous month
     * need 37 of the 42 cells.
     */
    private static final int WEEKS = 6;

    private final LinearLayout topbar;
    private final TextView title;
    private final LinearLayout weekDays;
    private final LinearLayout days;
    /**
     * Formats the title as the year and the two-digit month.
     */
    private final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private final List<DayViewDecorator> decorators = new ArrayList<DayViewDecorator>();
    /** First day of the month shown */
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    /**
     * Bit flags of which only SHOW_OTHER_MONTHS is read; at 0, days outside the month are hidden
     * but keep their space.
     */
    private int showOtherDates;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        topbar = new LinearLayout(context);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPrevious();
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });
        topbar.addView(previous);
        // Zero width with weight 1 lets the title take all the room between the two buttons.
        topbar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topbar.addView(next);
        addView(topbar);

        weekDays = new LinearLayout(context);
        addView(weekDays);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);

        Calendar month = CalendarUtils.getInstance();
        // Reduced to the first of the month, the same form changeMonth keeps in currentMonth.
        month.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = CalendarDay.from(month);
        build();
    }

    private TextView cell(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // 6 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // room below the label for a dot span
        view.setPadding(0, padding, 0, padding * 2);
        return view;
    }

    /**
     * Lays out the month shown: week day names, then six weeks of days.
     */
    private void build() {
        title.setText(titleFormat.format(currentMonth.getDate()));
        Calendar calendar = currentMonth.getCalendar();
        // Depends on the default locale, so the grid may start on Sunday or on Monday.
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        weekDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            // Maps i to Calendar's day numbers 1 (Sunday) to 7, starting at firstDayOfWeek; with
            // firstDayOfWeek 2 (Monday), i = 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
            int dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1;
            weekDays.addView(cell(WeekDayFormatter.DEFAULT.format(dayOfWeek)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        days.removeAllViews();
        // Days from the start of the week to the first of the month; for example, the first on a
        // Wednesday (4) with weeks starting Monday (2) gives (4 - 2 + 7) % 7 = 2, so the grid
        // begins two days earlier.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                // A new CalendarDay per cell, captured by the click listener below.
                final CalendarDay day = CalendarDay.from(calendar);
                TextView view = cell(DayFormatter.DEFAULT.format(day));
                // The tag lets invalidateDecorators() find each cell's day without recomputing the
                // grid.
                view.setTag(day);
                // Comparing months alone is enough, because the grid spans only the shown month
                // and its two neighbours, whose month numbers differ from it.
                boolean otherMonth = day.getMonth() != currentMonth.getMonth();
                if (otherMonth) {
                    view.setTextColor(Color.GRAY);
                    // INVISIBLE keeps the cell's weighted space, so the seven columns stay
                    // aligned.
                    view.setVisibility((showOtherDates & SHOW_OTHER_MONTHS) != 0 ? View.VISIBLE : View.INVISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDay(day);
                    }
                });
                row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            days.addView(row);
        }
        // build() sets only plain labels, so spans and the selection highlight are applied once
        // the cells exist.
        invalidateDecorators();
    }

    private void selectDay(CalendarDay day) {
        // Tapping a day of a neighbouring month selects it without changing the month shown.
        selectedDate = day;
        invalidateDecorators();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private void changeMonth(int months) {
        // Adds to the first of the month, so the day stays 1 and no month-end clamping happens;
        // the first of January minus one month is the first of December of the previous year.
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, months);
        currentMonth = CalendarDay.from(calendar);
        build();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, currentMonth);
        }
    }

    public void goToPrevious() {
        changeMonth(-1);
    }

    public void goToNext() {
        changeMonth(1);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /**
     * @param showOtherDates flags, e.g. {@link #SHOW_OTHER_MONTHS}
     */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        // Rebuilds the grid so the visibility of other-month cells follows the new flags.
        build();
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getTopbarVisible() {
        return topbar.getVisibility() == View.VISIBLE;
    }

    public void setSelectedDate(Date date) {
        // Only the highlight is refreshed; the month shown stays the same and dateListener is not
        // called, even for a date outside the grid.
        selectedDate = date == null ? null : CalendarDay.from(date);
        invalidateDecorators();
    }

    public void addDecorator(DayViewDecorator decorator) {
        // Decorators run in the order added, and a day gets the spans of every one that accepts
        // it.
        decorators.add(decorator);
        invalidateDecorators();
    }

    /**
     * Applies the decorators again, after one of them changed.
     */
    public void invalidateDecorators() {
        for (int week = 0; week < days.getChildCount(); week++) {
            LinearLayout row = (LinearLayout) days.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView view = (TextView) row.getChildAt(i);
                CalendarDay day = (CalendarDay) view.getTag();
                // A fresh facade for each cell, so spans from an earlier pass are not carried
                // over.
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) {
                        decorator.decorate(facade);
                    }
                }
                // The label is rebuilt from the day rather than taken from the view, so spans from
                // earlier passes are dropped.
                SpannableString label = new SpannableString(DayFormatter.DEFAULT.format(day));
                for (Object span : facade.spans) {
                    // Each span covers the whole label.
                    label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(label);
                // Equality is by year, month and day only, so a selection set from a Date with a
                // time of day still matches its cell.
                view.setBackgroundColor(day.equals(selectedDate) ? 0x5533B5E5 : Color.TRANSPARENT);
            }
        }
    }
}
