package com.actions.ibluz.protocol;

import java.util.List;

/**
 * Receives the device's alarm list (0x4130).
 */
public interface LossWayType {
    void onAlarmsLoaded(List<Alarm> alarms);
}
