package com.mm.android.telescope;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.company.NetSDK.StandInTelescope;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;

import core.feature.app.base.common.LocalDeviceHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

/**
 * The host's part of a start: the phone has joined the telescope's Wi-Fi (its SSID is the stand-in
 * telescope's serial; Android reports it in quotes), with location on and allowed for the app.
 */
public final class Host {

    private Host() {
    }

    /**
     * A new stand-in telescope (from the telescope.* system properties) and no kept logins: Robolectric
     * keeps static state between the tests of one run, while each test has a new app database.
     */
    public static void newTelescope() {
        StandInTelescope.reset();
        try {
            java.lang.reflect.Field handles = LoginModule.class.getDeclaredField("handles");
            handles.setAccessible(true);
            ((java.util.Map<?, ?>) handles.get(LoginModule.instance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void joinTelescopeWifi() {
        joinWifi(StandInTelescope.get().serial);
    }

    public static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * An initialised telescope with this admin password, and the device stored as the login screen
     * stores it, so that the home screen opens on it.
     */
    public static Device savedDevice(String password) {
        StandInTelescope telescope = StandInTelescope.get();
        telescope.password = password;
        telescope.initialised = true;
        LocalDeviceHelper helper = new LocalDeviceHelper();
        Device device = helper.createDevice(telescope.serial, telescope.ip, "37777", "admin", password, "");
        helper.saveDevice(device, RuntimeEnvironment.getApplication(), LoginModule.instance().getLoginHandle(device));
        return device;
    }

    /**
     * Idles the main looper, 10 ms at a time for up to 2 s, until the condition holds, and asserts
     * that it does.
     */
    public static void waitFor(BooleanSupplier condition) {
        idleUntil(condition, 2000);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Idles the main looper until the activity finishes (with untilToast, or a toast shows), for up
     * to ms; then the activity it started from its worker or search thread, or null.
     */
    public static Intent waitForStart(Activity activity, int ms, boolean untilToast) {
        idleUntil(() -> activity.isFinishing() || untilToast && ShadowToast.getTextOfLatestToast() != null, ms);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idleUntil(BooleanSupplier done, int ms) {
        for (int i = 0; i < ms / 10 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
