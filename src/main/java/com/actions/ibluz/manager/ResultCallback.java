/*
 * Receives one MusicEntry as a track result.
 */
package com.actions.ibluz.manager;

public interface ResultCallback {
    void onResult(MusicEntry entry);
}
