/*
 * Tests the NetSdkHelper wrappers against the telescope reached through INetSDK. setUp makes a new
 * initialised telescope with a known password and logs in, keeping the handle in login. Each test
 * passes that handle to the wrappers, then reads the effect through options() or the wrappers' own
 * getters. On a live handle the setters return true. After Logout, every wrapper returns false,
 * null, -1 or empty strings and leaves the telescope unchanged.
 */
package com.mm.android.mobilecommon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.StandInTelescope;
import com.mm.android.telescope.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetSdkHelperTest {

    /**
     * Handle returned by LoginEx2; a nonzero value means the login worked.
     */
    private long login;

    @Before
    public void setUp() {
        Host.newTelescope();
        StandInTelescope t = StandInTelescope.get();
        // The password and initialised flag are set before the login, so LoginEx2 with the same
        // password succeeds.
        t.password = "admin123";
        t.initialised = true;
        login = INetSDK.LoginEx2(t.ip, 37777, "admin", "admin123", new NET_DEVICEINFO_Ex());
        assertTrue(login != 0);
    }

    @Test
    public void optionSettersChangeTheTelescope() {
        // The int overload stores its value as given (2 becomes emScreenSwitch 2). The boolean
        // false stores 0.
        assertTrue(NetSdkHelper.ScreenControl(login, 2));
        assertEquals(2, options().emScreenSwitch);
        assertTrue(NetSdkHelper.ScreenControl(login, false));
        assertEquals(0, options().emScreenSwitch);
        // Each setter only reports true here; the values it stored are checked together after
        // TargetModeControl.
        assertTrue(NetSdkHelper.RangeControl(login, true));
        assertTrue(NetSdkHelper.BuzzerControl(login, true));
        assertTrue(NetSdkHelper.AutoSleepControl(login, 15));
        assertTrue(NetSdkHelper.AutoShutdownControl(login, 30));
        assertTrue(NetSdkHelper.WIFICtrlControl(login, true));
        assertTrue(NetSdkHelper.OsdSetControl(login, true));
        assertTrue(NetSdkHelper.SceneModeControl(login, 3));
        assertTrue(NetSdkHelper.HotColdControl(login, true));
        assertTrue(NetSdkHelper.LaserControl(login, true));
        assertTrue(NetSdkHelper.CustomHeightControl(login, 25));
        assertTrue(NetSdkHelper.RangeModeControl(login, 2));
        assertTrue(NetSdkHelper.RangeUnitModeControl(login, 1));
        // Fire and target marks exclude each other.
        assertTrue(NetSdkHelper.FireModeControl(login, 1));
        assertEquals(1, options().emFireChk);
        assertTrue(NetSdkHelper.TargetModeControl(login, 2));

        NET_CFG_TELESCOPE_OPTIONS_INFO o = options();
        assertEquals(0, o.emFireChk);
        assertEquals(2, o.emTargetChk);
        assertTrue(o.bRangeCtrl);
        // Boolean setters for buzzer and hot/cold point are stored as the int 1, while the others
        // land in boolean fields.
        assertEquals(1, o.emBuzzerCtrl);
        assertEquals(15, o.nAutoSleep);
        assertEquals(30, o.nAutoShutdown);
        assertTrue(o.bWIFICtrl);
        assertTrue(o.bOsdSet);
        assertEquals(3, o.emSceneMode);
        assertEquals(1, o.emHotColdPoint);
        assertTrue(o.bLaserCtrl);
        assertEquals(25, o.nCustomHeight);
        assertEquals(2, o.emRangeMode);
        assertEquals(1, o.emRangeUnit);

        // GetConfig reads the same options through the handle and sees the height of 25 set above.
        assertEquals(25, NetSdkHelper.GetConfig(login).nCustomHeight);
    }

    @Test
    public void thermographyAndVersionsReachTheTelescope() {
        // SetThermographyOptions(3) sets colorization to 3. SetThermographyOptions2(2) shows up as
        // eZoom 1, yet GetThermographyOptions2 returns 2.
        assertTrue(NetSdkHelper.SetThermographyOptions(login, 3));
        assertTrue(NetSdkHelper.SetThermographyOptions2(login, 2));
        assertEquals(3, StandInTelescope.get().colorization);
        assertEquals(1, StandInTelescope.get().eZoom);
        assertEquals(3, NetSdkHelper.GetThermographyOptions(login));
        assertEquals(2, NetSdkHelper.GetThermographyOptions2(login));

        // Both version reads come from the telescope: one software string, and a two-element array
        // for the extsys info.
        assertEquals("V1.0.0", NetSdkHelper.GetSoftwareVersion(login));
        assertArrayEquals(new String[]{"V2.0.0", "V3.0.0"}, NetSdkHelper.ThermoGraphyExtsysInfo(login));
    }

    @Test
    public void resetAndRestoreGiveFactorySettings() {
        // RestoreExcept puts laser back to false and colorization from 4 back to 1.
        NetSdkHelper.LaserControl(login, true);
        NetSdkHelper.SetThermographyOptions(login, 4);
        assertTrue(NetSdkHelper.RestoreExcept(login));
        assertFalse(options().bLaserCtrl);
        assertEquals(1, StandInTelescope.get().colorization);

        // ResetSystemEx puts the custom height from 30 back to 17 and eZoom back to 0.
        NetSdkHelper.CustomHeightControl(login, 30);
        NetSdkHelper.SetThermographyOptions2(login, 3);
        assertTrue(NetSdkHelper.ResetSystemEx(login));
        assertEquals(17, options().nCustomHeight);
        assertEquals(0, StandInTelescope.get().eZoom);
    }

    @Test
    public void wrappersFailOnALoggedOutHandle() {
        // This read shows the handle worked before Logout, which itself returns true.
        NetSdkHelper.GetConfig(login); // a read that worked before the handle went
        assertTrue(INetSDK.Logout(login));

        assertNull(NetSdkHelper.GetConfig(login));
        assertFalse(NetSdkHelper.ScreenControl(login, 1));
        assertFalse(NetSdkHelper.ScreenControl(login, true));
        assertFalse(NetSdkHelper.FireModeControl(login, 1));
        assertFalse(NetSdkHelper.TargetModeControl(login, 1));
        assertFalse(NetSdkHelper.RangeControl(login, true));
        assertFalse(NetSdkHelper.BuzzerControl(login, true));
        assertFalse(NetSdkHelper.AutoSleepControl(login, 5));
        assertFalse(NetSdkHelper.AutoShutdownControl(login, 5));
        assertFalse(NetSdkHelper.WIFICtrlControl(login, true));
        assertFalse(NetSdkHelper.OsdSetControl(login, true));
        assertFalse(NetSdkHelper.SceneModeControl(login, 1));
        assertFalse(NetSdkHelper.HotColdControl(login, true));
        assertFalse(NetSdkHelper.LaserControl(login, true));
        assertFalse(NetSdkHelper.CustomHeightControl(login, 20));
        assertFalse(NetSdkHelper.RangeModeControl(login, 1));
        assertFalse(NetSdkHelper.RangeUnitModeControl(login, 1));
        assertFalse(NetSdkHelper.SetThermographyOptions(login, 2));
        assertFalse(NetSdkHelper.SetThermographyOptions2(login, 2));
        // On failure the int getters return -1, GetSoftwareVersion returns "" and
        // ThermoGraphyExtsysInfo returns two empty strings.
        assertEquals(-1, NetSdkHelper.GetThermographyOptions(login));
        assertEquals(-1, NetSdkHelper.GetThermographyOptions2(login));
        assertEquals("", NetSdkHelper.GetSoftwareVersion(login));
        assertArrayEquals(new String[]{"", ""}, NetSdkHelper.ThermoGraphyExtsysInfo(login));
        assertFalse(NetSdkHelper.ResetSystemEx(login));
        assertFalse(NetSdkHelper.RestoreExcept(login));

        // The failed LaserControl(true) and SetThermographyOptions(2) left no mark on the
        // telescope.
        assertFalse(options().bLaserCtrl);
        assertEquals(1, StandInTelescope.get().colorization);
    }

    /**
     * Reads the telescope's options field on each call, so assertions see changes made after an
     * earlier call.
     */
    private static NET_CFG_TELESCOPE_OPTIONS_INFO options() {
        return StandInTelescope.get().options;
    }
}
