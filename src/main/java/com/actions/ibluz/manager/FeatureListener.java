/*
 * Gets boolean forms of four feature fields whenever BluzManager sees them change.
 */
package com.actions.ibluz.manager;

public interface FeatureListener {
    void onSourceChanged(boolean hasSource);
    void onTargetChanged(boolean hasTarget);
    void onExtra1Changed(boolean hasExtra);
    void onCodeChanged(boolean resolved);
}
