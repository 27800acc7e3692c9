// Stand-in for the Ximalaya open SDK (not served): the album a track belongs to, as the track carries it.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class SubordinatedAlbum {

	@SerializedName("id")
	private long albumId;

	public long getAlbumId() {
		return albumId;
	}
}
