/*
 * Runs on a thread started by ToastUtil and only posts a TextToastPoster to the main-looper
 * Handler, where the text toast is actually shown.
 */
package com.talviren.yunjoy.common;

import android.content.Context;

class TextToastTask implements Runnable {
  private final String text;
  private final int duration;
  private final Context context;

  TextToastTask(String text, int duration, Context context) {
    this.text = text;
    this.duration = duration;
    this.context = context;
  }

  @Override
  public void run() {
    ToastUtil.mainHandler.post(new TextToastPoster(this, text, duration, context));

  }
}
