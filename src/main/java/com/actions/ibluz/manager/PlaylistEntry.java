/*
 * Plain holder for a playlist entry; toString prints index and name.
 */
package com.actions.ibluz.manager;

public class PlaylistEntry {
    public String name;
    public int index;
    public int channel;

    @Override
    public String toString() {
        return index + ":" + name;
    }
}
