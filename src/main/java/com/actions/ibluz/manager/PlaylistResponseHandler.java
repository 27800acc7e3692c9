/*
 * Handles one page reply for a PlaylistManager. A non-null list marks the request as answered,
 * resets the retry count, converts the items for the callback at the head of the pending queue,
 * removes that head and sends the next queued request. A null list changes nothing, which leaves
 * the timeout task free to retry.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.PlaylistItemInfo;
import com.actions.ibluz.protocol.PlaylistItemsCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PlaylistResponseHandler implements PlaylistItemsCallback {
    final PlaylistManager owner;

    PlaylistResponseHandler(PlaylistManager manager) {
        this.owner = manager;
    }

    @Override
    public void onPlaylistItems(List<PlaylistItemInfo> infos) {
        if(infos != null) {
            this.owner.responded = true;
            this.owner.retryCount = 0;
            // The reply is paired with the entry at index 0, which is the smallest pending key.
            ListCallback callback = this.owner.pendingRequests.valueAt(0);
            // With a null callback the page is not converted, but the key is still removed so the
            // queue moves on.
            if(callback != null) {
                ArrayList<PlaylistItem> items = new ArrayList<>();
                Iterator<PlaylistItemInfo> iterator = infos.iterator();

                while(iterator.hasNext()) {
                    PlaylistItemInfo info = iterator.next();
                    items.add(this.owner.toPlaylistItem(info));
                }

                callback.onSongsLoaded(items);
            }

            // Removing the head before requestPending makes the next key the new head.
            this.owner.pendingRequests.remove(this.owner.pendingRequests.keyAt(0));
            this.owner.requestPending();
        }

    }
}
