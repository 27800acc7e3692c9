/*
 * Takes the alarm list loaded for a ListManager and replaces the manager's alarm entries with
 * converted copies. On the first non-null result it also signals readiness to the owning
 * BluzManager.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.Alarm;
import com.actions.ibluz.protocol.LossWayType;

import java.util.Iterator;
import java.util.List;

class AlarmListHandler implements LossWayType {
    final ListManager owner;

    AlarmListHandler(ListManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAlarmsLoaded(List<Alarm> alarms) {
        // The list is cleared even when alarms is null, so a failed load leaves it empty and
        // readiness not yet signalled.
        this.owner.alarmEntries.clear();
        if(alarms != null) {
            Iterator<Alarm> iterator = alarms.iterator();

            while(iterator.hasNext()) {
                Alarm alarm = iterator.next();
                this.owner.alarmEntries.add(this.owner.toAlarmEntry(alarm));
            }

            // Because firstLoad is cleared here, later reloads refresh the list without notifying
            // again.
            if(this.owner.firstLoad) {
                this.owner.owner.notifyReady();
                this.owner.firstLoad = false;
            }
        }

    }
}
