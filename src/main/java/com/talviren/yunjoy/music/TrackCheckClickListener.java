/*
 * Toggles isFirstLoad, but a click on a row other than lastIndex always opens the bar. For
 * example, with row 2 open, clicking row 5 moves the open bar to 5, and clicking row 5 again
 * closes it.
 */
package com.talviren.yunjoy.music;

import android.view.View;

// 展开或收起操作栏
class TrackCheckClickListener implements View.OnClickListener {

    final AlbumTrackAdapter adapter;
    final int position;

    /**
     * 构造函数
     * @param adapter 专辑音轨列表适配器
     * @param position 位置
     */
    public TrackCheckClickListener(AlbumTrackAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		
		if (!adapter.activity.isFirstLoad) {
			adapter.activity.isFirstLoad = true;
		} else {
			adapter.activity.isFirstLoad = false;
		}
		
		if (position != adapter.activity.lastIndex) {
			adapter.activity.isFirstLoad = true;
		}		
		adapter.activity.lastIndex = position;

		adapter.notifyDataSetChanged();

	}
}
