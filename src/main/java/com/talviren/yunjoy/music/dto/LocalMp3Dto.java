/*
 * Holds one local song's media-store facts, file path and album id as plain fields. PlayerService
 * plays a song from its path and treats two songs as the same song when their ids match, so id
 * must be filled for resuming to work.
 */
package com.talviren.yunjoy.music.dto;

import java.io.Serializable;

/**
 * 本地音乐: one audio row of the media store. It travels as a Serializable intent extra
 * (REFRESH_LOCAL_MUSIC_UI_DTO).
 */
public class LocalMp3Dto implements Serializable {

	/**
	 * A fixed serialisation version lets an instance put in an intent be read back by this class.
	 */
	private static final long serialVersionUID = 1L;

	private int id; // 媒体库 id
	private String name; // 歌名
	private String singer; // 歌手
	/**
	 * An int of milliseconds covers about 24 days; size is a long so files over 2 GB fit.
	 */
	private int duration; // 时长(毫秒)
	private long size; // 文件大小(字节)
	private String path; // 文件路径
	private int albumId; // 专辑 id

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	@Override
	public String toString() {
		return "LocalMp3Dto [id=" + id + ", name=" + name + ", singer=" + singer + ", duration=" + duration
				+ ", size=" + size + ", path=" + path + ", albumId=" + albumId + "]";
	}
}
