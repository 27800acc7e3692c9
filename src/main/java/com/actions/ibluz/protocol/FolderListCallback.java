package com.actions.ibluz.protocol;

import java.util.List;

/**
 * Receives a list of 32-byte entries: the folder list (0x4103) or the user ring sets (0x4132).
 */
public interface FolderListCallback {
    void onFolderList(List<TrackEntry> list);
}
