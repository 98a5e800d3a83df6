/*
 * Drives the home screen's preview fragment under Robolectric against the in-memory
 * StandInTelescope, covering playback, the three picker dialogs, the detail panel, rotation and a
 * stream that fails. Each test sets telescope fields before calling open() from the base class, so
 * the screen reads those values when it starts. Because the screen's work finishes after the tap
 * that starts it, each step polls with waitFor before asserting. pick and openPanel are shared
 * steps; markedRow finds the highlighted panel row from text colours. The assertions tie a picked
 * row to the value the telescope receives.
 */
package com.mm.android.playphone.preview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.play.core.module.R;

import com.company.NetSDK.StandInTelescope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The preview tab of the home screen against the stand-in telescope.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewFragmentTest extends PreviewTabTestBase {
    /**
     * Text colour of the highlighted row in the detail panel; markedRow treats any row in this
     * colour as marked and every other row as white.
     */
    private static final int MARK = Color.parseColor("#FF7F40");

    @Test
    public void theTabOpensAndWindowZeroPlaysChannelZero() throws Exception {
        open();
        waitFor(() -> fragment.mPresenter.isPlaying(0));
        assertTrue(fragment.mPresenter.isPlaying(0));
        assertEquals(1, playWindow().getSplit());
        assertEquals(0, playWindow().getCell(0).getChannel());
        assertEquals(View.VISIBLE, playWindow().getCell(0).getVisibility());
        assertEquals(View.GONE, playWindow().getCell(1).getVisibility());
        // An empty text means no retry or lock message covers the playing cell, unlike the last
        // test of this class.
        assertEquals("", visibleText(playWindow().getCell(0)));
        assertTrue(view(R.id.top_stream).isEnabled());
    }

    /**
     * Taps the button, checks the row the dialog opens on (1-based, 0 for none) and picks a row.
     */
    private void pick(int button, String tag, int preselected, int row) throws Exception {
        view(button).performClick();
        // The dialog is added through the fragment manager after the click, so the helper polls
        // until the tag resolves; the tag is also the assertion message below.
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // preselected is 1-based, so a value of 0 becomes -1, which is the position ListView
        // reports when no row is checked.
        assertEquals(tag, preselected - 1, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(row - 1);
        // Runs the dismissal that the item click posted, so the dialog is no longer added when it
        // is checked on the next line.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void eachDialogOpensOnTheTelescopeValueAndAPickChangesIt() throws Exception {
        // All three values open their dialog on row 3: scene 2 and row 3, palette 6 and row 3,
        // zoom 2 and row 3. Picking scene row 1 then sends 0 and row 2 sends 1, so a scene row is
        // the mode plus one.
        telescope.options.emSceneMode = 2;
        telescope.colorization = 6;
        telescope.eZoom = 2;
        open();
        waitFor(() -> fragment.mPresenter.isPlaying(0));

        pick(R.id.mode, "SceneModeSelectDialog", 3, 1);
        // Each scene that is sent successfully shows one toast, so the count rises to 1 here and
        // to 2 after the second pick.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, telescope.options.emSceneMode);
        // Opens again on the scene picked.
        pick(R.id.mode, "SceneModeSelectDialog", 1, 2);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(1, telescope.options.emSceneMode);

        pick(R.id.weicaise, "PaletteSelectDialog", 3, 4);
        // The new value reaches the telescope after the dialog closes, so the test polls for it;
        // palette row 4 gives 19.
        waitFor(() -> telescope.colorization == 19);
        assertEquals(19, telescope.colorization);

        pick(R.id.dianzifangda, "ZoomSelectDialog", 3, 1);
        waitFor(() -> telescope.eZoom == 0);
        assertEquals(0, telescope.eZoom);
    }

    @Test
    public void withItsOptionsUnreadTheSceneDialogAndPanelStillSendTheScene() throws Exception {
        open();
        waitFor(() -> fragment.mPresenter.isPlaying(0));
        // The telescope restarts while the settings tab shows: the preview opened again can't read.
        home.get().findViewById(com.mm.android.telescope.R.id.setting_tab).performClick();
        waitFor(() -> home.get().findViewById(R.id.jiguang_switch) != null
                && home.get().findViewById(R.id.jiguang_switch).hasOnClickListeners());
        StandInTelescope.reset();
        home.get().findViewById(com.mm.android.telescope.R.id.preview_tab).performClick();
        ShadowLooper.idleMainLooper();
        // view() reads from this field, so it is refreshed from fragment_content after the tab
        // switch.
        fragment = (PreviewFragment<?>) home.get().getSupportFragmentManager().findFragmentById(
                com.mm.android.telescope.R.id.fragment_content);
        String failed = home.get().getString(R.string.device_function_control_failed);

        // The options could not be read, so no row is checked (0), yet picking row 2 still sends a
        // scene and fails with the control-failed toast.
        pick(R.id.mode, "SceneModeSelectDialog", 0, 2);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        openPanel();
        // A result of 0 means all three scene rows are white, with none marked.
        assertEquals(0, markedRow(R.id.detail_3_1, R.id.detail_3_2, R.id.detail_3_3));
        // Clears the earlier toast, so the latest-toast check below can only match the toast from
        // the panel tap.
        ShadowToast.reset();
        view(R.id.detail_3_1).performClick();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** The 1-based row of the rows that is marked, when exactly one is and the others are white. */
    private int markedRow(int... rows) {
        // Returns 0 when no row is marked, -1 when more than one is, and -2 as soon as a row is
        // neither MARK nor white. For example, white, MARK, white gives 2; MARK, MARK gives -1.
        int marked = 0;
        for (int i = 0; i < rows.length; i++) {
            int color = ((TextView) view(rows[i])).getCurrentTextColor();
            if (color == MARK) {
                // A second marked row sets -1. After that, marked is no longer 0, so any further
                // marked row leaves it at -1.
                marked = marked == 0 ? i + 1 : -1;
            } else if (color != Color.WHITE) {
                return -2;
            }
        }
        return marked;
    }

    private void openPanel() throws Exception {
        view(R.id.setting_detail).performClick();
        // Tapping setting_detail swaps it for the panel, and the panel may become visible after
        // the click returns.
        waitFor(() -> view(R.id.setting_detail_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.setting_detail).getVisibility());
    }

    @Test
    public void theDetailPanelMarksTheCurrentRowsAndATappedRowReachesTheTelescope() throws Exception {
        // Zoom 1, palette 3 and scene 1 each show as row 2 of their panel group, which the three
        // asserts below check.
        telescope.eZoom = 1;
        telescope.colorization = 3;
        telescope.options.emSceneMode = 1;
        open();
        openPanel();
        assertEquals(2, markedRow(R.id.detail_1_1, R.id.detail_1_2, R.id.detail_1_3, R.id.detail_1_4));
        assertEquals(2, markedRow(R.id.detail_2_1, R.id.detail_2_2, R.id.detail_2_3, R.id.detail_2_4));
        assertEquals(2, markedRow(R.id.detail_3_1, R.id.detail_3_2, R.id.detail_3_3));

        view(R.id.detail_1_4).performClick();
        // The panel closes at once on a tap, before the new zoom (row 4 gives 3) reaches the
        // telescope.
        assertEquals(View.GONE, view(R.id.setting_detail_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.setting_detail).getVisibility());
        waitFor(() -> telescope.eZoom == 3);
        assertEquals(3, telescope.eZoom);

        openPanel();
        assertEquals(4, markedRow(R.id.detail_1_1, R.id.detail_1_2, R.id.detail_1_3, R.id.detail_1_4));
        view(R.id.detail_2_3).performClick();
        waitFor(() -> telescope.colorization == 6);
        assertEquals(6, telescope.colorization);

        openPanel();
        view(R.id.detail_3_3).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(2, telescope.options.emSceneMode);

        openPanel();
        assertEquals(3, markedRow(R.id.detail_3_1, R.id.detail_3_2, R.id.detail_3_3));
        // Palette row 3 is still marked from the earlier tap, which set colorization 6; the scene
        // is now on row 3 after sending 2.
        assertEquals(3, markedRow(R.id.detail_2_1, R.id.detail_2_2, R.id.detail_2_3, R.id.detail_2_4));
        // Tapping the backdrop closes the panel without picking a row.
        view(R.id.setting_detail_layout_bg).performClick();
        assertEquals(View.GONE, view(R.id.setting_detail_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.setting_detail).getVisibility());
    }

    @Test
    public void landscapeHidesThePortraitControlsAndPortraitShowsThemAgain() throws Exception {
        open();
        view(R.id.full_screen).performClick();
        // The click only requests landscape. The configuration does not change until rotate
        // applies the qualifier.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.get().getRequestedOrientation());
        rotate("+land");
        assertEquals(View.GONE, view(R.id.portrait_control_container).getVisibility());
        assertEquals(View.GONE, view(R.id.title).getVisibility());
        assertEquals(View.GONE, view(R.id.full_screen).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.land_control_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.land_bottom_control_view).getVisibility());
        // In landscape the play window fills the height; in portrait its height is three quarters
        // of the screen width, so 1080 px wide gives 810.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view(R.id.play_window_container).getLayoutParams().height);

        view(R.id.land_portrait).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
        rotate("+port");
        assertEquals(View.VISIBLE, view(R.id.portrait_control_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.full_screen).getVisibility());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.land_control_container).getVisibility());
        assertEquals(home.get().getResources().getDisplayMetrics().widthPixels * 3 / 4,
                view(R.id.play_window_container).getLayoutParams().height);
    }

    @Test
    public void aStreamThatCannotOpenShowsRetryAndALockedTelescopeTheLock() throws Exception {
        // With no stream, cell 0 shows the retry text instead of playing.
        telescope.streamAvailable = false;
        open();
        waitFor(() -> playWindow().getCell(0).isRetryShown());
        assertFalse(fragment.mPresenter.isPlaying(0));
        assertEquals(home.get().getString(R.string.play_window_retry), visibleText(playWindow().getCell(0)));

        // Coming back to the screen plays the window again.
        telescope.streamAvailable = true;
        telescope.locked = true;
        // Pausing and resuming the activity makes the fragment open the window again; this time
        // the lock message, with 1004 as its argument, replaces retry.
        home.pause().resume();
        waitFor(() -> !playWindow().getCell(0).isRetryShown());
        assertFalse(fragment.mPresenter.isPlaying(0));
        assertEquals(home.get().getString(R.string.play_window_locked, 1004), visibleText(playWindow().getCell(0)));
    }
}
