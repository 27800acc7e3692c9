/*
 * Per-row click handler from AlbumTrackAdapter. It sends action "1" and its fixed row position to
 * updateSortHeader; TrackOperationCallback maps the same code to startBackgroundTask.
 */
package com.talviren.yunjoy.music;

import android.view.View;

class CollectClickListener implements View.OnClickListener {

    final AlbumTrackAdapter adapter;
    private final int position;

    /**
     * 构造函数
     * @param adapter 专辑音轨列表适配器
     * @param position 位置
     */
    CollectClickListener(AlbumTrackAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.updateSortHeader("1", position);
	}
}
