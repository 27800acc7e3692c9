/*
 * Binds the activity's informations list to the discovery rows. The adapter keeps no copy of the
 * list, so count, items and views always read it live. The list must therefore be changed before
 * notifyDataSetChanged is called.
 */
package com.talviren.yunjoy.main.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.InformationDto;

/**
 * 发现列表适配器: 每行显示图片, 标题, 内容和阅读次数
 */
class InformationAdapter extends BaseAdapter {
    final DiscoverActivity activity;

    InformationAdapter(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.informations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.informations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever the list is cleared or new
        // items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every child view is looked up and rebound below, so
        // nothing from the row's previous item stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_discover_push, parent, false);
        }
        InformationDto dto = activity.informations.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.item_discover_image);
        TextView title = (TextView) convertView.findViewById(R.id.item_discover_title);
        TextView content = (TextView) convertView.findViewById(R.id.item_discover_content);
        TextView readCount = (TextView) convertView.findViewById(R.id.item_discover_read_count);
        activity.loadImage(image, dto.getImg());
        title.setText(dto.getTitle());
        content.setText(dto.getContent());
        readCount.setText(activity.getString(R.string.discover_read_count,
                dto.getReadCount() == null ? 0 : dto.getReadCount()));
        return convertView;
    }
}
