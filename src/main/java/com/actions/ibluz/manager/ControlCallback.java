/*
 * Implements RecordController for a BluzManager by forwarding pause, play, previous and next to
 * its protocol and by installing an IndexListener.
 */
package com.actions.ibluz.manager;

class ControlCallback implements RecordController {
    final BluzManager owner;

    ControlCallback(BluzManager manager) {
        this.owner = manager;
    }

    @Override
    public void pausePlayback() {
        this.owner.protocol.pause();
    }

    @Override
    public void onDeviceStatus(IndexListener indexListener) {
        // subFlag is set together with the listener, so each newly installed listener starts from
        // subFlag -1.
        this.owner.subFlag = -1;
        this.owner.indexListener = indexListener;
    }

    @Override
    public void resumePlayback() {
        this.owner.protocol.play();
    }

    @Override
    public void skipPrevious() {
        this.owner.protocol.sendPrevious();
    }

    @Override
    public void skipNext() {
        this.owner.protocol.sendNext();
    }
}
