/*
 * Lists the local playlist held by the LocalMusicManager singleton, one row per track with a
 * two-digit number, name, singer and formatted duration. The row at the activity's currentIndex is
 * highlighted and shows the playing icon; LocalMusicReceiver updates that index and calls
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
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.TimeUtils;

public class LocalMusicAdapter extends BaseAdapter {

	LayoutInflater inflater;

	public LocalMusicAdapter(LocalMusicPlayActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	final LocalMusicPlayActivity activity;

	@Override
	public int getCount() {
		// Count and items are read live from the manager, so changes to its playlist show after
		// the next notifyDataSetChanged.
		return LocalMusicManager.getInstance().getPlayList().size();
	}

	@Override
	public Object getItem(int position) {
		return LocalMusicManager.getInstance().getPlayList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalMusicViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.track_list_item, parent, false);
			viewHolder = new LocalMusicViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocalMusicViewHolder) convertView.getTag();
		}
		// Numbers are one-based and padded to two digits: position 0 shows 01, position 9 shows
		// 10.
		viewHolder.trackNumberView.setText((position+1)<10?"0"+(position + 1):(position + 1)+"");
		LocalMp3Dto item = (LocalMp3Dto) getItem(position);
		String name = item.getName();
		String singer = item.getSinger();
		// The stored duration is taken as milliseconds; 215000 becomes 215 seconds before
		// formatting.
		long duration = item.getDuration() / 1000;
		viewHolder.nameView.setText(name);
		viewHolder.singerView.setText(singer);
		viewHolder.durationView.setText(TimeUtils.formatDuration(duration));
		Log.i("BasePlayActivity", ("selectPosition=" + this.activity.currentIndex));
		// Both branches set the state, so a recycled row never keeps an old highlight or icon.
		if (this.activity.currentIndex == position) {
			viewHolder.highlightView.setSelected(true);
			viewHolder.playingIconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.highlightView.setSelected(false);
			viewHolder.playingIconView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
