/*
 * Walks the two-step init screen: a password step, then a phone step, each confirmed with the same
 * next button. setUp joins the telescope's Wi-Fi and lets the Wi-Fi screen's search start this
 * screen, so the intent carries what that screen passes on. The tests cover success leading to
 * login, each input rejection, and a telescope that was already initialised before the request.
 */
package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.company.NetSDK.StandInTelescope;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInitActivityTest {

    private DeviceInitActivity activity;

    @Before
    public void setUp() {
        Host.newTelescope();
        Host.joinTelescopeWifi();
        // The search of the Wi-Fi screen finds the new telescope and opens this screen.
        Intent init = waitForStart(Robolectric.buildActivity(WifiSelectActivity.class).setup().get(), 2000, true);
        // The intent returned by the search is used as it is to build the init screen.
        activity = Robolectric.buildActivity(DeviceInitActivity.class, init).setup().get();
    }

    @Test
    public void initialisesTheTelescopeAndOpensLogin() {
        enterPassword("Admin123", "Admin123");
        enterPhone("13800138000");
        // Init runs in the background; the started login intent is the sign of success.
        Intent login = waitForStart(activity, 2000, true);
        StandInTelescope telescope = StandInTelescope.get();
        assertTrue(telescope.initialised);
        assertEquals("Admin123", telescope.password);
        assertEquals(DeviceLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the telescope's IP and serial number.
        assertEquals(telescope.ip, login.getStringExtra("ip"));
        assertEquals(telescope.serial, login.getStringExtra("sn"));
        assertEquals(activity.getString(R.string.device_init_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesEachPasswordFaultAndAShortPhoneNumber() {
        // Each pair breaks one rule: copies that differ, eight lower-case letters that pass the
        // length but fail the rule, then a too short password.
        enterPassword("Admin123", "Admin124");
        assertToast(R.string.common_msg_pwd_modify_dif_pwd);
        enterPassword("abcdefgh", "abcdefgh");
        assertToast(R.string.device_password_rule);
        enterPassword("Ab1", "Ab1");
        assertToast(R.string.device_password_rule_length);
        // While the password is refused, the phone step stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.device_init_2_layout).getVisibility());

        enterPassword("Admin123", "Admin123");
        // A valid pair hides the password step.
        assertEquals(View.GONE, activity.findViewById(R.id.device_init_1_layout).getVisibility());
        // Ten digits are refused with the China tip; the eleven-digit number in the other tests is
        // accepted.
        enterPhone("1380013800");
        assertToast(R.string.device_init_china_tips);
        // Nothing reached the telescope and no screen was started.
        assertFalse(StandInTelescope.get().initialised);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTelescopeInitialisedMeanwhileFailsAfterTheRetriesAndKeepsItsPassword() {
        StandInTelescope telescope = StandInTelescope.get();
        telescope.password = "Other999";
        telescope.initialised = true;
        enterPassword("Admin123", "Admin123");
        enterPhone("13800138000");
        // Three tries, a 5 s search, then two tries by IP.
        assertNull(waitForStart(activity, 8000, true));
        // After the retries only the failure toast shows, and the telescope keeps Other999, so the
        // refused init changed nothing.
        assertEquals(activity.getString(R.string.device_init_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Other999", telescope.password);
    }

    /**
     * Fills both password fields and taps next.
     */
    private void enterPassword(String password, String again) {
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText(password);
        ((EditText) activity.findViewById(R.id.again_pwd_edit)).setText(again);
        activity.findViewById(R.id.next).performClick();
    }

    private void enterPhone(String phone) {
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        activity.findViewById(R.id.next).performClick();
    }

    /**
     * Toasts are posted to the main looper, so it is run before reading the latest toast.
     */
    private void assertToast(int resId) {
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast());
    }
}
