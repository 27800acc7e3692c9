/*
 * Plain holder for a track or folder entry; toString prints index and name.
 */
package com.actions.ibluz.manager;

public class TrackEntry {
    public String name;
    public int index;
	public int position;

    @Override
    public String toString() {
        return index + ":" + name;
    }
}
