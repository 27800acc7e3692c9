/*
 * Playback control returned by BluzManager.openPlayer: transport commands, item selection, paged
 * list loading, and queries for mode, index, count, position and duration.
 */
package com.actions.ibluz.manager;

public abstract interface PlayerController {

    void setState(StateListener aState);
	void enqueue(int start, int count, ListCallback callback);
	void setTrackListener(ResultCallback callback);
    void play();
    void pause();
    void previous();
    void next();
    void selectItem(int aInt);
    int getPlayMode();
    int getCurrentIndex();
    int getSongCount();
	void setEq(int aIndex);
	int getCurrentPosition();
	int getDuration();
}
