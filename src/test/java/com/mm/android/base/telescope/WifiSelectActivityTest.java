/*
 * Robolectric tests of WifiSelectActivity. Before each test, setUp gives a fresh telescope and
 * joins its Wi-Fi, so the activity reads the telescope's serial as the SSID. A test can then join
 * another network, drop Wi-Fi, deny location, or change the telescope's password or initialised
 * flag, and it does so before building the activity. Each test checks what the screen shows,
 * toasts or starts. Host.waitForStart waits up to 2000 ms for a started activity, and ShadowLooper
 * advances main-looper time through the search rounds.
 */
package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.StandInTelescope;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiSelectActivityTest {

    /**
     * Runs before every test in this order: Host.newTelescope resets the telescope, then
     * Host.joinTelescopeWifi joins the network that telescope offers.
     */
    @Before
    public void setUp() {
        Host.newTelescope();
        Host.joinTelescopeWifi();
    }

    @Test
    public void launcherShowsTheJoinedSsid() {
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        TextView ssid = activity.findViewById(R.id.wifi_edit);
        // The expected text wraps the serial in double quotes, so the field shows the SSID with
        // its quotes kept.
        assertEquals("\"" + StandInTelescope.get().serial + "\"", ssid.getText().toString());
    }

    @Test
    public void connectWithAnSsidOpensLoginAndTheSearchEndsWithTheScreen() {
        // A search that finds no telescope runs from the start.
        Host.joinWifi("OTHER-NET");
        ActivityController<WifiSelectActivity> controller = Robolectric.buildActivity(WifiSelectActivity.class).setup();
        WifiSelectActivity activity = controller.get();
        activity.findViewById(R.id.wifi_connect).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Unlike the text shown in launcherShowsTheJoinedSsid, the sn extra carries the SSID
        // without quotes.
        assertEquals("OTHER-NET", intent.getStringExtra("sn"));
        assertTrue(activity.isFinishing());
        // Destroys the screen, then advances 61 s. That is past the point, between 59 and 61 s in
        // searchOnAnotherWifiShowsNoDeviceAfterItsRounds, where a live search toasts "no device".
        // The null toast proves the search ended with the activity.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectWithoutAnSsidToastsCheckWifi() {
        // With no Wi-Fi connected, no SSID can be read, so connect has nothing to pass on.
        dropWifi();
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        activity.findViewById(R.id.wifi_connect).performClick();
        // Runs the pending main-looper work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.check_wifi_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void changeWifiOpensTheSystemWifiSettings() {
        dropWifi();
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        activity.findViewById(R.id.wifi_change).performClick();
        // The settings screen opens even though no Wi-Fi is connected.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutLocationPermissionThePromptAsksForIt() {
        // Permission is denied before the activity is built, so its start-up sees no fine-location
        // permission and shows the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The prompt message is the permission_gps_tips string formatted with the app name.
        assertEquals(activity.getString(R.string.permission_gps_tips, activity.getString(R.string.app_name)),
                shadowOf(prompt).getMessage().toString());
        // Not allowed yet, nor once the user denies it when asked: the SSID is not read.
        activity.findViewById(R.id.wifi_connect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.check_wifi_fail), ShadowToast.getTextOfLatestToast());
        // Permission is still denied when the positive button is pressed, which acts as the user
        // refusing.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the earlier toast so the next assertion proves that a new check_wifi_fail toast
        // was shown.
        ShadowToast.reset();
        activity.findViewById(R.id.wifi_connect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.check_wifi_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user allows it when asked; then the SSID is read and the search finds the new telescope.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This time permission is granted first. The telescope from setUp is not initialised, so
        // the search opens DeviceInitActivity, as in
        // searchOpensInitForANewTelescopeAndLoginForAnInitialisedOne.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(DeviceInitActivity.class.getName(),
                waitForStart(activity, 2000, false).getComponent().getClassName());
    }

    @Test
    public void savedDeviceLogsInAtStartAndOpensHome() {
        // Saved in an earlier run: its login is not kept.
        LoginModule.instance().logout(Host.savedDevice("Admin123"));
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        Intent intent = waitForStart(activity, 2000, false);
        assertEquals(DeviceHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 only comes back when play_type is absent.
        assertEquals(AppDefine.PlayType.preview.ordinal(), intent.getIntExtra("play_type", -1));
        Bundle play = intent.getBundleExtra("play_param");
        // The gIds list holds one entry.
        assertEquals(1, play.getIntegerArrayList("gIds").size());
        assertTrue(play.getBoolean("play_with_single_window"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedDeviceThatCannotLogInStaysOnTheScreen() {
        LoginModule.instance().logout(Host.savedDevice("Admin123"));
        // The saved password no longer matches, so the start-up login fails. waitForStart returns
        // null after 2000 ms, the screen stays, and no dialog is left showing.
        StandInTelescope.get().password = "Changed99";
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        assertNull(waitForStart(activity, 2000, false));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchOpensInitForANewTelescopeAndLoginForAnInitialisedOne() {
        // First run: the setUp telescope is not initialised, so the search opens
        // DeviceInitActivity. It passes the serial and a DEVICE_NET_INFO_EX whose szMac bytes
        // convert back to the telescope's mac.
        StandInTelescope telescope = StandInTelescope.get();
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        Intent intent = waitForStart(activity, 2000, false);
        assertEquals(DeviceInitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(telescope.serial, intent.getStringExtra("sn"));
        DEVICE_NET_INFO_EX info = (DEVICE_NET_INFO_EX) intent.getSerializableExtra("devicNetInfo");
        assertEquals(telescope.mac, StringHelper.byteArray2String(info.szMac));

        // Second run on the same telescope, now initialised with a password. A new activity opens
        // DeviceLoginActivity with the serial and the ip.
        telescope.password = "Admin123";
        telescope.initialised = true;
        activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        intent = waitForStart(activity, 2000, false);
        assertEquals(DeviceLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(telescope.serial, intent.getStringExtra("sn"));
        assertEquals(telescope.ip, intent.getStringExtra("ip"));
        assertEquals(activity.getString(R.string.device_init_not_init), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOnAnotherWifiShowsNoDeviceAfterItsRounds() {
        // On another network the search finds no telescope.
        Host.joinWifi("OTHER-NET");
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        // After 59 s no toast has shown yet. Two more seconds (61 s in all) bring the no-device
        // toast, so the rounds end between those times.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.online_search_no_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Location is on and allowed, but no Wi-Fi is connected. */
    private static void dropWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes detailed state, type, subtype, availability and
        // state. Here the Wi-Fi network is available but DISCONNECTED.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
    }
}
