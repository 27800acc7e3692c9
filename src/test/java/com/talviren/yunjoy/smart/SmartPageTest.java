package com.talviren.yunjoy.smart;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import com.talviren.yunjoy.RoboFixes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Smart page over the speaker stand-in and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SmartPageTest {
    @Rule
    public SmartFixture fx = new SmartFixture();

    private String listed(int position) {
        return ((TextView) fx.control().adapter.getView(position, null, fx.control().gridView)).getText().toString();
    }

    /** The page lists the speakers discovery finds; with Bluetooth off it asks to turn it on first. */
    @Test
    public void scanListsSpeakersAndAsksToEnableBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        fx.openSmartPage();
        Intent ask = shadowOf((Activity) fx.main).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        assertEquals(0, fx.control().adapter.getCount());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((Activity) fx.main).receiveResult(ask, Activity.RESULT_OK, null);
        SmartFixture.waitFor("listed", () -> fx.control().adapter.getCount() == 1);
        assertEquals(SmartFixture.NAME, listed(0));
    }
    /** Logged out a tap opens login; logged in the speaker connects, its page shows its name and the tiles of
     *  its function list from the server, the speaker is bound to the user, and back disconnects to the list. */
    @Test
    public void connectShowsNameAndFeatureTilesAndBackDisconnects() {
        fx.openSmartPage();
        SmartFixture.waitFor("listed", () -> fx.control().adapter.getCount() == 1);
        fx.control().gridView.performItemClick(null, 0, 0);
        Intent login = shadowOf((Activity) fx.main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        fx.logIn();
        fx.connect();
        SmartFragment home = fx.home();
        assertEquals(SmartFixture.NAME, home.nameText.getText().toString());
        assertEquals(View.VISIBLE, home.alarmItem.getVisibility());
        SmartFixture.waitFor("alarm count", () -> fx.app.getString(R.string.widget_alarm_count, "1").equals(home.alarmCountText.getText().toString()));
        assertEquals(View.VISIBLE, home.lightItem.getVisibility());
        assertEquals(View.VISIBLE, home.audioSourceText.getVisibility());
        assertTrue(fx.store().userByPhone("13800138000").deviceNames.contains(SmartFixture.NAME));

        SmartFixture.click(home.getView().findViewById(R.id.back));
        SmartFixture.waitFor("list", () -> fx.page() == 0);
        assertNull(fx.smart.getBluzDevice().getConnectedDevice());
        assertNull(fx.smart.getBluzManager());
    }
    /** The volume set on the device page reaches the speaker; the speaker's volume shows on the page. */
    @Test
    public void volumeReachesSpeakerAndShows() {
        connected();
        SeekBar bar = fx.home().volumeBar;
        SmartFixture.waitFor("speaker volume shown", () -> bar.getProgress() == 16);
        bar.setProgress(25);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        SmartFixture.waitFor("speaker volume", () -> fx.speaker.volume() == 25);
    }

    /** TF card and line-in switch the speaker; USB, which the speaker lacks, is refused with its message. */
    @Test
    public void audioSourceSwitchesAndRefusesMissingUsb() {
        connected();
        SmartFragment home = fx.home();
        SmartFixture.click(home.audioSourceText);
        assertTrue(home.popupMenu.isShowing());
        View popup = home.popupMenu.getContentView();
        SmartFixture.waitFor("TF card reported", () -> MusicPrefs.getInstance(fx.app).getBoolean("com.talviren.yunjoy.BLUETOOTH_CARD_CHANGE"));
        popup.findViewById(R.id.tf_card_rd).performClick();
        SmartFixture.waitFor("TF mode", () -> fx.speaker.mode() == 1
                && fx.app.getString(R.string.widget_mode_tf_card).equals(home.modeText.getText().toString()));

        popup.findViewById(R.id.usb_rd).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(fx.app.getString(R.string.usbsound_dongle_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, fx.speaker.mode());

        popup.findViewById(R.id.line_in_rd).performClick();
        SmartFixture.waitFor("line-in mode", () -> fx.speaker.mode() == 3 && "AUX".equals(home.modeText.getText().toString()));
    }

    /** The voice language choice is sent; the battery voltage from the speaker shows and follows it. */
    @Test
    public void languageIsSentAndBatteryShows() {
        connected();
        SmartFragment home = fx.home();
        SmartFixture.waitFor("battery", () -> home.timeText.getText().toString().equals(fx.app.getString(R.string.green_battery_voltage, "12.6")));

        SmartFixture.click(home.getView().findViewById(R.id.item_ch_en));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lan_ch).performClick();
        SmartFixture.waitFor("Chinese", () -> fx.speaker.custom(133) != null);
        SmartFixture.click(home.getView().findViewById(R.id.item_ch_en));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lan_en).performClick();
        SmartFixture.waitFor("English", () -> fx.speaker.custom(134) != null);
    }

    /** A new name and icon are kept and shown in the list and on the device page; restoring drops them. */
    @Test
    public void renameAndIconShowInListAndDevicePageAndRestoreDefault() {
        fx.logIn();
        fx.openSmartPage();
        SmartFixture.waitFor("listed", () -> fx.control().adapter.getCount() == 1);
        fx.control().gridView.getOnItemLongClickListener().onItemLongClick(fx.control().gridView, null, 0, 0);
        AdviceRenameActivity rename = fx.next(fx.smart, AdviceRenameActivity.class);
        // the field is the light text box of the app's Theme.Light: its text must be dark
        assertTrue(SmartFixture.reads(rename.nameEdit.getCurrentTextColor(), Color.WHITE));
        rename.nameEdit.setText("Kitchen");
        rename.coverFlow.performItemClick(null, 1, 1);
        SmartFixture.click(rename.findViewById(R.id.save_btn));
        assertTrue(rename.isFinishing());

        fx.mainController.pause().resume();
        TextView row = (TextView) fx.control().adapter.getView(0, null, fx.control().gridView);
        assertEquals("Kitchen", row.getText().toString());
        assertEquals(R.drawable.zy_shu_ku_60, shadowOf(row.getCompoundDrawables()[1]).getCreatedFromResId());
        fx.connect();
        assertEquals("Kitchen", fx.home().nameText.getText().toString());

        fx.control().gridView.getOnItemLongClickListener().onItemLongClick(fx.control().gridView, null, 0, 0);
        rename = fx.next(fx.smart, AdviceRenameActivity.class);
        assertEquals("Kitchen", rename.nameEdit.getText().toString());
        SmartFixture.click(rename.findViewById(R.id.advice_back_btn));
        assertEquals(SmartFixture.NAME, rename.nameEdit.getText().toString());
        fx.mainController.pause().resume();
        assertEquals(SmartFixture.NAME, listed(0));
    }

    /** The device page shows the title the app's local player announces. */
    @Test
    public void nowPlayingFollowsTheLocalPlayer() {
        connected();
        LocalMp3Dto song = new LocalMp3Dto();
        song.setName("Local Song");
        SmartFixture.waitFor("mode shown", () -> fx.home().modeText.getText().length() > 0);
        fx.app.sendBroadcast(new Intent("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI")
                .putExtra("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI_DTO", song));
        SmartFixture.waitFor("title", () -> fx.app.getString(R.string.track_title, "Local Song")
                .equals(fx.home().trackText.getText().toString()));
    }

    /** Within a day the stored function list is used, so the page opens with the server down; a speaker that is
     *  lost later closes its open screens and is reported. */
    @Test
    public void storedFunctionsServeReconnectAndLossClosesScreens() throws InterruptedException {
        connected();
        SmartFixture.click(fx.home().getView().findViewById(R.id.back));
        SmartFixture.waitFor("list", () -> fx.page() == 0);
        fx.stopServer();
        fx.control().gridView.performItemClick(null, 0, 0);
        SmartFixture.waitFor("device page again", () -> fx.page() == 1 && fx.smart.getBluzManager() != null);
        assertEquals(View.VISIBLE, fx.home().alarmItem.getVisibility());
        // the stored list is fresh, so nothing is asked of the stopped server
        assertFalse(SmartFixture.until(() -> ShadowToast.showedToast(fx.app.getString(R.string.please_check_the_network))));

        SmartFixture.click(fx.home().getView().findViewById(R.id.item_light));
        LightActivity light = fx.next(fx.smart, LightActivity.class);
        fx.speaker.switchOff();
        // The manager gives up after 25 unanswered polls of 1 s. The app's toasts share one Toast, whose text the
        // retries after the loss replace at once: the looper runs one task at a time until the toast shows.
        String told = fx.app.getString(R.string.device_disconnected);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20000 && !ShadowToast.showedToast(told); i++) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(2); // the speaker's and the app's threads work
                if (looper.isIdle()) ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
        }
        assertTrue(ShadowToast.showedToast(told));
        assertEquals(0, fx.page());
        assertTrue(light.isFinishing());
        // the switched-off speaker refuses the retries, and no link is left to a later test
        SmartFixture.waitFor("retries given up", () -> ShadowToast.showedToast(fx.app.getString(R.string.connect_fail)));
    }

    private void connected() {
        fx.logIn();
        fx.openSmartPage();
        fx.connect();
    }
}
