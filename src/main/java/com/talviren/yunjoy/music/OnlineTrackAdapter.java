/*
 * Binds the play activity's trackList to track_item rows and reads activity state on each bind.
 * isSelectMode swaps the checkbox for the index number, selectPosition marks the playing row, and
 * checkedPositions restores each checkbox. Each bind sets a new CheckBoxClickListener2 for that
 * position, which writes back to checkedPositions, so any change to this state appears only after
 * notifyDataSetChanged.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 在线播放列表适配器
 */
public class OnlineTrackAdapter extends BaseAdapter {

    final OnlineMusicPlayActivity activity;
    LayoutInflater inflater;

    /**
     * 构造方法
     * @param activity 主类的引用
     * @param context 上下文
     */
	public OnlineTrackAdapter(OnlineMusicPlayActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null trackList counts as empty, so the list shows no rows instead of failing.
		return activity.trackList != null && activity.trackList.size() > 0 ? activity.trackList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check; it relies on trackList being set for any
		// position that getCount reported.
		return activity.trackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OnlineTrackViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.track_item, parent, false);
			viewHolder = new OnlineTrackViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OnlineTrackViewHolder) convertView.getTag();
		}
		if (activity.isSelectMode) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.indexView.setVisibility(View.GONE);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.indexView.setVisibility(View.VISIBLE);
		}
		
		
		// Numbers are 1-based and padded to two digits: position 0 shows "01", and position 9
		// shows "10".
		if (position + 1 < 10) {
			viewHolder.indexView.setText("0" + (position + 1));
		} else {
			viewHolder.indexView.setText(position + 1 + "");
		}
		
		Track track = (Track) getItem(position);
		String title = track.getTrackTitle();
		// Every track needs an announcer, because its nickname fills the artist field.
		String artist = track.getAnnouncer().getNickname();
		long duration = track.getDuration();
		viewHolder.titleView.setText(title);
		viewHolder.artistView.setText(artist);
		viewHolder.durationView.setText(TimeUtils.formatDuration(duration));

		Log.i("BasePlayActivity", "selectPosition=" + activity.selectPosition);
		// Only the row at selectPosition is marked selected and shows the playing icon; the icon
		// on other rows is made invisible, not gone.
		if (activity.selectPosition == position) {
			viewHolder.itemView.setSelected(true);
			viewHolder.playingIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemView.setSelected(false);
			viewHolder.playingIcon.setVisibility(View.INVISIBLE);
		}

		// containsKey guards the get, because a missing key returns null and would fail when
		// unboxed. Any other case resets the box, so a recycled row does not keep an old tick.
		if (activity.checkedPositions.containsKey(position) && activity.checkedPositions.get(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener2(this, viewHolder.checkBox, position));

		
		return convertView;
	}
	
}
