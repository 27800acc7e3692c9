/*
 * Lets callers open a PlayerController, with a callback that runs once it is ready.
 */
package com.actions.ibluz.manager;

public abstract interface ControllerProvider {

	PlayerController openPlayer(ReadyCallback callback);

}
