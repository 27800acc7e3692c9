/*
 * Lists the activity's eqNames as checkbox rows. Each of positions 0 to 5 is tied to one
 * FeatureItem, and its checkbox is shown only when the device's deviceFunctions map holds that
 * item's label. The tick comes from daeMap, which SettingClickListener updates on every click, so
 * the checked state survives row recycling.
 */
package com.talviren.yunjoy.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.main.activity.FeatureItem;

class SettingsAdapter extends BaseAdapter {
    final BluetoothMusicActivity activity;
    LayoutInflater inflater;

    public SettingsAdapter(BluetoothMusicActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public String getTitle(int position) {
        return activity.eqNames.get(position);
    }

    @Override
    public int getCount() {
        return activity.eqNames.size();
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder viewHolder = null;
        // A recycled row keeps its holder in the tag, and the tick, text and listener are set
        // again below on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eq_list_item, parent, false);
            viewHolder = new SettingViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SettingViewHolder) convertView.getTag();
        }

        // Example: position 2 shows its checkbox only if deviceFunctions holds the MULTI_EQUALIZER
        // label. A position above 5 matches no case, so its visibility stays as the recycled view
        // left it.
        switch (position) {
            case 0:
                if (activity.deviceFunctions.containsKey(FeatureItem.PASS_UP.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 1:
                if (activity.deviceFunctions.containsKey(FeatureItem.TREBLE_UP.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 2:
                if (activity.deviceFunctions.containsKey(FeatureItem.MULTI_EQUALIZER.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 3:
                if (activity.deviceFunctions.containsKey(FeatureItem.DYNAMIC_CONTROL.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 4:
                if (activity.deviceFunctions.containsKey(FeatureItem.SOUND_UP.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 5:
                if (activity.deviceFunctions.containsKey(FeatureItem.SOUND_DOWN.getLabel()))
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                else viewHolder.checkBox.setVisibility(View.GONE);
                break;
        }

        // A null map, a missing key or a false value all leave the box unticked; this runs on
        // every bind because a recycled box may still be ticked.
        if (activity.daeMap!=null&&activity.daeMap.containsKey(position) && activity.daeMap.get(position))
            viewHolder.checkBox.setChecked(true);
        else
            viewHolder.checkBox.setChecked(false);

        viewHolder.checkBox.setText(getTitle(position));
        // A new listener on every bind captures this row's position, because the recycled checkbox
        // may have served another position before.
        viewHolder.checkBox.setOnClickListener(new SettingClickListener(this,viewHolder.checkBox, position));
        return convertView;
    }
}
