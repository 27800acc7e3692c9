/*
 * Caches the checkbox of one settings row so SettingsAdapter can reuse recycled rows; xUtils fills
 * the field from the row view in the constructor.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.CheckBox;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SettingViewHolder {
    @ViewInject(R.id.setting)
    CheckBox checkBox;

    final SettingsAdapter adapter;

    public SettingViewHolder(SettingsAdapter adapter, View rootView) {
        this.adapter = adapter;
        x.view().inject(this, rootView);
    }

}
