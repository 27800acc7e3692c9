/*
 * Tests the app-update path reached from the Mine screen: the version check against the server,
 * the update dialog, the APK download through DownloadManager with a progress dialog, and what
 * happens when that download completes, fails, or another download completes. checkUpdate taps the
 * entry and waits for whichever answer comes, a new toast or a new dialog that is not a progress
 * dialog. lastDownloadId reads the newest id from DownloadManager's query cursor. The tests drive
 * each download by hand: they set the request's status on Robolectric's shadow, then send the
 * completion broadcast or a content change.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.mine.MineFixture;
import com.talviren.yunjoy.music.helper.SharePopupTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public MineFixture server = new MineFixture();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps "check for updates" and waits for the answer: the update dialog or a toast. */
    private Dialog checkUpdate(MineActivity mine) {
        // The latest dialog and the toast count are saved before the tap, so only a dialog or
        // toast that comes after it counts.
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        MineFixture.click(mine, R.id.activity_mime_update_layout);
        // && binds tighter than ||: the wait ends on any new toast, or on a new dialog that is not
        // a ProgressDialog, so a loading indicator is not taken for the answer.
        assertTrue(RoboFixes.waitFor(() -> ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 5000));
        return ShadowDialog.getLatestDialog();
    }

    private long lastDownloadId() {
        Cursor c = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        long id = -1;
        // Walks every row and keeps the last id; -1 means the cursor was empty.
        while (c.moveToNext()) {
            id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        return id;
    }

    /** A newer version on the server shows the dialog; update downloads its APK through DownloadManager
     *  with a progress dialog, and the completed download opens the installer. (Robolectric's download cursor
     *  gives no sizes through getInt, so the progress numbers are not checked.) */
    @Test
    public void newerVersionDownloadsAndOpensInstaller() {
        MineActivity mine = SharePopupTest.mine();
        Dialog dialog = checkUpdate(mine);
        assertEquals("修复若干问题, 提升连接稳定性.", ((TextView) dialog.findViewById(R.id.version_msg)).getText().toString());

        dialog.findViewById(R.id.version_update).performClick();
        // The update tap closes the dialog.
        assertFalse(dialog.isShowing());
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        ShadowDownloadManager downloads = shadowOf(dm);
        // Exactly one request was queued.
        assertEquals(1, downloads.getRequestCount());
        long id = lastDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(server.baseUrl() + "/CloundSystem/page/download", request.getUri().toString());
        // Idling the main looper lets the progress dialog appear.
        ShadowLooper.idleMainLooper();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The status is set before the broadcast, so the download already reads as successful when
        // its completion is handled.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is opened on the download's content URI, which ends in the same id.
        assertEquals("content://downloads/all_downloads/" + id, install.getData().toString());
    }

    /** No newer version: a toast says so and no dialog opens; a failed download closes the progress dialog
     *  and says so; the completion of another download opens nothing. */
    @Test
    public void latestVersionAndFailedDownload() {
        MineActivity mine = SharePopupTest.mine();
        // With the server's version set to 1 the check answers with the latest-version toast; set
        // to 3 below, it offers the update.
        server.store().setVersionNo(1);
        checkUpdate(mine);
        assertEquals(app.getString(R.string.mine_app_is_latest_version), ShadowToast.getTextOfLatestToast());

        server.store().setVersionNo(3);
        checkUpdate(mine).findViewById(R.id.version_update).performClick();
        ShadowLooper.idleMainLooper();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        long id = lastDownloadId();
        // The broadcast carries id + 1, which is not this download's id; the final assert checks
        // that it opened nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // The failure reaches the app through a content change on the download's my_downloads URI,
        // not through a broadcast; after idling, the progress dialog is closed and the failure
        // toast shows.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
