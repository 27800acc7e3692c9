/*
 * Outcome callback: onSuccess has no arguments, and onFailure carries a descriptive string.
 */
package com.talviren.yunjoy.view;

public interface ResultCallback {
    void onSuccess();
    void onFailure(String info);

}
