/*
 * Reloads the run activity's records first and then recomputes its statistics from them.
 */
package com.talviren.yunjoy.main.activity;

class RunRefreshTask implements Runnable {
    final RunActivity activity;

    RunRefreshTask(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecords();
        activity.updateStatistics();
    }
}
