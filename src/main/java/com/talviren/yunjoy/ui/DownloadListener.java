/*
 * Callbacks ApkDownloader sends as a download starts, progresses, pauses, completes or fails.
 */
package com.talviren.yunjoy.ui;

public interface DownloadListener {
	void onStarted();

	void onProgress(int total, int complete);

	void onPaused();

	void onComplete();

	void onFailed();

}
