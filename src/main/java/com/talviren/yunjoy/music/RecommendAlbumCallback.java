/*
 * Receives one page of recommended albums from the Ximalaya SDK. A refresh empties the list and
 * resets currentPage to 1 before adding, and a page that has albums is appended and advances
 * currentPage. Both success and error end the grid's pull-to-refresh state.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

// 推荐专辑列表回调
class RecommendAlbumCallback implements IDataCallBack {

	final RecommendMusicActivity activity;
    private final boolean isRefresh;

	RecommendAlbumCallback(RecommendMusicActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	public void onAlbumsLoaded(AlbumList object) {

		if (isRefresh) {
			activity.albums.clear();
			activity.currentPage = 1;
        }

		// Example: a refresh that returns 20 albums leaves 20 in the list and currentPage at 2,
		// while an empty page adds nothing and leaves the page number unchanged.
		if (object != null && object.getAlbums() != null && object.getAlbums().size() > 0) {
			Log.d("RecommendMusicActivity", "object=" + object.getAlbums());		
			activity.albums.addAll(object.getAlbums());	
			activity.currentPage++;
		}

		if (activity.albumAdapter != null) {
			activity.albumAdapter.notifyDataSetChanged();
		}
		
		activity.albumGrid.onRefreshComplete();	
	}

	@Override
	public void onSuccess(XimalayaResponse object) {
		// The cast assumes the request asked for an album list, since another response type would
		// throw ClassCastException.
		onAlbumsLoaded((AlbumList) object);
	}

	@Override
	public void onError(int code, String message) {
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.load_error));
		activity.albumGrid.onRefreshComplete();
	}
}
