package com.mm.android.base.telescope;

import static com.mm.android.telescope.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.company.NetSDK.StandInTelescope;
import com.mm.android.telescope.Host;
import com.mm.android.telescope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CeJuModeActivityTest {

    @Before
    public void setUp() {
        Host.newTelescope();
    }

    @Test
    public void customHeightRejectsEmptyPartialAndOutOfRangeThenSavesModeAndHeightInTenths() throws Exception {
        CeJuModeActivity activity = open(0, 17, 1);
        // Unit index 1 shows danwei_2; index 0 shows danwei_1 in the second test.
        assertEquals(activity.getString(R.string.danwei_2), ((TextView) activity.findViewById(R.id.danwei)).getText());
        // The fourth row is the custom-height mode; the test expects it to save mode 3.
        activity.findViewById(R.id.item4).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.image2).getVisibility());
        NET_CFG_TELESCOPE_OPTIONS_INFO options = StandInTelescope.get().options;
        // Empty, a bare point, a value under one tenth and a too large value each toast
        // input_fail; the screen stays open and the telescope keeps mode 0 and height 17.
        for (String rejected : new String[]{"", ".", "0.05", "1000"}) {
            ShadowToast.reset();
            activity.distanceInput.setText(rejected);
            activity.findViewById(R.id.save).performClick();
            assertEquals(rejected, activity.getString(R.string.input_fail), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        assertEquals(0, options.emRangeMode);
        assertEquals(17, options.nCustomHeight);

        // 12.34 is stored in tenths as 123: the digit past the first decimal is dropped.
        activity.distanceInput.setText("12.34");
        activity.findViewById(R.id.save).performClick();
        // Save completes asynchronously, so the test waits for the screen to finish before reading
        // the options.
        waitFor(activity::isFinishing);
        assertEquals(3, options.emRangeMode);
        assertEquals(123, options.nCustomHeight);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.mobile_common_bec_operate_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherModesSaveWithoutReadingTheHeight() throws Exception {
        CeJuModeActivity activity = open(3, 25, 0);
        assertEquals(activity.getString(R.string.danwei_1), ((TextView) activity.findViewById(R.id.danwei)).getText());
        // The height of 25 tenths is shown as 2.5.
        assertEquals("2.5", activity.distanceInput.getText().toString());
        activity.findViewById(R.id.item2).performClick();
        // An empty field does not block save in a mode other than custom height, and the stored
        // height stays 17.
        activity.distanceInput.setText("");
        activity.findViewById(R.id.save).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, StandInTelescope.get().options.emRangeMode);
        assertEquals(17, StandInTelescope.get().options.nCustomHeight);
    }

    /**
     * Builds the launch intent by hand; the device comes from Host.savedDevice with password
     * Admin123.
     */
    private CeJuModeActivity open(int mode, int height, int unit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeJuModeActivity.class)
                .putExtra("height", height).putExtra("index", mode).putExtra("danwei", unit)
                .putExtra("device", Host.savedDevice("Admin123"));
        return Robolectric.buildActivity(CeJuModeActivity.class, intent).setup().get();
    }
}
