// Stand-in for the Ximalaya open SDK (not served): the answer of CommonRequest.getBatchTracks.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

public class BatchTrackList extends XimalayaResponse {

	private final List<Track> tracks;

	public BatchTrackList(List<Track> tracks) {
		this.tracks = tracks;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
