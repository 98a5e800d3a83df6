/*
 * Robolectric tests of CommonHelper's static helpers. They cover the device-type code chosen from
 * type and model, the GPS fix, strToHash, the avatar-reload check and posting on the default
 * EventBus. In one test the test object registers itself on EventBus and collects what onEvent
 * receives in the events list. It unregisters in a finally block, so no later test stays
 * subscribed.
 */
package com.mm.android.mobilecommon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import c.f.a.n.AppModules;

import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {

    /**
     * JUnit builds a new instance per test, so this list starts empty in every test.
     */
    private final List<DMSSCommonEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DMSSCommonEvent event) {
        events.add(event);
    }

    @Test
    public void devTypeCodeModelWinsThenType() {
        // A known model decides the code whatever the type: "DB11" gives 5 and "XVR" gives 3.
        assertEquals(5, CommonHelper.getDevTypeCodeBySerial("IPC", "DB11"));
        assertEquals(8, CommonHelper.getDevTypeCodeBySerial("IPC", "IPC-C26EP-V2"));
        // The model wins even though type TS alone gives 4 (see the TS-X1 case).
        assertEquals(9, CommonHelper.getDevTypeCodeBySerial("TS", "X-IPC-L26"));
        assertEquals(3, CommonHelper.getDevTypeCodeBySerial("IPC", "XVR"));
        // A null or empty model falls back to the type: IPC gives 2, TS 4, TPC-SD 7, DOORBELL 5
        // and IVSS 10.
        assertEquals(2, CommonHelper.getDevTypeCodeBySerial("IPC", null));
        assertEquals(4, CommonHelper.getDevTypeCodeBySerial("TS", "TS-X1"));
        assertEquals(7, CommonHelper.getDevTypeCodeBySerial("TPC-SD", ""));
        assertEquals(5, CommonHelper.getDevTypeCodeBySerial("DOORBELL", null));
        assertEquals(10, CommonHelper.getDevTypeCodeBySerial("IVSS", null));
        // A type that matches nothing gives -99.
        assertEquals(-99, CommonHelper.getDevTypeCodeBySerial("Camera", null));
    }

    @Test
    public void gpsInfoKeepsTheWholeFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants permission, enables the GPS provider and sets its last known fix. getGpsInfo must
        // return {longitude, latitude} in that order, matched exactly with delta 0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.3975);
        fix.setLatitude(39.9087);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertArrayEquals(new double[]{116.3975, 39.9087}, CommonHelper.getGpsInfo(app), 0);
    }

    @Test
    public void strToHashBranches() {
        // Null and empty keys both hash to 0.
        assertEquals(0, CommonHelper.strToHash(null));
        assertEquals(0, CommonHelper.strToHash(""));
        // These exact values pin the arithmetic; any change to the hash changes them.
        assertEquals(34, CommonHelper.strToHash("ab"));
        assertEquals(-31, CommonHelper.strToHash("A"));
        // Reduced at every step: stays below 11113 however long the key.
        assertEquals(1523, CommonHelper.strToHash("zzzz"));
        // A 40-character key is checked only for its range, not for an exact value.
        int h = CommonHelper.strToHash("zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
        assertTrue(h >= 0 && h < 11113);
    }

    @Test
    public void loadPhotoWhenAvatarHashChanged() {
        // The icon is shared account state. isLoadPhoto is true only while avatarMD5 differs from
        // lastMD5.
        AppModules.UserIcon icon = AppModules.getAccount().getUserInfo().getUserIcon();
        assertFalse(CommonHelper.isLoadPhoto());
        icon.avatarMD5 = "b1946ac9";
        // The finally block puts both fields back so other tests see them matching again.
        try {
            assertTrue(CommonHelper.isLoadPhoto());
            icon.lastMD5 = "b1946ac9";
            assertFalse(CommonHelper.isLoadPhoto());
        } finally {
            icon.lastMD5 = "";
            icon.avatarMD5 = "";
        }
    }

    @Test
    public void commonEventPostedOnEventBus() {
        // Registers this object so onEvent collects the posts. The finally block unregisters it
        // even if a post throws.
        EventBus.getDefault().register(this);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("deviceId", 3);
            // The one-argument overload posts only a code. The two-argument one also attaches the
            // bundle, which is read back with getBundle.
            CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.LIST_REFRESH_ACTION);
            CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_PWD_MODIFY, bundle);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Both events arrive, in the order they were posted.
        assertEquals(2, events.size());
        assertEquals(DMSSCommonEvent.LIST_REFRESH_ACTION, events.get(0).getCode());
        assertEquals(DMSSCommonEvent.DEVICE_PWD_MODIFY, events.get(1).getCode());
        assertEquals(3, events.get(1).getBundle().getInt("deviceId"));
    }
}
