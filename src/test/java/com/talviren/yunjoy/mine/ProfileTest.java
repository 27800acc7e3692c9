/*
 * Profile editing is tested under Robolectric with native graphics, against the server replacement
 * that the MineFixture rule provides. Each test logs in its own phone number, then drives the
 * screens through row clicks, edit dialogs, date wheels, long presses or a faked gallery result.
 * It then waits for the change to show in the on-screen labels, in the server's stored account and
 * in the local UserDao row. The controller and activity fields are filled by open and read by the
 * helpers, so open must run after logIn and before any edit or click on the activity. The
 * logged-out, empty-input and cancelled-pick cases check that nothing reaches the store.
 */
package com.talviren.yunjoy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.music.TestMediaStore;
import com.talviren.yunjoy.stubs.server.AccountStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static com.talviren.yunjoy.mine.MineFixture.click;
import static com.talviren.yunjoy.mine.MineFixture.dialog;
import static com.talviren.yunjoy.mine.MineFixture.next;
import static com.talviren.yunjoy.mine.MineFixture.text;
import static com.talviren.yunjoy.mine.MineFixture.toast;
import static com.talviren.yunjoy.mine.MineFixture.type;
import static com.talviren.yunjoy.mine.MineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile (EditPersonalMessageActivity and the screens it opens) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * The rule clears the UserSession singleton before and after each test and resets xUtils
     * afterwards. It also gives the tests the account store, the base URL and the application
     * context.
     */
    @Rule
    public MineFixture server = new MineFixture();

    /**
     * Kept so the address step can pause and resume the profile screen after the address editor
     * finishes. It is null until open runs.
     */
    private ActivityController<EditPersonalMessageActivity> controller;
    private EditPersonalMessageActivity activity;

    private void open() {
        // setup() runs create, start and resume, so the screen is laid out before the first click.
        // It must follow logIn: without a session user these screens finish already in create, as
        // profileScreensCloseWhenLoggedOut shows.
        controller = Robolectric.buildActivity(EditPersonalMessageActivity.class, new Intent()).setup();
        activity = controller.get();
    }

    /** Opens a row's edit dialog, types into its field and confirms. */
    private void edit(int row, int field, String value) {
        // The fixture's click clears xUtils' double-tap clock and the old toasts. dialog() then
        // asserts that the newest dialog is showing with its white layout.
        click(activity, row);
        Dialog dialog = dialog();
        // The field lives in the dialog's own window, not in the activity's, so it is looked up
        // through the dialog's decor view.
        type(dialog.getWindow().getDecorView(), field, value);
        // OK is pressed with a plain performClick because the fixture's click only looks ids up
        // inside an Activity.
        dialog.findViewById(R.id.dialog_btn_pop_update_ok).performClick();
    }

    /** Drags a wheel up by whole rows (3 rows show), as a finger does. */
    private static void drag(View wheel, int rows) {
        // A row's height is taken as a third of the wheel, since three rows show. For example, a
        // 300 px wheel dragged 4 rows goes from y 150 to 150 - 4 × 100 = -250.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y - rows * wheel.getHeight() / 3f;
        // One time stamp serves the down, move and up events, so the whole drag is delivered at a
        // single instant.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void eachFieldIsSavedOnTheServerAndShownAgain() {
        // Each test registers a different phone number, with the password "password1".
        AccountStore.Account account = server.logIn("13800138001");
        open();

        edit(R.id.rl_nickname, R.id.et_nickname, "Alice");
        // The save reaches the server on another thread. The fixture's waitFor polls for up to 30
        // s until the row's label changes.
        waitFor(() -> "Alice".equals(text(activity, R.id.tv_nickname)));

        click(activity, R.id.rl_gender);
        Dialog gender = dialog();
        // The screen shows "Female" for tv_female, while the server stores the code "0" for it
        // (see the gender assertion at the end).
        gender.findViewById(R.id.tv_female).performClick();
        gender.findViewById(R.id.dialog_btn_pop_update_ok).performClick();
        waitFor(() -> "Female".equals(text(activity, R.id.tv_gender)));

        // the wheels start at 1996-01-01, which OK keeps untouched; February 2000 has 29 days
        click(activity, R.id.rl_birth);
        // Confirming the untouched wheels sends their start date. The wait reads the account
        // object the server keeps, not the screen.
        dialog().findViewById(R.id.dialog_btn_pop_update_ok).performClick();
        waitFor(() -> "1996-01-01".equals(account.birth));
        click(activity, R.id.rl_birth);
        Dialog birth = dialog();
        // Worked through the drags: the year goes 1996 + 4 = 2000, the month 1 + 1 = 2 and the day
        // 1 + 28 = 29. The day wheel must therefore offer a 29th for February of a leap year.
        drag(birth.findViewById(R.id.wv_year), 4);
        drag(birth.findViewById(R.id.wv_month), 1);
        drag(birth.findViewById(R.id.wv_day), 28);
        birth.findViewById(R.id.dialog_btn_pop_update_ok).performClick();
        waitFor(() -> "2000-02-29".equals(text(activity, R.id.tv_birthday)));

        // Height and weight are typed as bare numbers. The labels add "cm" and "kg", while the
        // server keeps the bare values.
        edit(R.id.rl_height, R.id.et_height, "175");
        waitFor(() -> "175cm".equals(text(activity, R.id.tv_height)));
        edit(R.id.rl_weight, R.id.et_weight, "65");
        waitFor(() -> "65kg".equals(text(activity, R.id.tv_weight)));

        click(activity, R.id.rl_addr);
        // Robolectric does not start activities by itself. next asserts that the profile screen
        // asked for EditAddressActivity and builds it from that intent.
        EditAddressActivity address = next(activity, EditAddressActivity.class);
        type(address, R.id.edit_address, "Hangzhou");
        click(address, R.id.button_save);
        // The address screen finishes only once the save has been answered, which happens off the
        // main thread; hence the wait.
        waitFor(address::isFinishing);
        // Pausing and resuming the profile screen has it show the saved address, as returning from
        // the editor would. The assertion right after relies on that resume.
        controller.pause().resume();
        assertEquals("Hangzhou", text(activity, R.id.tv_address));

        // Every field is checked on the server's copy of the account, found by the id that logIn
        // returned.
        AccountStore.Account stored = server.store().userById(account.id);
        assertEquals("Alice", stored.nickName);
        assertEquals("0", stored.gender);
        assertEquals("2000-02-29", stored.birth);
        assertEquals("175", stored.height);
        assertEquals("65", stored.weight);
        assertEquals("Hangzhou", stored.address);
        // findLast reads the newest local row. logIn wrote that row, and the address save must
        // have updated it too.
        assertEquals("Hangzhou", new UserDao(server.context).findLast().getAddress());
    }

    @Test
    public void emptyInputIsRefusedAndNothingIsSent() {
        AccountStore.Account account = server.logIn("13800138002");
        open();
        // An empty nickname must produce the toast, and the edit dialog must stay open for another
        // try.
        edit(R.id.rl_nickname, R.id.et_nickname, "");
        toast("The input must not be empty");
        assertTrue(dialog().isShowing());

        click(activity, R.id.rl_addr);
        EditAddressActivity address = next(activity, EditAddressActivity.class);
        // An address of spaces alone is refused like an empty one: the toast appears and the
        // screen does not finish.
        type(address, R.id.edit_address, "   ");
        click(address, R.id.button_save);
        toast("Please enter an address");
        assertTrue(!address.isFinishing());

        AccountStore.Account stored = server.store().userById(account.id);
        // logIn sets only the id and phone, so both fields are still null if nothing was sent.
        assertNull(stored.nickName);
        assertNull(stored.address);
    }

    @Test
    public void profileScreensCloseWhenLoggedOut() {
        // No one logs in here, and the rule cleared UserSession before the test. So both screens
        // finish inside create() itself.
        assertTrue(Robolectric.buildActivity(EditPersonalMessageActivity.class, new Intent()).create().get().isFinishing());
        // EditDetailActivity chooses its field from this extra; here the nickname editor is asked
        // for.
        assertTrue(Robolectric.buildActivity(EditDetailActivity.class, new Intent().putExtra("com.talviren.yunjoy.EXTRA_EDIT_TYPE_ID",
                EditField.NICK_NAME.getValue())).create().get().isFinishing());
    }

    /** A long press opens the row's full-screen editor; its result is stored like the dialog's. */
    @Test
    public void longPressOpensTheFullScreenEditorOfTheRow() {
        AccountStore.Account account = server.logIn("13800138003");
        open();
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(activity.findViewById(R.id.rl_nickname).performLongClick());
        EditDetailActivity detail = next(activity, EditDetailActivity.class);
        // For the nickname, the full-screen editor shows the text input and hides the gender radio
        // group.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.et_edit_input).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rg_gender_select).getVisibility());
        type(detail, R.id.et_edit_input, "Bob");
        click(detail, R.id.tv_finish);
        waitFor(detail::isFinishing);
        assertEquals("Bob", server.store().userById(account.id).nickName);
        // The detail editor's result is stored on both sides, on the server and in the local row,
        // like the dialog's.
        assertEquals("Bob", new UserDao(server.context).findLast().getNickName());

        // Finish untouched: the birthday goes as yyyy-MM-dd, the ruler opens on the height and keeps it
        server.sessionUser().setHeight("175");
        // For each field, a fresh editor is started and finished at once. The birthday then goes
        // out in yyyy-MM-dd form, and the ruler keeps the 175 set on the session user just before.
        for (EditField field : new EditField[] { EditField.BIRTH, EditField.HIGHT }) {
            click(MineFixture.start(EditDetailActivity.class, new Intent().putExtra("com.talviren.yunjoy.EXTRA_EDIT_TYPE_ID", field.getValue())), R.id.tv_finish);
        }
        // Both saves finish on other threads, so one wait covers the two of them.
        waitFor(() -> "1996-01-01".equals(account.birth) && "175".equals(account.height));
    }

    /** Opens the picker, picks from the gallery and hands back what the gallery answers. */
    private static void pick(EditPhotoActivity photo, int resultCode, Uri picked) {
        // The avatar layout opens a PopupWindow. The application shadow records the newest one,
        // whose pick entry leads to the gallery.
        click(photo, R.id.edit_photo_avatar_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.pick_photo).performClick());
        // No gallery runs. The PICK intent is checked, and then the given result code and uri are
        // handed straight back as its answer.
        Intent gallery = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(photo).receiveResult(gallery, resultCode, new Intent().setData(picked));
    }

    private static File picture() throws Exception {
        // The JPEG is a real 640 × 480 red image at quality 90, so compressing and uploading it
        // work on actual bytes.
        File file = File.createTempFile("picked", ".jpg");
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A picture picked in the gallery is compressed, uploaded and shown as the new avatar. */
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        AccountStore.Account account = server.logIn("13800138004");
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture().getPath());
        // The test store is installed before the insert, so the returned uri belongs to it and its
        // DATA column leads back to the temp file.
        TestMediaStore.install();
        Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        EditPhotoActivity photo = MineFixture.start(EditPhotoActivity.class, new Intent());
        // The empty-avatar hint shows while the user has no picture; the hint is checked again
        // after the upload.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.edit_photo_empty_avatar_hint).getVisibility());

        pick(photo, Activity.RESULT_OK, picked);
        // The upload counts as done once the server's account and the session user hold the same
        // image URL. Until then account.img stays null.
        waitFor(() -> account.img != null && account.img.equals(server.sessionUser().getImg()));
        // The stored address points at the replacement server and keeps the .jpg ending.
        assertTrue(account.img.startsWith(server.baseUrl()) && account.img.endsWith(".jpg"));
        assertEquals(View.GONE, photo.findViewById(R.id.edit_photo_empty_avatar_hint).getVisibility());
        // (that the uploaded picture is drawn is checked on the Mine page, MineActivityTest: here x.image()
        // sometimes leaves the view empty under the host)
    }

    /** A cancelled pick sends nothing; a picture the gallery gives as a file path is uploaded too. */
    @Test
    public void cancelledPickSendsNothingAndFilePathsAreUploaded() throws Exception {
        AccountStore.Account account = server.logIn("13800138005");
        EditPhotoActivity photo = MineFixture.start(EditPhotoActivity.class, new Intent());
        Uri file = Uri.fromFile(picture());
        // A cancelled pick carries a file uri. Idling the main looper runs any queued reaction
        // before the null check.
        pick(photo, Activity.RESULT_CANCELED, file);
        ShadowLooper.idleMainLooper();
        assertNull(account.img);
        pick(photo, Activity.RESULT_OK, file);
        waitFor(() -> account.img != null);
    }
}
