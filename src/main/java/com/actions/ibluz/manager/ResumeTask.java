/*
 * Starts one poll cycle only when no request is outstanding and polling is running: it arms
 * PollTask's one-second timeout, then requests status.
 */
package com.actions.ibluz.manager;

class ResumeTask implements Runnable
{
	final BluzManager owner;

	ResumeTask(BluzManager manager)
	{
		owner = manager;
	}

	@Override
	public synchronized void run() {
		if (owner.pollingPaused && owner.running) {
			owner.handler.removeCallbacks(owner.pollTask);
			owner.handler.postDelayed(owner.pollTask, 1000L);
			owner.requestStatus();
		}
	}
}
