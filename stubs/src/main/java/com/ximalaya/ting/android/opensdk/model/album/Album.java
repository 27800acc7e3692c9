// Stand-in for the Ximalaya open SDK (not served): one album of the catalogue.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills this album from the catalogue JSON, and getAlbums sets include_track_count to the
 * length of its tracks array.
 */
public class Album {

	private long id;
	@SerializedName("album_title")
	private String albumTitle;
	@SerializedName("cover_url_middle")
	private String coverUrlMiddle;
	@SerializedName("cover_url_large")
	private String coverUrlLarge;
	@SerializedName("play_count")
	private long playCount;
	@SerializedName("include_track_count")
	private long includeTrackCount;
	private Announcer announcer;

	public long getId() {
		return id;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public String getCoverUrlLarge() {
		return coverUrlLarge;
	}

	public long getPlayCount() {
		return playCount;
	}

	public long getIncludeTrackCount() {
		return includeTrackCount;
	}

	public Announcer getAnnouncer() {
		return announcer;
	}
}
