package com.actions.ibluz.manager;

/**
 * One playlist row. index is the track's 1-based position; texts the device did not send are null.
 */
public class PlaylistItem {
	public int index;
	public String format;
	public String title;
	public String artist;
	public String album;
	public String genre;
	public String name;
}
