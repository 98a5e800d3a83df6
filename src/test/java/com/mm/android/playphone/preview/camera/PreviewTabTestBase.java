/*
 * Shared setup for the preview tab tests. setUp gives each test a new telescope and clears the
 * kept logins through Host. open() saves the device, then starts DeviceHomeActivity with the play
 * parameters the login screen passes, and keeps the fragment found in fragment_content. view(),
 * playWindow() and rotate() rely on home and fragment, so a test must call open() first.
 */
package com.mm.android.playphone.preview.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.play.core.module.R;

import com.company.NetSDK.StandInTelescope;
import com.mm.android.base.telescope.DeviceHomeActivity;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.playmodule.window.PlayWindow;
import com.mm.android.telescope.Host;

import core.feature.app.base.common.LocalDeviceHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's preview tab as the login screen opens it, against the stand-in telescope.
 */
abstract class PreviewTabTestBase {
    /**
     * Both home and fragment stay null until open() runs.
     */
    ActivityController<DeviceHomeActivity> home;
    PreviewFragment<?> fragment;
    StandInTelescope telescope;
    Device device;

    @Before
    public void setUp() {
        Host.newTelescope();
        telescope = StandInTelescope.get();
    }

    /** The fragment leaves the event bus, which outlives the test. */
    @After
    public void tearDown() {
        // home is still null when a test fails before open(), so there is nothing to tear down.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    void open() throws Exception {
        device = Host.savedDevice("Admin123");
        ArrayList<Integer> gIds = new LocalDeviceHelper().getGroupIds(device.getId());
        Bundle bundle = new Bundle();
        // A device with at most one group id, an empty list included, plays in a single window.
        bundle.putBoolean("play_with_single_window", gIds.size() <= 1);
        bundle.putIntegerArrayList("gIds", gIds);
        bundle.putBoolean("play_show_settings", false);
        bundle.putBoolean("play_show_none", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceHomeActivity.class)
                .putExtra("play_param", bundle).putExtra("play_type", AppDefine.PlayType.preview.ordinal());
        home = Robolectric.buildActivity(DeviceHomeActivity.class, intent).setup();
        fragment = (PreviewFragment<?>) home.get().getSupportFragmentManager().findFragmentById(
                com.mm.android.telescope.R.id.fragment_content);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 200 rounds of a 10 ms sleep plus 10 ms of looper time, about 2 s. Unlike
        // Host.waitFor it does not assert, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // This final idle runs tasks posted by the last step, even when the condition already held
        // on the first check.
        ShadowLooper.idleMainLooper();
    }

    void rotate(String qualifier) {
        // The qualifier given with a leading plus is added to the current ones, and
        // configurationChange delivers the new configuration to the activity.
        RuntimeEnvironment.setQualifiers(qualifier);
        home.configurationChange();
        ShadowLooper.idleMainLooper();
    }

    View view(int id) {
        return fragment.getView().findViewById(id);
    }

    PlayWindow playWindow() {
        return (PlayWindow) view(R.id.play_window);
    }

    /** The texts a view shows, one after another. */
    static String visibleText(View v) {
        // A hidden view adds nothing and neither do its children. Texts are joined with no
        // separator, so a cell with "Retry" and "" gives "Retry".
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(visibleText(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
