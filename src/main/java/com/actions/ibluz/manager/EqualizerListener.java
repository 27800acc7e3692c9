/*
 * Receives BluzManager's two cached equalizer fields, one per overload, when they change.
 */
package com.actions.ibluz.manager;

public interface EqualizerListener {
    void onEqualizerChanged(int index);
    void onEqualizerChanged(byte index);
}
