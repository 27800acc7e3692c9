/*
 * Passed to PlayerListener.onPlayerEvent so the listener can answer: opening sends repeat mode 0,
 * closing sends 1, and an index change sets the equalizer.
 */
package com.actions.ibluz.manager;

class PlayerRelay implements ControlListener {
	final BluzManager owner;

	PlayerRelay(BluzManager self) {
		owner = self;
	}

	@Override
	public void onOpen() {
		owner.protocol.setRepeatMode(0);
	}

	@Override
	public void onIndexChanged(int index) {
		owner.protocol.setEqualizer(index);
	}

	@Override
	public void onClose() {
		owner.protocol.setRepeatMode(1);
	}
}
