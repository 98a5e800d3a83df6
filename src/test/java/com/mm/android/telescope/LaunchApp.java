/*
 * Starts the app's launcher activity under Robolectric after the host has joined the telescope's
 * Wi-Fi, then prints the visible text of the screen and of any dialog still showing. It runs as a
 * JUnit test, or through main, which runs the same class with JUnitCore. dump walks the view tree
 * recursively.
 */
package com.mm.android.telescope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its users do: the host joins the telescope's Wi-Fi, then the manifest's
 * launcher activity starts under Robolectric and what the screen shows is printed.
 * Not picked up by surefire (name does not end in Test); run with exec:exec (see pom).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        // Prints the trace of each failure and exits with 1 if the run failed, so a build step can
        // use the status.
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Host.joinTelescopeWifi();
        Context ctx = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, which the next check turns
        // into a clear failure.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) {
            throw new AssertionError("no launcher activity for " + ctx.getPackageName());
        }
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work the activity posted during setup, such as dialogs, before the screen is
        // printed.
        ShadowLooper.idleMainLooper();
        System.out.println("== activity " + cls.getName());
        dump(activity.getWindow().getDecorView(), "  ");
        // The shown-dialog list keeps dialogs that have since been dismissed, so only those still
        // showing are printed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("== dialog");
                dump(d.getWindow().getDecorView(), "  ");
            }
        }
    }

    /**
     * Skips hidden subtrees and prints only TextViews with non-empty text. Every line uses the
     * same indent, so the output is a flat list in tree order.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent);
            }
        }
    }
}
