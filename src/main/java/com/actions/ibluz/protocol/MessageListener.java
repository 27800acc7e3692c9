/*
 * Receives each packet read by Transceiver: key, two arguments and payload bytes.
 */
package com.actions.ibluz.protocol;

public interface MessageListener {
    public void onPacket(int what, int arg1, int arg2, byte[] data);
}
