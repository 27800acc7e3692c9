/*
 * Downloads an APK through the system DownloadManager into the public Downloads directory, then
 * opens the package installer on the result. download adds the extension if needed and enqueues
 * the request, keeping its id in downloadId. register attaches a completion receiver and a content
 * observer, and both compare events against that id. The observer calls checkStatus on each
 * provider change, which reads bytes and status and reports them to the listener. The receiver
 * fires onComplete and opens the file. Call register before downloading so events arrive, and pair
 * it with unregister.
 */
package com.talviren.yunjoy.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class ApkDownloader {

	// 公共下载目录 (Android 10 起只接受标准目录)
	private final String subDir = Environment.DIRECTORY_DOWNLOADS;
	private final String extension = ".apk";
	private DownloadManager downloadManager;
	private DownloadCompleteReceiver completeReceiver;
	private DownloadProgressObserver progressObserver;
	private Activity activity;
	/**
	 * Package-visible so DownloadCompleteReceiver can notify it; may be null, and every call site
	 * checks for that.
	 */
	DownloadListener listener;
	/**
	 * Id of the latest enqueue and the only download tracked; a second download call replaces it,
	 * after which the receiver and checkStatus ignore the first one.
	 */
	long downloadId;

	public ApkDownloader(Activity activity) {
		this.activity = activity;
		downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		completeReceiver = new DownloadCompleteReceiver(this);
		progressObserver = new DownloadProgressObserver(this);
	}

	final void openApk(Context context, long downloadId) {

		// Asks DownloadManager for the URI of the finished file by its id.
		Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);

		Intent openIntent = new Intent(Intent.ACTION_VIEW);
		openIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		// The context may come from the broadcast receiver rather than an Activity, and starting
		// an activity from a non-Activity context requires a new task.
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(openIntent);

	}

	private int[] queryProgress(long downloadId) {
		// Layout is {bytes so far, total, status}; if no row matches the id these defaults stay,
		// and status 0 matches no case in checkStatus, so no callback fires.
		int[] bytes = new int[] { 0, 1, 0 };

		Query query = new Query().setFilterById(downloadId);
		Cursor cur = null;
		try {
			cur = downloadManager.query(query);
			if (cur != null) {
				if (cur.moveToFirst()) {
					bytes[0] = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					bytes[1] = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					bytes[2] = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
				}
			}
		} finally {
			// Closed in finally so the cursor is released even when a column lookup throws.
			if (cur != null)
				cur.close();
		}
		return bytes;
	}

	private void startDownload(String url, String saveFileName, String title, String description) {
		// Creates the Downloads directory up front, since the request's destination is a file
		// inside it.
		File dir = Environment.getExternalStoragePublicDirectory(subDir);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		Uri uri = Uri.parse(url);

		Request req = new Request(uri);
		req.setDestinationInExternalPublicDir(subDir, saveFileName);
		req.setTitle(title);
		req.setDescription(description);
		req.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		req.setVisibleInDownloadsUi(false);
		req.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
		// enqueue returns at once; progress and completion arrive later through the observer and
		// receiver, which match against this id.
		downloadId = downloadManager.enqueue(req);
		if (listener != null) {
			listener.onStarted();
		}
	}

	/**
	 * Runs on every change the observer sees, so it can run many times per download. Only failed,
	 * paused and running states are reported; a successful finish is left to
	 * DownloadCompleteReceiver.
	 */
	final void checkStatus() {
		int[] progress = queryProgress(downloadId);
		int status = progress[2];
		int bytesSofar = progress[0];
		int totalSize = progress[1];
		switch (status) {
		case DownloadManager.STATUS_FAILED:
			if (listener != null) {
				listener.onFailed();
			}
			break;
		case DownloadManager.STATUS_PAUSED:
			if (listener != null) {
				listener.onPaused();
			}
			break;
		case DownloadManager.STATUS_RUNNING:
			// Holds back progress while the total size is zero or unknown, so onProgress always
			// receives a positive total.
			if (listener != null && totalSize > 0) {
				listener.onProgress(totalSize, bytesSofar);
			}
			break;
		}
	}

	public void register() {
		// This broadcast covers every app download; the receiver filters by downloadId.
		activity.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Watches the whole downloads tree (descendants included), so a change to any row triggers
		// checkStatus.
		activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
				progressObserver);
	}

	public void unregister() {
		// Must follow register; unregistering a receiver that was never registered throws.
		activity.unregisterReceiver(completeReceiver);
		activity.getContentResolver().unregisterContentObserver(progressObserver);
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void download(String url, String saveFileName, String title, String description) {

		// Appends .apk only when it is missing: "app" becomes "app.apk" and "app.apk" is
		// unchanged. A null name throws here.
		if (!saveFileName.endsWith(extension)) {
			saveFileName += extension;
		}
		startDownload(url, saveFileName, title, description);
	}

}
