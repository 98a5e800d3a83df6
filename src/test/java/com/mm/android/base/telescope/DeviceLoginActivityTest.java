package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.company.NetSDK.StandInTelescope;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceLoginActivityTest {

    private DeviceLoginActivity activity;

    @Before
    public void setUp() {
        Host.newTelescope();
        StandInTelescope telescope = StandInTelescope.get();
        telescope.password = "Admin123";
        telescope.initialised = true;
        // As the Wi-Fi screen's connect opens it: the SSID in quotes.
        Intent intent = new Intent().putExtra("sn", "\"" + telescope.serial + "\"").putExtra("ip", telescope.ip);
        activity = Robolectric.buildActivity(DeviceLoginActivity.class, intent).setup().get();
    }

    @Test
    public void rightPasswordStoresTheDeviceAndOpensHome() {
        StandInTelescope telescope = StandInTelescope.get();
        // The title shows the serial without the quotes the intent carried.
        assertEquals(telescope.serial, ((TextView) activity.findViewById(R.id.wifi_name)).getText().toString());
        Intent home = logIn("Admin123");
        assertEquals(DeviceHomeActivity.class.getName(), home.getComponent().getClassName());
        // The play type travels as the ordinal of AppDefine.PlayType.preview; -1 would mean the
        // extra is absent.
        assertEquals(AppDefine.PlayType.preview.ordinal(), home.getIntExtra("play_type", -1));
        // One channel id in gIds, matching the channel count 1 stored below.
        assertEquals(1, home.getBundleExtra("play_param").getIntegerArrayList("gIds").size());
        // Login closes itself after opening home.
        assertTrue(activity.isFinishing());

        // Exactly one device is stored, with the login's serial, address, password and channel
        // count.
        List<Device> devices = DeviceManager.instance().getAllDevice(0);
        assertEquals(1, devices.size());
        assertEquals(telescope.serial, devices.get(0).getSN());
        assertEquals(telescope.ip, devices.get(0).getIp());
        assertEquals("Admin123", devices.get(0).getPassWord());
        assertEquals(1, devices.get(0).getChannelCount());
    }

    @Test
    public void wrongPasswordToastsAndStoresNothing() {
        // No activity starts on a wrong password, so waitForStart gives null.
        assertNull(logIn("Admin124"));
        assertEquals(activity.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        // The failed login leaves the device store empty.
        assertTrue(DeviceManager.instance().getAllDevice(0).isEmpty());
    }

    /** Types the password, taps next and waits for the worker: the started activity or null. */
    private Intent logIn(String password) {
        ((EditText) activity.findViewById(R.id.again_pwd_edit)).setText(password);
        activity.findViewById(R.id.next).performClick();
        return waitForStart(activity, 2000, true);
    }
}
