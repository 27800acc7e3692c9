/*
 * Holds the name view of one device grid cell. xUtils fills nameView from the cell's view by its
 * @ViewInject id when the holder is built.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;

public class DeviceViewHolder {
    final DeviceListAdapter adapter;
    @ViewInject(R.id.device_name)
    TextView nameView;

    public DeviceViewHolder(DeviceListAdapter adapter, View view) {
        this.adapter = adapter;
        org.xutils.x.view().inject(this, view);
    }
}
