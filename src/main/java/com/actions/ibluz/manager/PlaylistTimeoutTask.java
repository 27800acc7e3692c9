package com.actions.ibluz.manager;

import android.util.Log;

/**
 * Runs when a page request's 5-second timeout fires with no reply yet. The first two timeouts
 * resend the current request, and the third gives up.
 */
class PlaylistTimeoutTask implements Runnable {
    final PlaylistManager owner;

    PlaylistTimeoutTask(PlaylistManager manager) {
        this.owner = manager;
    }

    @Override
    public synchronized void run() {
        if(!this.owner.responded) {
            if(this.owner.retryCount < 2) {
                Log.w("BluzManager", "plist no reponse:" + this.owner.currentIndex);
                this.owner.requestPlaylist(this.owner.currentIndex);
            } else {
                Log.w("BluzManager", "plist quit");
            }

            // The count goes 0, then 1, then 2 across the retries; at 2 the else branch logs quit,
            // and no further timeout is armed.
            ++this.owner.retryCount;
        }

    }
}
