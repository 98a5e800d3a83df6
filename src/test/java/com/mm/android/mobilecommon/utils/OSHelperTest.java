/*
 * Checks OSHelper.isNotPadModeAndSDKGteLollipopAndNotO against pad mode. Robolectric's default
 * phone configuration passes, while the sw600dp qualifier turns on pad mode in ProviderHub's
 * config provider and makes it fail.
 */
package com.mm.android.mobilecommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.play.core.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OSHelperTest {

    @Test
    public void phoneOnNewSdkPasses() {
        // The precondition is checked first, so a failure points at pad detection rather than
        // OSHelper.
        assertFalse(ProviderHub.getConfigProvider().isPadMode());
        assertTrue(OSHelper.isNotPadModeAndSDKGteLollipopAndNotO());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padFails() {
        assertTrue(ProviderHub.getConfigProvider().isPadMode());
        assertFalse(OSHelper.isNotPadModeAndSDKGteLollipopAndNotO());
    }
}
