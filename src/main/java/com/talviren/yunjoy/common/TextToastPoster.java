/*
 * Main-thread counterpart of ResToastPoster for literal text: it updates and reshows the one
 * shared ToastUtil.toast, creating it from this context only when none exists yet.
 */
package com.talviren.yunjoy.common;

import android.content.Context;
import android.widget.Toast;

class TextToastPoster implements Runnable {

  private final String text;
  private final int duration;
  private final Context context;
  final TextToastTask task;


  TextToastPoster(TextToastTask task, String text, int duration, Context context) {
    this.task = task;
    this.text = text;
    this.duration = duration;
    this.context = context;
  }

  @Override
  public void run() {
    // The shared toast is read and replaced only under toastLock, the same lock ResToastPoster
    // holds.
    synchronized (ToastUtil.toastLock) {
      if (ToastUtil.toast != null) {
        ToastUtil.toast.setText(text);
        ToastUtil.toast.setDuration(duration);
      } else  {
        ToastUtil.toast = Toast.makeText(context, text, duration);
      }

      ToastUtil.toast.show();
    }

  }
}
