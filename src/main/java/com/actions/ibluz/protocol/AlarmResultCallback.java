package com.actions.ibluz.protocol;

/**
 * Receives the device time (0x4133).
 */
public interface AlarmResultCallback {
    void onAlarmResult(AlarmResult result);
}
