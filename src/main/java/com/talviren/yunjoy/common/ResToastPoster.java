/*
 * Runs on the main thread to show a string-resource toast. It reuses the single shared
 * ToastUtil.toast, so a new message replaces the current one instead of queueing behind it.
 */
package com.talviren.yunjoy.common;

import android.content.Context;
import android.widget.Toast;

class ResToastPoster implements Runnable {

  private final int resId;
  private final int duration;
  private final Context context;
  final ResToastTask task;

  ResToastPoster(ResToastTask task, int resId, int duration, Context context) {
    this.task = task;
    this.resId = resId;
    this.duration = duration;
    this.context = context;
  }

  @Override
  public void run() {
    // Holding toastLock keeps the null check and the creation of the shared toast together.
    synchronized (ToastUtil.toastLock) {
      if (ToastUtil.toast != null) {
        ToastUtil.toast.setText(resId);
        ToastUtil.toast.setDuration(duration);
      } else {
        // The first toast is created with this context; later calls only reset its text and
        // duration.
        ToastUtil.toast = Toast.makeText(context, resId, duration);
      }

      ToastUtil.toast.show();
    }
  }
}
