/*
 * Handles DownloadManager completion broadcasts: for the id ApkDownloader is tracking, it notifies
 * the listener and opens the installer.
 */
package com.talviren.yunjoy.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final ApkDownloader downloader;

	DownloadCompleteReceiver(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (id == downloader.downloadId) {
			if (downloader.listener != null) {
				downloader.listener.onComplete();
			}
			// Opens the file even when no listener is set.
			downloader.openApk(context, id);
		}
	}
}
