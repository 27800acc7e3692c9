// Stands for the Getui push SDK (com.igexin.sdk, not served): a plain stand-in with the members the
// app calls. Getui hands a message to the app as a broadcast to the app's receiver (declared in the
// manifest with action "com.igexin.sdk.action.<app id>") with the extras action (10001 = pass-through
// message), payload (byte[]), taskid and messageid; a test sends that broadcast the same way. The
// stand-in keeps the context it is started with and logs the feedback it is sent.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

	private static PushManager instance;

	private Context context;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Starts the push service for the app. */
	public void initialize(Context context) {
		this.context = context.getApplicationContext();
		Log.d("PushManager", "push service started for " + this.context.getPackageName());
	}

	/**
	 * Reports to the push server what the app did with a message (actionid 90001-90999 are the app's
	 * own codes). Fails while the service is not started.
	 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		if (this.context == null) {
			return false;
		}
		Log.d("PushManager", "feedback task=" + taskid + " message=" + messageid + " action=" + actionid);
		return true;
	}
}
