/*
 * Receives one page of album tracks from the Ximalaya SDK for AlbumListActivity. A refresh clears
 * tracks and resets pageNum to 1, a load-more ends the layout's loading state, and a page that has
 * tracks is appended and advances pageNum. Both success and error stop the refreshing spinner.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

// 专辑音轨列表回调
class TrackListCallback2 implements IDataCallBack {

	final AlbumListActivity activity;
    private final boolean isRefresh;

	TrackListCallback2(AlbumListActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	public void onTracksLoaded(TrackList object) {

		if (isRefresh) {
			activity.tracks.clear();
			activity.pageNum = 1;
		} else {
            activity.refreshLayout.setLoading(false);
        }

		// A total count of zero shows the no-track toast, but the rest still runs so the spinner
		// stops.
		if (object != null && object.getTotalCount() == 0) {
            ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.no_track_found));
		}

		// Example: a refresh that returns 20 tracks leaves 20 in the list and pageNum at 2, while
		// an empty page leaves pageNum unchanged.
		if (object != null && object.getTracks() != null && object.getTracks().size() > 0) {
			Log.d("AlbumListActivity", "track=" + object.getTracks().get(0));	
			activity.tracks.addAll(object.getTracks());	
			activity.pageNum++;
		}

		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(XimalayaResponse object) {
		onTracksLoaded((TrackList) object);
	}

	@Override
	public void onError(int code, String message) {
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.load_error));
		activity.refreshLayout.setRefreshing(false);

		// As in onTracksLoaded, the loading state is cleared only for a load-more request.
		if (!isRefresh) {
            activity.refreshLayout.setLoading(false);
		}
	}
}
