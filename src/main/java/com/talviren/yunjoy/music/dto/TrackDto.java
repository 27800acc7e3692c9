/*
 * Maps one xUtils table row holding a single track. The JSON string of the track is stored as it
 * is, together with the album id and order number used to find it. OnlineMusicDao reads and writes
 * these rows.
 */
package com.talviren.yunjoy.music.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "online_music_list")
public class TrackDto {
	/**
	 * The database assigns this on insert; an update needs it set to the stored row's value.
	 */
	@Column(name = "_id", isId = true, autoGen = true)
	private int _id;
	/**
	 * Together with orderNum, this is the lookup key used by OnlineMusicDao's find, delete and
	 * saveOrUpdate.
	 */
	@Column(name = "albumId")
	private long albumId; //专辑 id
	@Column(name = "orderNum")
	private long orderNum; //发表序号
	/**
	 * OnlinePlayerService parses this back into a Track with Gson; rows that fail to parse are
	 * skipped there.
	 */
	@Column(name = "trackStr")
	private String trackStr; //声音的 JSON 字符串
	@Column(name = "sortId")
	private int sortId;
	public long getAlbumId() {
		return albumId;
	}
 
	public long getOrderNum() {
		return orderNum;
	}
	public int getSortId() {
		return sortId;
	}
	public String getTrackStr() {
		return trackStr;
	}
	public int get_id() {
		return _id;
	}
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public void setOrderNum(long orderNum) {
		this.orderNum = orderNum;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public void setTrackStr(String trackStr) {
		this.trackStr = trackStr;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	@Override
	public String toString() {
		// The output includes the full track JSON, so it can be long.
		return "TrackDto [_id=" + _id + ", albumId=" + albumId + ", orderNum="
				+ orderNum + ", trackStr=" + trackStr + ", sortId=" + sortId
				+ "]";
	}
}
