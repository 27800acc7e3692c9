/*
 * Plain holder for one folder's fields; toString prints index and name.
 */
package com.actions.ibluz.manager;

public class FolderEntry {
    public int index;
    public String name;
    public int count;
    public int type;
    public int number;

    @Override
    public String toString() {
        return index + ":" + name;
    }
}
