package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.company.NetSDK.StandInTelescope;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import core.feature.app.base.common.LocalDeviceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemFragmentTest {

    private DeviceHomeActivity home;

    @Before
    public void setUp() {
        Host.newTelescope();
    }

    @Test
    public void screenModeAutoCareAndUnitReachTheTelescope() throws Exception {
        openSystem();
        NET_CFG_TELESCOPE_OPTIONS_INFO options = StandInTelescope.get().options;
        TextView screen = home.findViewById(R.id.screen_mode);
        // The new telescope reports LCOS; dialog row 2 switches it to N, saved as 2.
        assertEquals("LCOS", screen.getText().toString());
        screen.performClick();
        clickItem(2);
        waitFor(() -> "N".equals(screen.getText().toString()));
        assertEquals(2, options.emScreenSwitch);

        // Set before the screen opens, so it loads 3.
        options.nAutoShutdown = 3;
        AutoCareActivity care = open(R.id.auto, AutoCareActivity.class);
        waitFor(() -> "3".equals(care.closeTimeView.getText().toString()));
        assertEquals(care.getString(R.string.local_cfg_close), care.sleepTimeView.getText().toString());
        care.closeTimeView.performClick();
        // Close row 4 saves 30 and sleep row 3 saves 5.
        clickItem(4);
        care.sleepTimeView.performClick();
        clickItem(3);
        care.findViewById(R.id.save).performClick();
        waitFor(care::isFinishing);
        assertEquals(30, options.nAutoShutdown);
        assertEquals(5, options.nAutoSleep);

        UnitSettingActivity unit = open(R.id.danwei, UnitSettingActivity.class);
        // The unit loads asynchronously as 0; item2 saves 1.
        waitFor(() -> unit.getSelectedUnit() == 0);
        unit.findViewById(R.id.item2).performClick();
        unit.findViewById(R.id.save).performClick();
        waitFor(unit::isFinishing);
        assertEquals(1, options.emRangeUnit);
    }

    @Test
    public void versionInfoShowsTheTelescopesVersions() throws Exception {
        StandInTelescope.get().firmwareVersion = "V2.7.1";
        openSystem();
        VersionInfoActivity version = open(R.id.version, VersionInfoActivity.class);
        TextView software = version.findViewById(R.id.software_version);
        TextView hardware = version.findViewById(R.id.hard_version);
        TextView core = version.findViewById(R.id.core_version);
        // Both versions load asynchronously, so the wait covers them before any assertion.
        waitFor(() -> software.length() > 0 && hardware.length() > 0);
        assertEquals("V1.0.0", software.getText().toString());
        assertEquals("V2.7.1", hardware.getText().toString());
        assertEquals("V3.0.0", core.getText().toString());
    }

    @Test
    public void logoutEmptiesTheSavedDevicesAndOpensTheWifiScreen() throws Exception {
        openSystem();
        home.findViewById(R.id.exit).performClick();
        confirm();
        // By the time confirm's last idle has run, DeviceManager holds no device.
        assertTrue(DeviceManager.instance().getAllDevice(0).isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void resetRestoresTheTelescopesDefaults() throws Exception {
        StandInTelescope telescope = StandInTelescope.get();
        // Non-default values, so each assertion below shows a value that was restored.
        telescope.options.bLaserCtrl = true;
        telescope.options.emFireChk = 2;
        telescope.options.nCustomHeight = 55;
        telescope.colorization = 4;
        telescope.eZoom = 2;
        openSystem();
        home.findViewById(R.id.reest).performClick();
        // Cleared after the tap on reset but before confirming, so only the toast of the reset
        // result is read.
        ShadowToast.reset();
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.mobile_common_bec_operate_success), ShadowToast.getTextOfLatestToast());
        assertFalse(telescope.options.bLaserCtrl);
        assertEquals(0, telescope.options.emFireChk);
        assertEquals(17, telescope.options.nCustomHeight);
        assertEquals(1, telescope.colorization);
        assertEquals(0, telescope.eZoom);
        // Reset keeps home open, unlike logout.
        assertFalse(home.isFinishing());
    }

    private void openSystem() {
        Device device = Host.savedDevice("Admin123");
        Bundle param = new Bundle();
        param.putBoolean("play_with_single_window", true);
        param.putIntegerArrayList("gIds", new LocalDeviceHelper().getGroupIds(device.getId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceHomeActivity.class)
                .putExtra("play_param", param);
        home = Robolectric.buildActivity(DeviceHomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.system_tab).performClick();
        // An exit button with a listener means the system tab is ready for clicks.
        waitFor(() -> home.findViewById(R.id.exit) != null && home.findViewById(R.id.exit).hasOnClickListeners());
    }

    /** Clicks a row of the system tab and starts the screen it asks for. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        // The row starts its screen at once, so the intent is read without waiting.
        home.findViewById(row).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void clickItem(int row) {
        ShadowLooper.idleMainLooper();
        // Taps a row of the latest dialog after the looper has shown it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
    }

    /**
     * Idles before the tap so the dialog is showing, and after it so the posted handling has run.
     */
    private static void confirm() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
