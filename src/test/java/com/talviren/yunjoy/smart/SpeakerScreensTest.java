/*
 * Drives each screen reached from a connected speaker's device page under Robolectric and checks
 * both what the screen shows and what the speaker in the fixture records. Every test runs through
 * the SmartFixture rule in one order: log in, open the Smart page, connect, optionally switch the
 * audio source, then tap a tile and take the started activity from fx.next. Speaker state is read
 * back through fx.speaker, whose custom(code) stays null until the app sends that code. The app
 * and the speaker work on other threads, so checks poll with SmartFixture.waitFor instead of
 * asserting at once.
 */
package com.talviren.yunjoy.smart;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.stubs.speaker.Speaker;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speaker screens opened from the device page, over the speaker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own fixture and a fresh
     * connection.
     */
    @Rule
    public SmartFixture fx = new SmartFixture();

    /** Connects, switches the speaker to the source (radio of the device page's popup, 0 = none) and opens a tile. */
    private <T extends android.app.Activity> T open(int sourceRadio, int tile, Class<T> type) {
        // Connecting needs a logged-in user; logged out, a tap on the speaker opens login instead
        // of its page.
        fx.logIn();
        fx.openSmartPage();
        fx.connect();
        SmartFragment home = fx.home();
        // A non-empty mode label means the speaker's first status has reached the page, so the
        // tile and popup act on a known state.
        SmartFixture.waitFor("mode", () -> home.modeText.getText().length() > 0);
        if (sourceRadio != 0) {
            SmartFixture.click(home.audioSourceText);
            // The popup's source radios are only checked once the card-change flag has been stored
            // from the speaker's report.
            SmartFixture.waitFor("sources known", () -> MusicPrefs.getInstance(fx.app).getBoolean("com.talviren.yunjoy.BLUETOOTH_CARD_CHANGE"));
            home.popupMenu.getContentView().findViewById(sourceRadio).performClick();
            // Only two radios are passed here: TF card maps to speaker mode 1, and anything else
            // is treated as line-in, mode 3.
            int mode = sourceRadio == R.id.tf_card_rd ? 1 : 3;
            SmartFixture.waitFor("mode " + mode, () -> fx.speaker.mode() == mode);
            // The condition never holds, so this waits out the whole period and lets the status
            // replies to the switch settle before the tile is tapped.
            SmartFixture.until(() -> false);
        }
        SmartFixture.click(home.getView().findViewById(tile));
        // fx.next builds the activity that the device page started, so the type must match the
        // tile's screen.
        return fx.next(fx.smart, type);
    }

    /** Card music loads the track list in pages, a tapped track plays, the keys and repeat reach the
     *  speaker and the progress shows. */
    @Test
    public void cardMusicListsPlaysAndControls() {
        BluetoothMusicActivity music = open(R.id.tf_card_rd, R.id.item_music, BluetoothMusicActivity.class);
        Speaker sp = fx.speaker;
        // The list arrives in pages; waiting for all 12 entries proves that more than one request
        // was made.
        SmartFixture.waitFor("12 tracks", () -> music.musicList.size() == 12);
        assertEquals("Track 12", music.musicList.get(11).title);

        // List position 2 is the third row, and the speaker counts tracks from 1, so it should
        // report song 3.
        music.trackList.performItemClick(null, 2, 2);
        SmartFixture.waitFor("track 3 playing", () -> sp.songIndex() == 3 && sp.playing() && music.playState == 1);
        // Row 5's title text colour must stay readable on the smart background colour.
        View row = music.trackList.getAdapter().getView(5, null, music.trackList);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(SmartFixture.reads(((android.widget.TextView) row.findViewById(R.id.title)).getCurrentTextColor(), fx.app.getColor(R.color.smart_background)));
        SmartFixture.click(music.playButton);
        SmartFixture.waitFor("paused", () -> !sp.playing() && music.playState == 2);
        SmartFixture.click(music.playButton);
        SmartFixture.waitFor("playing", () -> sp.playing());
        SmartFixture.click(music.findViewById(R.id.fast_forward));
        SmartFixture.waitFor("next", () -> sp.songIndex() == 4);
        SmartFixture.click(music.findViewById(R.id.fast_rewind));
        SmartFixture.waitFor("previous", () -> sp.songIndex() == 3);
        // One tap on repeat must move the speaker's repeat value to 3.
        SmartFixture.click(music.repeatButton);
        SmartFixture.waitFor("shuffle", () -> sp.repeat() == 3);
        // Lets 2.5 s pass so the speaker's play position has moved before the progress bar is
        // read.
        SystemClock.sleep(2500);
        SmartFixture.waitFor("progress", () -> music.progressBar.getProgress() > 0);

        // back on the device page, which keeps following the speaker
        fx.mainController.pause();
        // Leaving the music screen the way Android does: the top screen pauses, the page below
        // resumes, and only then is the top screen stopped and destroyed.
        fx.screen.pause();
        ShadowLooper.idleMainLooper();
        fx.mainController.resume();
        fx.screen.stop().destroy();
        // The voltage is given in tenths of a volt: 118 must show as "11.8" on the device page.
        sp.setVoltage(118);
        SmartFixture.click(fx.home().audioSourceText);
        fx.home().popupMenu.getContentView().findViewById(R.id.line_in_rd).performClick();
        SmartFixture.waitFor("mode and voltage", () -> "AUX".equals(fx.home().modeText.getText().toString())
                && fx.app.getString(R.string.green_battery_voltage, "11.8").equals(fx.home().timeText.getText().toString()));
    }

    /** Line-in plays and pauses through the speaker; Bluetooth audio sends the remote keys and shows the
     *  speaker's "like" state. */
    @Test
    public void lineInAndRemoteKeyAudio() {
        BluetoothMusicActivity music = open(R.id.line_in_rd, R.id.item_music, BluetoothMusicActivity.class);
        // Line-in status is not fixed, so the check is that the play state flips rather than a set
        // value.
        boolean before = fx.speaker.playing();
        SmartFixture.click(music.playButton);
        SmartFixture.waitFor("toggled", () -> fx.speaker.playing() != before);
        music.finish();

        // The device page's popup stays open from open(), so its Bluetooth audio radio can be
        // clicked directly to reach mode 0.
        fx.home().popupMenu.getContentView().findViewById(R.id.bt_audio_rd).performClick();
        SmartFixture.waitFor("bluetooth", () -> fx.speaker.mode() == 0);
        SmartFixture.click(fx.home().getView().findViewById(R.id.item_music));
        BluetoothMusicActivity remote = fx.next(fx.smart, BluetoothMusicActivity.class);
        SmartFixture.click(remote.findViewById(R.id.fast_forward));
        SmartFixture.click(remote.playButton);
        // In Bluetooth audio mode the forward and play keys go out as custom codes 136 and 137
        // rather than card commands.
        SmartFixture.waitFor("keys", () -> fx.speaker.custom(136) != null && fx.speaker.custom(137) != null);
        SmartFixture.waitFor("liked", () -> shadowOf(remote.playButton.getDrawable()).getCreatedFromResId() == R.drawable.like);
    }

    /** The chosen sound effects are kept and sent to the speaker when the list closes. */
    @Test
    public void soundEffectsAreKeptAndSent() {
        BluetoothMusicActivity music = open(R.id.tf_card_rd, R.id.item_music, BluetoothMusicActivity.class);
        SmartFixture.click(music.qualityButton);
        // The quality button opens a popup whose list adapter holds one checkbox row per effect.
        SettingsAdapter list = (SettingsAdapter) ((android.widget.ListView) music.popup.getContentView().findViewById(R.id.popup_list)).getAdapter();
        ((CheckBox) list.getView(0, null, null).findViewById(R.id.setting)).performClick();
        ((CheckBox) list.getView(2, null, null).findViewById(R.id.setting)).performClick();
        SmartFixture.click(music.popup.getContentView().findViewById(R.id.popup_list_cancel));
        // The two ticked rows, 0 and 2, combine to 0x11, and that same value must be both sent and
        // stored under the DAE preference key.
        SmartFixture.waitFor("effects", () -> fx.speaker.dae() == 0x11);
        assertEquals(0x11, MusicPrefs.getInstance(fx.app).getPreferenceOrDefault(fx.app, "com.talviren.yunjoy.SHARED_PREFERENCE_KEY_DAE_OPTION", 0));
    }

    /** FM shows the speaker's frequency; the buttons and the dial send it; on/off shows. */
    @Test
    public void fmTunesByButtonsAndDial() {
        FMActivity fm = open(0, R.id.item_fm, FMActivity.class);
        // The screen starts on the speaker's own frequency; code 129 carries it in tenths, so 876
        // is 87.6.
        assertEquals("87.5", fm.frequencyText.getText().toString());
        SmartFixture.click(fm.seekUpButton);
        SmartFixture.waitFor("87.6", () -> fx.speaker.custom(129)[0] == 876);
        assertEquals("87.6", fm.frequencyText.getText().toString());
        // Until the knob switches FM on, the seek buttons are disabled.
        assertFalse(fm.seekUpButton.isEnabled());
        int c = fm.rotaryTable.getWidth() / 2;
        touch(fm.rotaryTable, MotionEvent.ACTION_DOWN, c, c);
        touch(fm.rotaryTable, MotionEvent.ACTION_UP, c, c); // the knob switches FM on
        assertTrue(fm.seekUpButton.isEnabled());
        // The touch moves from above-right of the centre to below-right, a quarter turn, which
        // must move 87.6 by 6.0 to 93.6.
        touch(fm.rotaryTable, MotionEvent.ACTION_DOWN, c + 40, c - 40); // a quarter turn on the dial
        touch(fm.rotaryTable, MotionEvent.ACTION_MOVE, c + 40, c + 40);
        touch(fm.rotaryTable, MotionEvent.ACTION_UP, c + 40, c + 40);
        SmartFixture.waitFor("93.6", () -> fx.speaker.custom(129)[0] == 936);
        assertEquals("93.6", fm.frequencyText.getText().toString());
        assertTrue(fm.seekUpButton.isEnabled());
        assertEquals(View.VISIBLE, fm.frequencyText.getVisibility());
    }

    /** The alarm list with its count, switching, adding with time, repeat days, title and snooze, and
     *  deleting; each change reaches the speaker. */
    @Test
    public void alarmsListSwitchAddEditDelete() {
        fx.logIn();
        fx.openSmartPage();
        fx.connect();
        // Opening the alarm list at once checks that the list still fills when the speaker's
        // status comes later.
        SmartFixture.click(fx.home().getView().findViewById(R.id.item_alarm)); // before the speaker's first status
        AlarmClockActivity alarms = fx.next(fx.smart, AlarmClockActivity.class);
        SmartFixture.waitFor("listed", () -> alarms.alarmEntries.size() == 1);
        SmartFixture.waitFor("mode", () -> fx.home().modeText.getText().length() > 0);
        // The speaker's one alarm is also stored as the alarm count in the SDK's shared
        // preferences.
        assertEquals(1, SharedPreferencesUtil.getInstance(fx.app).getInt("com.talviren.yunjoy.BLUETOOTH_ALARM_COUNTS", 0));
        View row = alarms.alarmList.getAdapter().getView(0, null, alarms.alarmList);
        // The switch reacts to a touch sequence, so a down and up are sent rather than a click.
        tap(row.findViewById(R.id.alarm_switch));
        SmartFixture.waitFor("off", () -> !fx.speaker.alarm(1).on);

        SmartFixture.click(alarms.findViewById(R.id.add_alarm_btn));
        AddAlarmClockActivity add = fx.next(alarms, AddAlarmClockActivity.class);
        add.hourWheel.setSelection(6);
        add.minuteWheel.setSelection(45);
        SmartFixture.click(add.findViewById(R.id.weekdaysLayout));
        add.popupWindow.getContentView().findViewById(R.id.weekdaysWorkedTV).performClick();
        SmartFixture.click(add.findViewById(R.id.titleRow));
        ((android.widget.EditText) add.popupWindow.getContentView().findViewById(R.id.alarmEditTitle)).setText("Gym");
        add.popupWindow.getContentView().findViewById(R.id.okBtn).performClick();
        SmartFixture.click(add.findViewById(R.id.timeRow));
        // Snooze count 3 and interval 30 are only taken when the time popup's OK is pressed, as
        // countValue shows.
        add.countWheel.setSelection(3);
        add.dayWheel.setSelection(30);
        add.popupWindow.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals(3, add.countValue);
        SmartFixture.click(add.findViewById(R.id.saveAlarmBtn));
        SmartFixture.waitFor("saved", () -> fx.speaker.alarm(2) != null);
        Speaker.Alarm gym = fx.speaker.alarm(2);
        assertEquals("Gym", gym.title);
        assertEquals(6, gym.hour);
        assertEquals(45, gym.minute);
        // Picking the worked days sets bits 1 to 5 of the day mask, 0x3E.
        assertEquals(0x3E, gym.days);

        // Row 0 is still the original alarm, numbered 1 on the speaker, so deleting it must leave
        // alarm(1) empty while alarm 2 stays.
        alarms.onItemClick(alarms.alarmList, null, 0, 0);
        AddAlarmClockActivity edit = fx.next(alarms, AddAlarmClockActivity.class);
        // Editing must load the stored snooze interval and count, not the wheels' defaults.
        SmartFixture.waitFor("snooze values kept", () -> edit.dayValue == 30 && edit.countValue == 3);
        SmartFixture.click(edit.findViewById(R.id.deleteBtn));
        edit.popupWindow.getContentView().findViewById(R.id.okBtn).performClick();
        SmartFixture.waitFor("deleted", () -> fx.speaker.alarm(1) == null);
        assertTrue(edit.isFinishing());
    }

    /** Colour buttons, colour wheel and cover flow set the colour; brightness and effects are sent. */
    @Test
    public void lightsColourBrightnessAndEffects() {
        LightActivity light = open(0, R.id.item_light, LightActivity.class);
        // Each colour swatch's label must stay readable on the swatch's own background colour.
        for (int id : new int[] { R.id.white, R.id.green, R.id.yellow, R.id.pink }) {
            android.widget.TextView swatch = (android.widget.TextView) light.findViewById(id);
            assertTrue(SmartFixture.reads(swatch.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor()));
        }
        SmartFixture.click(light.findViewById(R.id.red));
        SmartFixture.waitFor("red", () -> { int[] colour = fx.speaker.custom(131); return colour != null && colour[0] == 0xFF0000; });
        light.coverFlow.performItemClick(null, 0, 0);
        // The cover flow sends its colour when an item is selected, so a click alone is not
        // enough; position 4 sends 0x00FF00.
        light.coverFlow.getOnItemSelectedListener().onItemSelected(light.coverFlow, null, 4, 4);
        SmartFixture.waitFor("blue", () -> fx.speaker.custom(131)[0] == 0x00FF00);
        SeekBar brightness = light.brightnessBar;
        brightness.setProgress(10);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // Brightness goes in the high byte above 80 in the low byte: 10 << 8 | 80 is 2640.
        SmartFixture.waitFor("brightness", () -> fx.speaker.custom(131)[1] == (10 << 8 | 80));
        SmartFixture.click(light.findViewById(R.id.bulb_3));
        // Choosing the third bulb effect sets the second value to 82.
        SmartFixture.waitFor("effect", () -> fx.speaker.custom(131)[1] == 82);
    }

    /** The music screen's source chooser: a missing USB disk is refused with the code's message, the TF card
     *  switches the speaker and the screen follows the mode the speaker reports. */
    @Test
    public void musicScreenSourceChooserRefusesMissingUsbAndFollowsMode() {
        BluetoothMusicActivity music = open(0, R.id.item_music, BluetoothMusicActivity.class);
        SmartFixture.click(music.sourceText);
        music.popup.getContentView().findViewById(R.id.option_usb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(fx.app.getString(R.string.music_bluetooth_no_linein_into),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused USB choice must leave the speaker in the mode open() left it in, 0.
        assertEquals(0, fx.speaker.mode());
        SmartFixture.click(music.sourceText);
        music.popup.getContentView().findViewById(R.id.option_tfcard).performClick();
        // Both the speaker and the screen's currentMode must reach 1, and the source label must
        // switch to the player title.
        SmartFixture.waitFor("TF card", () -> fx.speaker.mode() == 1 && music.currentMode == 1
                && fx.app.getString(R.string.title_bluetooth_player).equals(music.sourceText.getText().toString()));
    }

    /** Cancelling the day list restores the repeat days it started with. */
    @Test
    public void cancellingTheDayListKeepsTheRepeatDays() {
        AlarmClockActivity alarms = open(0, R.id.item_alarm, AlarmClockActivity.class);
        SmartFixture.waitFor("listed", () -> alarms.alarmEntries.size() == 1);
        alarms.onItemClick(alarms.alarmList, null, 0, 0);
        AddAlarmClockActivity edit = fx.next(alarms, AddAlarmClockActivity.class);
        SmartFixture.click(edit.findViewById(R.id.weekdaysLayout));
        edit.popupWindow.getContentView().findViewById(R.id.weekdaysOtherTV).performClick();
        android.widget.ListView days = (android.widget.ListView) edit.popupWindow.getContentView().findViewById(R.id.weekdaysonLV2);
        // Row 6 is ticked in the popup's working flags; cancelling must throw this away.
        days.performItemClick(null, 6, 6);
        assertTrue(edit.repeatFlags.get(6));
        edit.popupWindow.getContentView().findViewById(R.id.cancelBtn).performClick();
        SmartFixture.click(edit.findViewById(R.id.saveAlarmBtn));
        // The alarm started with days 0x1F, so saving after the cancel must send 0x1F again.
        SmartFixture.waitFor("saved", () -> fx.speaker.alarm(1).days == 0x1F && edit.isFinishing());
    }

    /** Editing an FM alarm opens on the FM source and its station, FM is offered among the sources, and saving
     *  keeps that station on the speaker. */
    @Test
    public void editingAnFmAlarmKeepsItsStation() {
        AlarmClockActivity alarms = open(0, R.id.item_alarm, AlarmClockActivity.class);
        SmartFixture.waitFor("listed", () -> alarms.alarmEntries.size() == 1);
        // An FM alarm's ringId is the frequency times 1000: 101100 must show as "101.1MHz".
        alarms.alarmEntries.get(0).ringType = 2; // as the speaker reports an FM alarm: frequency * 1000
        alarms.alarmEntries.get(0).ringId = 101100;
        alarms.onItemClick(alarms.alarmList, null, 0, 0);
        AddAlarmClockActivity edit = fx.next(alarms, AddAlarmClockActivity.class);
        String fm = fx.app.getString(R.string.fm_station);
        assertEquals(fm, edit.typeView.getText().toString());
        assertEquals("101.1MHz", edit.musicNameView.getText().toString());
        SmartFixture.click(edit.findViewById(R.id.typeRowTV));
        android.widget.ListAdapter sources = ((android.widget.ListView) edit.popupWindow.getContentView().findViewById(R.id.popupLV)).getAdapter();
        // FM must be the last entry of the source list.
        assertEquals(fm, sources.getItem(sources.getCount() - 1));
        edit.popupWindow.dismiss();
        SmartFixture.click(edit.findViewById(R.id.saveAlarmBtn));
        // Saving without changes must send the FM type and the station unchanged.
        SmartFixture.waitFor("saved", () -> fx.speaker.alarm(1).ringType == 2 && fx.speaker.alarm(1).ringId == 101100 && edit.isFinishing());
    }

    /**
     * Down time and event time are both now, with meta state 0; each call makes a new event.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Both events land at (5, 5), inside the view's top-left corner, so the view sees a full tap.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }
}
