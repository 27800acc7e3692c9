// Stand-in for the Ximalaya open SDK (not served): one playable track of the catalogue. The app stores it
// as Gson JSON and sends it in intents, so it round-trips through Gson and through a Parcel (as its JSON).
package com.ximalaya.ting.android.opensdk.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel implements Parcelable {

	@SerializedName("track_title")
	private String trackTitle;
	@SerializedName("order_num")
	private int orderNum;
	/** seconds */
	private int duration;
	@SerializedName("play_count")
	private long playCount;
	@SerializedName("cover_url_middle")
	private String coverUrlMiddle;
	@SerializedName("cover_url_large")
	private String coverUrlLarge;
	private Announcer announcer;
	@SerializedName("subordinated_album")
	private SubordinatedAlbum album;
	@SerializedName("play_url_64")
	private String playUrl64;

	public String getTrackTitle() {
		return trackTitle;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public int getDuration() {
		return duration;
	}

	public long getPlayCount() {
		return playCount;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public String getCoverUrlLarge() {
		return coverUrlLarge;
	}

	public Announcer getAnnouncer() {
		return announcer;
	}

	public SubordinatedAlbum getAlbum() {
		return album;
	}

	public String getPlayUrl64() {
		return playUrl64;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}

	public static final Creator<Track> CREATOR = new Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel source) {
			return new Gson().fromJson(source.readString(), Track.class);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};
}
