/*
 * Sets the progress bar from the player's position and keeps itself running by scheduling message
 * 3 every 300 ms.
 */
package com.talviren.yunjoy.smart;

class ProgressUpdater implements Runnable {
    final BluetoothMusicHandler handler;

    ProgressUpdater(BluetoothMusicHandler bluetoothMusicHandler) {
        handler = bluetoothMusicHandler;
    }

    @Override
    public void run() {
        try {
            // Dropping any queued 3 first stops repeated triggers from stacking up parallel
            // refresh loops.
            handler.activity.handler.removeMessages(3);
            if (handler.activity.musicPlayer.getDuration() != 0) {
            // Scales position to the bar's range. For example, position 30000, max 100 and
            // duration 120000 give 25.
            handler.activity.progressBar
                    .setProgress(handler.activity.musicPlayer.getCurrentPosition()
                            * handler.activity.progressBar.getMax()
                            / handler.activity.musicPlayer.getDuration());
            }
            handler.activity.handler.sendEmptyMessageDelayed(
                    3, 300);
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

    }

}
