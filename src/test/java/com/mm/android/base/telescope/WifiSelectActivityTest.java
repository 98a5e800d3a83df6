package com.mm.android.base.telescope;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.company.NetSDK.StandInTelescope;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiSelectActivityTest {

    @Before
    public void setUp() {
        Host.newTelescope();
        Host.joinTelescopeWifi();
    }

    @Test
    public void launcherShowsTheJoinedSsid() {
        WifiSelectActivity activity = Robolectric.buildActivity(WifiSelectActivity.class).setup().get();
        TextView ssid = activity.findViewById(R.id.wifi_edit);
        assertEquals("\"" + StandInTelescope.get().serial + "\"", ssid.getText().toString());
    }
}
