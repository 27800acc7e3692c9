/*
 * Entry point for toasts. Each showToast call starts a new thread running a task, and the task
 * posts a poster to the main looper. Every poster shows its message through one shared Toast
 * guarded by toastLock, so messages overwrite each other.
 */
package com.talviren.yunjoy.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 文件描述：统一化的toast管理类
 */

public class ToastUtil {
  /**
   * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
   * them.
   */
  static Handler mainHandler = new Handler(Looper.getMainLooper());
  static Toast toast = null;

  private static Toast cachedToast = null;
  static Object toastLock = new Object();

  /**
   * A null context makes the two-argument overloads do nothing; the three-argument overloads do
   * not check it.
   */
  public static void showToast(Context context, int resId) {
    if (context != null)
      showToast(context, resId, Toast.LENGTH_SHORT);
  }

  /**
   * 统一的toast显示方式
   * 
   * @param context 上下文
   * @param resId String的id
   * @param duration 显示的时间
   */
  public static void showToast(Context context, int resId, int duration) {
    new Thread(new ResToastTask(resId, duration, context)).start();
  }

  public static void showToast(Context context, String text) {
    if (context != null)
      showToast(context, text, Toast.LENGTH_SHORT);
  }

  public static void showToast(Context context, String text, int duration) {
    new Thread(new TextToastTask(text, duration, context)).start();
  }
}
