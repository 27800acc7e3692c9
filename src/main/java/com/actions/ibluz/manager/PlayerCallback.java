/*
 * Implements ListController for a BluzManager: onReady sends the protocol's toggle command, and
 * setState installs a ModeListener.
 */
package com.actions.ibluz.manager;

class PlayerCallback implements ListController {
    final BluzManager owner;

    PlayerCallback(BluzManager manager) {
        this.owner = manager;
    }

    @Override
    public void onReady() {
        this.owner.protocol.toggle();
    }

    @Override
    public void setState(ModeListener modeListener) {
        // subMode goes back to -1 with every new listener, just as ControlCallback resets subFlag.
        this.owner.subMode = -1;
        this.owner.modeListener = modeListener;
    }
}
