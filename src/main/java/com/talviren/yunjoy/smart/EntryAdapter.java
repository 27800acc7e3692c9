/*
 * Feeds the music screen's musicList into a list view, one row per PlaylistItem, and marks the row
 * of the track now playing. Rows are recycled through the EntryViewHolder stored in each view's
 * tag. The highlight depends on the activity's currentEntry and playState, so callers refresh the
 * adapter when either changes. Each refresh also switches the screen between the track list and
 * the disc panel, depending on whether the list is empty.
 */
package com.talviren.yunjoy.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.actions.ibluz.manager.PlaylistItem;
import com.talviren.yunjoy.R;

public class EntryAdapter extends BaseAdapter {
    final BluetoothMusicActivity activity;
    LayoutInflater inflater;

    public EntryAdapter(BluetoothMusicActivity activity,
                        Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public PlaylistItem getEntry(int position) {
        return activity.musicList.get(position);
    }

    @Override
    public int getCount() {
        return activity.musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder viewHolder = null;
        // A fresh row is inflated and bound once, and a recycled row reuses the holder kept in its
        // tag, so every visual state below is set again on both branches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.track_list_item, parent, false);
            viewHolder = new EntryViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EntryViewHolder) convertView.getTag();
        }
        // trackNumber counts from one and positions count from zero: track 3 matches position 2.
        if (activity.currentEntry != null && (activity.currentEntry.trackNumber - 1) == position) {
            viewHolder.selectedMarker.setSelected(true);
            viewHolder.highlightView.setVisibility(View.VISIBLE);
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
            //判断播放状态
            if (activity.playState == 1) {
                // Only playState 1 spins the icon; any other state stops the animation but leaves
                // the icon visible.
                activity.listSpinner.startSpin(viewHolder.playingIcon, R.anim.lyric_animation);
            } else {
                viewHolder.playingIcon.clearAnimation();
            }
        } else {
            viewHolder.highlightView.setVisibility(View.INVISIBLE);
            viewHolder.selectedMarker.setSelected(false);
            viewHolder.playingIcon.clearAnimation();
            viewHolder.playingIcon.setVisibility(View.INVISIBLE);
        }

        // Pads to two digits: position 0 shows 01, position 9 shows 10 and position 99 shows 100.
        viewHolder.indexText.setText(position + 1 < 10 ? "0" + (position + 1) : (position + 1) + "");
        PlaylistItem entry = getEntry(position);
        viewHolder.titleText.setText(entry.title != null ? entry.title : "unknow");
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An empty list shows the disc panel and starts the disc; a list with any track shows the
        // list and pauses the disc.
        if (getCount() <= 0) {
            activity.modeButton.setImageResource(R.drawable.disc_mode);
            activity.playerPanel.setVisibility(View.VISIBLE);
            activity.swipeRefresh.setVisibility(View.INVISIBLE);
            activity.cdView.play();
        } else {
            activity.modeButton.setImageResource(R.drawable.disc_list_mode);
            activity.swipeRefresh.setVisibility(View.VISIBLE);
            activity.playerPanel.setVisibility(View.GONE);
            activity.cdView.pause();
        }
    }
}
