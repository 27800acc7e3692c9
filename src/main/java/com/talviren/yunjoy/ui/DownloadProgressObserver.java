/*
 * Re-checks ApkDownloader's status on every downloads-provider change; with no Handler, onChange
 * is not posted to the main thread.
 */
package com.talviren.yunjoy.ui;

import android.database.ContentObserver;

class DownloadProgressObserver extends ContentObserver {
	final ApkDownloader downloader;

	public DownloadProgressObserver(ApkDownloader downloader) {
		super(null);
		this.downloader = downloader;
	}

	@Override
	public void onChange(boolean selfChange) {
		downloader.checkStatus();
	}

}
