/*
 * SDK data callback for a batch track request. On success it hands the first returned track to the
 * play activity; on failure it shows a load-failed toast.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

class TrackListCallback implements IDataCallBack {
    final OnlineMusicPlayActivity activity;

    TrackListCallback(OnlineMusicPlayActivity onlineMusicPlayActivity) {
        this.activity = onlineMusicPlayActivity;
    }

    @Override
    public void onSuccess(XimalayaResponse responseObject) {
        // The response is cast to BatchTrackList, so this callback fits only requests that return
        // one.
        onTrackListLoaded((BatchTrackList) responseObject);
    }

    public void onTrackListLoaded(BatchTrackList list) {
        List<Track> trackList = list.getTracks();
        Log.d("BasePlayActivity", "trackList=" + trackList + ",object=" + list.toString());
        // A null or empty track list is ignored with no toast, and nothing is played.
        if (trackList != null && trackList.size() > 0) {
            activity.playTrackInList(trackList.get(0));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.track_list_loaded_failed));
    }
}
