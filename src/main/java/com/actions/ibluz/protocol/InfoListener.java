package com.actions.ibluz.protocol;

/**
 * Raw reply: key, arg1, arg2 and payload. Used for the feature reply (0x4102) and for custom replies.
 */
public interface InfoListener {
    void onInfo(int key, int arg1, int arg2, byte[] data);
}
