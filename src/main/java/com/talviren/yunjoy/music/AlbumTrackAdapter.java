/*
 * Binds the activity's tracks list to music_item rows and reads shared activity state on every
 * getView call. clickedPosition and hasMore pick the thumb icon, isLoading chooses between loading
 * a cover and showing a placeholder, and isFirstLoad with lastIndex decide which row shows its
 * control bar. Each bind attaches new listeners that carry the row position back into the
 * activity, so any change to this state appears only after notifyDataSetChanged.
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
 * 专辑音轨列表适配器
 */
public class AlbumTrackAdapter extends BaseAdapter {

    final AlbumListActivity activity;
    LayoutInflater inflater;

    /**
     * 构造方法
     * @param activity 主类的引用
     * @param context 上下文
     */
	public AlbumTrackAdapter(AlbumListActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

    /**
     * 获取专辑音轨
     * @param position 位置
     * @return 专辑音轨
     */
	public Track getTrack(int position) {
		// There is no bounds check, so position must be below the tracks size that getCount
		// reports.
		return activity.tracks.get(position);
	}

	@Override
	public int getCount() {
		return activity.tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTrack(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when tracks are cleared or refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MusicViewHolder viewHolder;
		// Only a new row is inflated and injected; a recycled row reuses the holder kept in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_item, parent, false);
			viewHolder = new MusicViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MusicViewHolder) convertView.getTag();
		}

		// The clicked row gets the play drawable only while hasMore is true. PlayerInitListener
		// sets hasMore on start and clears it on pause or completion; every other row gets play3.
		if (activity.clickedPosition == position) {
			if (activity.hasMore) {
				viewHolder.thumbView.setImageResource(R.drawable.play);
			} else {
				viewHolder.thumbView.setImageResource(R.drawable.play3);
			}			
			viewHolder.headerLayout.setSelected(true);

		} else {
			viewHolder.headerLayout.setSelected(false);
			viewHolder.thumbView.setImageResource(R.drawable.play3);
		}

		// A new listener is set on every bind because a recycled view may now stand for a
		// different position.
		viewHolder.coverView.setOnClickListener(new PlayToggleListener(activity, viewHolder.coverView, position));

		Track track = getTrack(position);
		
		// While the list is scrolling the row shows a placeholder, and the idle-state redraw from
		// AlbumListScrollListener loads the real cover later.
		if (!activity.isLoading) {
			// load thumb			
			activity.loadCover(viewHolder.coverView, track.getCoverUrlMiddle(), false, position);
		} else {
			Log.d("AlbumListActivity", "isscroll");
			viewHolder.coverView.setImageResource(R.drawable.default_cover_middle);
		}	
		
		// The control bar opens only on the row that matches lastIndex while isFirstLoad is set.
		// Every other row is collapsed, so a recycled view does not keep a bar open.
		if (activity.isFirstLoad && activity.lastIndex == position) {
			viewHolder.controlLayout.setVisibility(View.VISIBLE);
			viewHolder.playButton.setSelected(true);
		} else {
			viewHolder.controlLayout.setVisibility(View.GONE);
			viewHolder.playButton.setSelected(false);
		}
		
		viewHolder.countView.setText(TimeUtils.formatDuration(track.getDuration()));
		viewHolder.artistView.setText(track.getPlayCount() + "");
		viewHolder.titleView.setText(track.getTrackTitle());

		// 展开或收起操作栏
		viewHolder.playButton.setOnClickListener(new TrackCheckClickListener(this, position));

		// timeView and countView2 send actions "1" and "2" with this position through
		// updateSortHeader.
		viewHolder.timeView.setOnClickListener(new CollectClickListener(this, position));

		viewHolder.countView2.setOnClickListener(new DownloadClickListener(this, position));

		// 分享
		viewHolder.nameView.setOnClickListener(new ShareTrackClickListener(this, track));

		return convertView;
	}	
}
