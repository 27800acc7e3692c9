package com.actions.ibluz.manager;

/**
 * The playing track. trackNumber is its 1-based position in the playlist.
 */
public class MusicEntry {
	public String format;
	public String title;
	public String artist;
	public String album;
	public String genre;
	public String name;
	public int shuffleMode;
	public int repeatMode;
	public int trackNumber;
}
