package com.actions.ibluz.protocol;

/**
 * Receives the playing track's info (0x4110).
 */
public interface YesNoFlag {
    void onTrackInfo(RecordViewHolder info);
}
