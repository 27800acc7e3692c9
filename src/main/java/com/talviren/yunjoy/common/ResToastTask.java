/*
 * Runs on a thread started by ToastUtil and only posts a ResToastPoster to the main-looper
 * Handler, where the resource toast is actually shown.
 */
package com.talviren.yunjoy.common;

import android.content.Context;

class ResToastTask implements Runnable {

  private final int resId;
  private final int duration;
  private final Context context;

  ResToastTask(int resId, int duration, Context context) {
    this.resId = resId;
    this.duration = duration;
    this.context = context;
  }

  @Override
  public void run() {
    ToastUtil.mainHandler.post(new ResToastPoster(this, resId, duration, context));

  }
}
