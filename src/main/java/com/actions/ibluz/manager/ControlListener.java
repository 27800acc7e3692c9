/*
 * Receives open, close and index-change notifications; implementers provide all three.
 */
package com.actions.ibluz.manager;

public interface ControlListener {
    void onOpen();

    void onIndexChanged(int index);

    void onClose();
}
