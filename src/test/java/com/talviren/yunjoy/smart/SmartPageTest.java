package com.talviren.yunjoy.smart;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.login.LoginActivity;

import com.talviren.yunjoy.RoboFixes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the Smart page over the speaker stand-in and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SmartPageTest {
    @Rule
    public SmartFixture fx = new SmartFixture();

    private String listed(int position) {
        return ((TextView) fx.control().adapter.getView(position, null, fx.control().gridView)).getText().toString();
    }

    /** Job 1: the page lists the speakers discovery finds; with Bluetooth off it asks to turn it on first. */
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
    /** Job 2: logged out a tap opens login; logged in the speaker connects, its page shows its name and the tiles of
     *  its function list from the server, the speaker is bound to the user, and back disconnects to the list. */
    @Test
    public void connectShowsNameAndFeatureTilesAndBackDisconnects() {
        fx.openSmartPage();
        SmartFixture.waitFor("listed", () -> fx.control().adapter.getCount() == 1);
        fx.control().gridView.performItemClick(null, 0, 0);
        Intent login = shadowOf((Activity) fx.main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        org.robolectric.shadows.ShadowLog.stream = System.out;
        fx.logIn();
        fx.connect();
        SmartFragment home = fx.home();
        assertEquals(SmartFixture.NAME, home.nameText.getText().toString());
        assertEquals(View.VISIBLE, home.alarmItem.getVisibility());
        assertEquals(View.VISIBLE, home.lightItem.getVisibility());
        assertEquals(View.VISIBLE, home.audioSourceText.getVisibility());
        assertTrue(fx.store().userByPhone("13800138000").deviceNames.contains(SmartFixture.NAME));

        SmartFixture.click(home.getView().findViewById(R.id.back));
        SmartFixture.waitFor("list", () -> fx.page() == 0);
        assertNull(fx.smart.getBluzDevice().getConnectedDevice());
        assertNull(fx.smart.getBluzManager());
    }
}
