/*
 * Declares an empty interface that Transceiver implements; it adds no methods.
 */
package com.actions.ibluz.protocol;

public interface TransceiverListener {
}
