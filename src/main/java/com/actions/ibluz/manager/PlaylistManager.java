/*
 * Implements PlayerController for a BluzManager. Transport commands go straight to the protocol,
 * and the playback getters read the owner's cached fields. Playlist pages are fetched one at a
 * time: enqueue packs a start and a count into a SparseArray key, and requestPlaylist sends it and
 * arms a 5-second PlaylistTimeoutTask that retries. PlaylistResponseHandler then answers the head
 * callback, removes it and calls requestPending. notifyReady forwards readiness at most once,
 * either after TrackInfoHandler or from markStarted when there are no songs. close stops all
 * further requests.
 */
package com.actions.ibluz.manager;

import android.util.Log;
import android.util.SparseArray;

import com.actions.ibluz.protocol.PlaylistItemInfo;
import com.actions.ibluz.protocol.RecordViewHolder;

class PlaylistManager implements PlayerController {
    /**
     * True until notifyReady has forwarded readiness once; nothing sets it back.
     */
    private boolean readyPending;
    ResultCallback trackListener;
    private MarkerInterface infoListener;
    MusicEntry playlist;
    /**
     * Pending page callbacks keyed by count<<16|start; SparseArray keeps its keys sorted, so index
     * 0 holds the smallest key.
     */
    SparseArray<ListCallback> pendingRequests;
    /**
     * Key of the request in flight; the timeout task reuses it to resend that request.
     */
    int currentIndex;
    /**
     * False between sending a page request and getting a non-null reply; it starts true so a stray
     * timeout does nothing.
     */
    boolean responded;
    private boolean started;
    /**
     * Counts consecutive timeouts for the current request; each non-null reply resets it to 0.
     */
    int retryCount;
    /**
     * Once close sets this, requestPlaylist sends nothing, and that includes timeout retries.
     */
    private boolean closed;
    /**
     * A single Runnable instance is reused so that removeCallbacks can cancel whichever timeout is
     * armed.
     */
    private Runnable timeoutTask;
    final BluzManager owner;

    PlaylistManager(BluzManager manager) {
        this.owner = manager;
        this.playlist = null;
        this.infoListener = null;
        this.trackListener = null;
        this.pendingRequests = new SparseArray<>();
        this.readyPending = true;
        this.started = false;
        this.responded = true;
        this.retryCount = 0;
        this.closed = false;
        this.timeoutTask = new PlaylistTimeoutTask(this);
    }

    MusicEntry toPlaylistInfo(RecordViewHolder info) {
        MusicEntry entry = new MusicEntry();
        // The format and charset codes are used as indexes into BluzManager's lookup arrays and
        // must be within their bounds.
        entry.format = BluzManager.audioFormats[info.format];
        entry.title = BluzManager.readString(info.title, BluzManager.charsets[info.titleCharset]);
        entry.artist = BluzManager.readString(info.artist, BluzManager.charsets[info.artistCharset]);
        entry.album = BluzManager.readString(info.album, BluzManager.charsets[info.albumCharset]);
        entry.genre = BluzManager.readString(info.genre, BluzManager.charsets[info.genreCharset]);
        entry.name = BluzManager.readString(info.name, BluzManager.charsets[info.nameCharset]);
        return entry;
    }

    PlaylistItem toPlaylistItem(PlaylistItemInfo info) {
        PlaylistItem item = new PlaylistItem();
        item.index = info.index;
        item.format = BluzManager.audioFormats[info.format];
        // Unlike toPlaylistInfo, this skips missing text fields and leaves them at their
        // PlaylistItem defaults.
        if(info.title != null) {
            item.title = BluzManager.readString(info.title, BluzManager.charsets[info.titleCharset]);
        }

        if(info.artist != null) {
            item.artist = BluzManager.readString(info.artist, BluzManager.charsets[info.artistCharset]);
        }

        if(info.album != null) {
            item.album = BluzManager.readString(info.album, BluzManager.charsets[info.albumCharset]);
        }

        if(info.genre != null) {
            item.genre = BluzManager.readString(info.genre, BluzManager.charsets[info.genreCharset]);
        }

        if(info.name != null) {
            item.name = BluzManager.readString(info.name, BluzManager.charsets[info.nameCharset]);
        }

        return item;
    }

    final synchronized void requestPlaylist(int key) {
        if(!this.closed) {
            this.responded = false;
            this.currentIndex = key;
            // Cancelling before reposting keeps at most one timeout pending, so a retry restarts
            // the 5-second window.
            this.owner.handler.removeCallbacks(this.timeoutTask);
            this.owner.handler.postDelayed(this.timeoutTask, 5000L);
            // The key is unpacked with the low 16 bits as the first argument and the high 16 bits
            // as the second; key 655380 gives 20 and 10.
            this.owner.protocol.getPlaylist(key & '\uffff', key >> 16 & '\uffff', new PlaylistResponseHandler(this));
        }

    }

    final void requestPending() {
        if(this.pendingRequests.size() > 0) {
            // Only the head is sent; the other requests wait for its reply to chain on.
            this.requestPlaylist(this.pendingRequests.keyAt(0));
        }

    }

    final void notifyReady() {
        if(this.readyPending) {
            Log.v("BluzManager", "music notifyReady, songNum:" + this.owner.songCount);
            this.readyPending = false;
            this.owner.notifyReady();
        }

    }

    public synchronized void close() {
        this.closed = true;
        this.owner.handler.removeCallbacks(this.timeoutTask);
        this.pendingRequests.clear();
    }

    @Override
    public void selectItem(int index) {
        this.owner.protocol.select(index);
    }

    @Override
    public void enqueue(int start, int count, ListCallback callback) {
        // A request goes out at once only when the queue was empty; otherwise the reply chain of
        // the current request picks it up later.
        boolean idle = this.pendingRequests.size() == 0;
        // both values are packed into one key, the second in the upper 16 bits
        int key = count << 16 | start;
        // For start 20 and count 10, the key is 10<<16 | 20 = 655380. start must stay below 65536
        // or it spills into the count bits, and an equal key replaces the earlier callback.
        this.pendingRequests.append(key, callback);
        if(idle) {
            this.requestPlaylist(key);
        }

    }

    @Override
    public void setTrackListener(ResultCallback callback) {
        this.trackListener = callback;
    }

    @Override
    public void setState(StateListener stateListener) {
        // The play state, repeat and song caches reset to -1 whenever a new state listener is
        // installed, so the next report fires every callback.
        this.owner.playState = -1;
        this.owner.repeatState = -1;
        this.owner.songIndex = -1;
        this.owner.stateListener = stateListener;
    }

    @Override
    public void setEq(int value) {
        this.owner.protocol.setRepeatMode(value);
    }

    @Override
    public int getSongCount() {
        return this.owner.songCount;
    }

    public void markStarted() {
        this.started = true;
        // When songCount is 0, readiness is signalled here instead of waiting for
        // TrackInfoHandler.
        if(this.owner.songCount == 0) {
            this.notifyReady();
        }

    }

    public void requestInfo() {
        this.owner.protocol.getTrackInfo(new TrackInfoHandler(this));
    }

    @Override
    public void play() {
        this.owner.protocol.play();
    }

    @Override
    public void pause() {
        this.owner.protocol.pause();
    }

    @Override
    public void previous() {
        this.owner.protocol.sendPrevious();
    }

    @Override
    public void next() {
        this.owner.protocol.sendNext();
    }

    @Override
    public int getCurrentIndex() {
        return this.owner.songIndex;
    }

    @Override
    public int getPlayMode() {
        return this.owner.playMode;
    }

    @Override
    public int getCurrentPosition() {
        return this.owner.timeA;
    }

    @Override
    public int getDuration() {
        return this.owner.timeB;
    }

    public boolean isStarted() {
        return this.started;
    }

}
