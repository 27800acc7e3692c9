/*
 * One-shot notice that the manager or a controller is ready.
 */
package com.actions.ibluz.manager;

public interface ReadyCallback {
    void onReady();
}
