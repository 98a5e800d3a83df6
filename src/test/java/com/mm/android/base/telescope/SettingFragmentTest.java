package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.company.NetSDK.StandInTelescope;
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
public class SettingFragmentTest {

    private DeviceHomeActivity home;

    @Before
    public void setUp() {
        Host.newTelescope();
    }

    @Test
    public void eachSwitchFlipsTheTelescopesOptionAndStaysWhenRefused() throws Exception {
        openSettings();
        NET_CFG_TELESCOPE_OPTIONS_INFO options = StandInTelescope.get().options;
        // Each switch drives one option: laser, buzzer, range and hot/cold point, each switched on
        // from its off start.
        toggle(R.id.jiguang_switch);
        toggle(R.id.fengming_switch);
        toggle(R.id.ceju_switch);
        toggle(R.id.hot_switch);
        assertTrue(options.bLaserCtrl);
        assertEquals(1, options.emBuzzerCtrl);
        assertTrue(options.bRangeCtrl);
        assertEquals(1, options.emHotColdPoint);
        // Turning the laser off again leaves the range option on, so the switches don't share
        // state.
        toggle(R.id.jiguang_switch);
        assertFalse(options.bLaserCtrl);
        assertTrue(options.bRangeCtrl);

        // A telescope that drops the login refuses the change: the switch keeps its state.
        StandInTelescope.reset();
        ShadowToast.reset();
        // fengming is selected after its first toggle; after the refusal it must still be
        // selected.
        home.findViewById(R.id.fengming_switch).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(home.findViewById(R.id.fengming_switch).isSelected());
        assertEquals(home.getString(R.string.device_function_control_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fireModePickClearsTheTargetMarkAndTargetPickClearsFire() throws Exception {
        // Target 2 is shown as middle.
        StandInTelescope.get().options.emTargetChk = 2;
        openSettings();
        NET_CFG_TELESCOPE_OPTIONS_INFO options = StandInTelescope.get().options;
        TextView fire = home.findViewById(R.id.fire);
        TextView target = home.findViewById(R.id.target);
        assertEquals(home.getString(R.string.home_setting_target_middle), target.getText().toString());

        // Fire is off (0), shown as the last row, "off"; row 1 is "high" (3).
        AlertDialog dialog = pick(R.id.fire);
        // The fire picker marks its current choice: off sits at row index 3.
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        // Row index 0 is high, saved as 3; picking a fire mode sets target to 0 and relabels it
        // off.
        clickRow(dialog, 0);
        waitFor(() -> home.getString(R.string.home_setting_target_high).equals(fire.getText().toString()));
        assertEquals(3, options.emFireChk);
        assertEquals(0, options.emTargetChk);
        assertEquals(home.getString(R.string.home_setting_target_off), target.getText().toString());

        dialog = pick(R.id.target);
        // Target is now off, so its picker also marks row 3.
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        // Row index 2 is low, saved as 1, and it clears fire the same way.
        clickRow(dialog, 2);
        waitFor(() -> home.getString(R.string.home_setting_target_low).equals(target.getText().toString()));
        assertEquals(1, options.emTargetChk);
        assertEquals(0, options.emFireChk);
        assertEquals(home.getString(R.string.home_setting_target_off), fire.getText().toString());
    }

    @Test
    public void rangeModeScreenOpensWithTheTelescopesValuesAndItsSaveReloadsTheTab() throws Exception {
        // Mode 1 is shown as rabbit.
        StandInTelescope.get().options.emRangeMode = 1;
        openSettings();
        TextView mode = home.findViewById(R.id.ceju_mode);
        assertEquals(home.getString(R.string.home_setting_rabbit), mode.getText().toString());
        mode.performClick();
        // The row reads the telescope before starting its screen, so the test waits for the start.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        CeJuModeActivity ceju = Robolectric.buildActivity(CeJuModeActivity.class, started).setup().get();
        // The screen marks mode 1 with image3 and shows the default height of 17 tenths as 1.7.
        assertEquals(View.VISIBLE, ceju.findViewById(R.id.image3).getVisibility());
        assertEquals("1.7", ceju.distanceInput.getText().toString());

        // The first row saves mode 2.
        ceju.findViewById(R.id.item1).performClick();
        ceju.findViewById(R.id.save).performClick();
        waitFor(ceju::isFinishing);
        assertEquals(2, StandInTelescope.get().options.emRangeMode);
        // Robolectric passes no result between activities built on their own, so the result is
        // handed to home by hand; home then reads again and shows people.
        shadowOf(home).receiveResult(started, shadowOf(ceju).getResultCode(), null);
        waitFor(() -> home.getString(R.string.home_setting_people).equals(mode.getText().toString()));

        // The snapshot row starts LocalFileActivity at once, with no wait.
        home.findViewById(R.id.home_setting_snap_layout).performClick();
        assertEquals(LocalFileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedReadShowsTheReadFailedToast() throws Exception {
        // Home opens while the login is valid; the reset comes after.
        openHome();
        // The telescope restarted: the home's login is gone, so the read fails.
        StandInTelescope.reset();
        ShadowToast.reset();
        home.findViewById(R.id.setting_tab).performClick();
        waitFor(() -> home.getString(R.string.text_get_failed).equals(ShadowToast.getTextOfLatestToast()));

        // The rows still answer: the fire picker opens with no row marked, and the range mode row
        // reads again and toasts instead of opening its screen.
        assertEquals(-1, pick(R.id.fire).getListView().getCheckedItemPosition());
        ShadowToast.reset();
        home.findViewById(R.id.ceju_mode).performClick();
        waitFor(() -> home.getString(R.string.text_get_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Opens home on the saved device's channel ids, built the same way the login screen's home
     * intent carries them.
     */
    private void openHome() {
        Device device = Host.savedDevice("Admin123");
        Bundle param = new Bundle();
        param.putBoolean("play_with_single_window", true);
        param.putIntegerArrayList("gIds", new LocalDeviceHelper().getGroupIds(device.getId()));
        param.putBoolean("play_show_settings", false);
        param.putBoolean("play_show_none", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceHomeActivity.class)
                .putExtra("play_param", param);
        home = Robolectric.buildActivity(DeviceHomeActivity.class, intent).setup().get();
        // Runs the work posted while home was set up.
        ShadowLooper.idleMainLooper();
    }

    private void openSettings() {
        openHome();
        home.findViewById(R.id.setting_tab).performClick();
        // The tab fills its views asynchronously; a laser switch with a listener means the tab is
        // ready for clicks.
        waitFor(() -> home.findViewById(R.id.jiguang_switch) != null
                && home.findViewById(R.id.jiguang_switch).hasOnClickListeners());
    }

    private void toggle(int id) {
        View view = home.findViewById(id);
        // Remembers the state, so the wait ends once the click has been applied.
        boolean before = view.isSelected();
        view.performClick();
        waitFor(() -> view.isSelected() != before);
    }

    private AlertDialog pick(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is taken as the picker just opened; null fails the test here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private void clickRow(AlertDialog dialog, int row) {
        ListView list = dialog.getListView();
        // performItemClick goes through the list's item listener the way a tap would.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }
}
