// Stand-in for the Ximalaya open SDK (not served): one page of an album's tracks (CommonRequest.getTracks),
// with the album's whole track count.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

public class TrackList extends XimalayaResponse {

	private final List<Track> tracks;
	private final int totalCount;

	public TrackList(List<Track> tracks, int totalCount) {
		this.tracks = tracks;
		this.totalCount = totalCount;
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
