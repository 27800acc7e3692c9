/*
 * Holds the views of one play-list row, filled by xUtils from the @ViewInject ids when
 * constructed, so OnlineTrackAdapter can rebind a recycled row. checkBox and indexView take turns
 * according to select mode, and itemView with playingIcon mark the playing track.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 在线音乐 音轨列表视图
 * 
 */
public class OnlineTrackViewHolder {
	
    @ViewInject(R.id.track_item_root)
	View itemView;
	
	@ViewInject(R.id.track_album_playing)
	View playingIcon;
	
	@ViewInject(R.id.track_number)
	TextView indexView;
	
	@ViewInject(R.id.music_item_checkbox)
	CheckBox checkBox;
	
	@ViewInject(R.id.music_item_title)
	TextView titleView;
	
	@ViewInject(R.id.music_item_artist)
	TextView artistView;
	
	@ViewInject(R.id.music_item_duration)
	TextView durationView;

	final OnlineTrackAdapter adapter;
	
    /**
     * 构造函数
     * @param adapter 播放列表适配器
     * @param view 列表项视图
     */
    public OnlineTrackViewHolder(OnlineTrackAdapter adapter, View view) {
		this.adapter = adapter;
		
		x.view().inject(this, view);
	}
}
