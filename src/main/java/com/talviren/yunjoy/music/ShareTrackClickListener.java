/*
 * Opens the share panel for one album track. It passes a title built from the track name, a
 * share-page link on the app server with the track's data id, the middle cover and a fixed content
 * string.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 分享按钮 点击事件监听器
 *
 */
class ShareTrackClickListener implements View.OnClickListener {

    final AlbumTrackAdapter adapter;
    private final Track track;

    /**
     * 构造函数
     * @param adapter 专辑音轨列表适配器
     * @param track 音轨
     */
    ShareTrackClickListener(AlbumTrackAdapter adapter, Track track) {
		this.adapter = adapter;
		// The track is captured at bind time, so a click shares the track the row showed when it
		// was bound.
		this.track = track;
	}

	@Override
	public void onClick(View view) {		

		adapter.activity.playbackHelper.showShare(view, adapter.activity.getResources().getString(R.string.music_share_title, track.getTrackTitle()), ApiClientBase.serverHost() + "/CloundSystem/page/share?id="
				+ track.getDataId(), track.getCoverUrlMiddle(), adapter.activity.getResources().getString(R.string.music_share_content));
	}
}
