/*
 * Ready callback passed when opening the player controller; it does nothing, because SmartFragment
 * attaches its listeners right after opening.
 */
package com.talviren.yunjoy.smart;

class NoopRefreshListener implements com.actions.ibluz.manager.ReadyCallback {
    final SmartFragment fragment;

    NoopRefreshListener(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onReady() {
    }
}
