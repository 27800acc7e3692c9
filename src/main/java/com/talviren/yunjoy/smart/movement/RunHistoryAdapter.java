/*
 * Adapts the history activity's run list to list rows. Each row shows the run's start time, its
 * calories in kcal and its formatted duration. The adapter keeps no copy of its own and reads the
 * activity's records on every call.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.smart.movement.db.RunData;

public class RunHistoryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final HistoryRunActivity activity;

    public RunHistoryAdapter(HistoryRunActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Positions must be below getCount, and each element is cast to RunData.
     */
    public RunData getRunRecord(int i) {
        return (RunData) activity.records.get(i);
    }

    @Override
    public int getCount() {
        // A null records list counts as empty, so the list shows no rows.
        return activity.records == null ? 0 : activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRunRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        StatsHolder holder = null;
        // Only a new row inflates the layout and stores a holder in its tag. A recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_run_history, parent, false);
            holder = new StatsHolder(this,  convertView);
            convertView.setTag(holder);
        } else {
            holder = (StatsHolder) convertView.getTag();
        }

        RunData cur = this.getRunRecord(i);
        holder.titleText.setText(TimeUtils.formatMillis(cur.getDate(), "yyyy-MM-dd HH:mm"));
        // Zero or negative calories show as 0, and a stored 2500 becomes 2.5 before formatting and
        // the kcal suffix.
        holder.valueText.setText(activity.distanceFormat.format((cur.getKal() <= 0 ? 0 : cur.getKal()) / 1000.0) + "kcal");
        holder.unitText.setText(activity.formatTime(cur.getTime()));

        return convertView;
    }

}
