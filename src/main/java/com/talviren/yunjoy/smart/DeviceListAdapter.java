/*
 * Adapts SmartControlFragment's devices list to the device grid, reading the fragment's list and
 * its saved advices each time a cell is drawn. getView recycles cells through DeviceViewHolder. It
 * labels each device with its saved name and icon when an advice has the same address, or with the
 * system name and a default icon otherwise. Remote icon URLs are loaded through the fragment's
 * loadIcon.
 */
package com.talviren.yunjoy.smart;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.BluetoothAdvicesDto;
import com.talviren.yunjoy.smart.bluetooth.BluetoothDeviceEntry;

class DeviceListAdapter extends BaseAdapter {
    final SmartControlFragment owner;
    LayoutInflater inflater;

    public DeviceListAdapter(SmartControlFragment owner) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(owner.getContext());
    }

    /**
     * Bounds must be set before setCompoundDrawables, which draws a drawable at its bounds. The
     * minimum size puts the icon at its natural size above the text.
     */
    private void setIconAndText(Drawable drawable, TextView nameView, String text) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, drawable, null, null);
        nameView.setText(text);
    }

    /**
     * Only one exact trimmed name gets the air icon; every other name gets the speaker. With a
     * null or empty name, the speaker icon is shown with an empty label.
     */
    private void bindDefaultIcon(BluetoothDeviceEntry deviceEntry, TextView nameView) {
        String name = deviceEntry.device.getName();

        if (name != null && !TextUtils.isEmpty(name)) {
            Drawable drawable = "JBL".equals(name.trim())
                    ? owner.getResources().getDrawable(R.drawable.speaker)
                    : "V8.Control".equals(name.trim())
                    ? owner.getResources().getDrawable(R.drawable.air)
                    : owner.getResources().getDrawable(R.drawable.speaker);

            setIconAndText(drawable, nameView, deviceEntry.device.getName());
        } else {
            setIconAndText(owner.getResources().getDrawable(R.drawable.speaker), nameView, "");
        }
    }

    /**
     * The position indexes straight into the fragment's list, so it must be below getCount.
     */
    public BluetoothDeviceEntry getEntry(int position) {
        return owner.devices.get(position);
    }

    @Override
    public int getCount() {
        return owner.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;

        // A new cell is inflated and its holder kept in the view tag. A recycled cell reuses that
        // holder instead of looking up its view again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item_device, parent, false);
            holder = new DeviceViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        BluetoothDeviceEntry deviceEntry = getEntry(position);

        // An entry without a device gets a fixed label and nothing else is set.
        if (deviceEntry.device == null) {
            holder.nameView.setText("Audio_SPP_Stub");
        } else {
            if (owner.advices != null && owner.advices.size() > 0) {
                for (int i = 0; i < owner.advices.size(); i++) {
                    BluetoothAdvicesDto advice = owner.advices.get(i);

                    // Advices are matched by address, and the first match ends the loop.
                    if (deviceEntry.device.getAddress().equals(advice.getAddress())) {
                        // A saved new name wins, and an empty one falls back to the old name.
                        if (advice.getName() != null && !TextUtils.isEmpty(advice.getName())) {
                            holder.nameView.setText(advice.getName());
                        } else {
                            holder.nameView.setText(advice.getOldName());
                        }

                        if (advice.getImgUrl() != null && !TextUtils.isEmpty(advice.getImgUrl())) {
                            owner.loadIcon(holder.nameView, advice.getImgUrl());
                        } else {
                            // A negative sourceId falls back to the speaker icon. A non-negative
                            // one must be a valid index into coverResIds.
                            int imgIndex = advice.getSourceId();
                            Drawable drawable = owner.getResources().getDrawable(imgIndex >= 0 ? AdviceRenameActivity.coverResIds[imgIndex] : R.drawable.speaker);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.nameView.setCompoundDrawables(null, drawable, null, null);
                        }

                        // With three advices and no address match, i reaches 2 and the default
                        // icon is bound. A match at index 0 breaks before that check.
                        break;
                    } else if (i == owner.advices.size() - 1) {
                        // 系统默认的图标设置
                        bindDefaultIcon(deviceEntry, holder.nameView);
                    }
                }
            } else {
                // 系统默认的图标设置
                bindDefaultIcon(deviceEntry, holder.nameView);
            }
        }

        return convertView;
    }
}
