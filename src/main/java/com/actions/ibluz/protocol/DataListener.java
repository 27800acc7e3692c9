package com.actions.ibluz.protocol;

/**
 * Receives the 0x4111 reply: arg1 and payload.
 */
public interface DataListener {
    void onData(int arg1, byte[] data);
}
