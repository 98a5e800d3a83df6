/*
 * Robolectric tests for the preview tab on top of PreviewTabTestBase, which supplies fragment,
 * home, telescope, device and helpers such as playWindow, view, waitFor and rotate. Each test
 * calls open, then drives the tab through synthetic touches sent to the activity, EventBus posts
 * and main-looper time. Results are read from the presenter, the play-window cells, popup fields
 * got by reflection, dialogs, toasts and logs. The downTime field links the touch calls of one
 * gesture, so every gesture must begin with ACTION_DOWN.
 */
package com.mm.android.playphone.preview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.playmodule.dipatcher.PlayWindowType;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playphone.preview.camera.controlviews.PlayColorChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayFishEyeChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayPtzChildControlView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The preview tab's window gestures, play results and play events.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewFragmentEventsTest extends PreviewTabTestBase {
    /**
     * Time of the last ACTION_DOWN. Every later event of the same gesture is built with it, as
     * MotionEvent requires.
     */
    private long downTime;

    /** The tab, once window 0 plays channel 0 or shows why it can't. */
    @Override
    void open() throws Exception {
        super.open();
        // Waits until cell 0 shows channel 0 and either plays or shows retry. The tab is settled
        // whether or not the stream is available; aFailedStreamShowsRetryAndATapReplaysIt turns
        // the stream off before open.
        waitFor(() -> playWindow().getCell(0).getChannel() == 0 && (fragment.mPresenter.isPlaying(0)
                || playWindow().getCell(0).isRetryShown()));
    }

    /** A touch on the screen at this point of the play window, ms after the last one. */
    private void touch(int action, float x, float y, long ms) {
        // Advances looper time before reading uptimeMillis, so the event times keep the gap. In
        // tap, for example, each DOWN comes 100 ms after the previous event and each UP 50 ms
        // after its DOWN.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        int[] at = new int[2];
        // x and y are relative to the play window. Adding its screen position places the point on
        // that window when the event is dispatched through the activity.
        playWindow().getLocationOnScreen(at);
        MotionEvent event = MotionEvent.obtain(downTime, now, action, at[0] + x, at[1] + y, 0);
        home.get().dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch returns; it is not used again.
        event.recycle();
    }

    /** Taps the centre of window index's cell, twice when double, and lets the tap settle. */
    private void tap(int index, boolean twice) {
        // getLeft and getTop are relative to the cell's parent, so the centre is in play-window
        // coordinates, as touch expects.
        View cell = playWindow().getCell(index);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // Starts at 1 for a single tap and at 0 for a double tap, giving one or two DOWN/UP pairs.
        for (int i = twice ? 0 : 1; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, x, y, 100);
            touch(MotionEvent.ACTION_UP, x, y, 50);
        }
        // The 400 ms wait exceeds the platform double-tap timeout of 300 ms, so a following tap()
        // is counted separately.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private void post(BaseEvent event, int param) {
        Bundle bundle = new Bundle();
        bundle.putInt("integer_param", param);
        // Only a PlayEvent takes the bundle. Other events, such as DMSSCommonEvent or
        // LogoutSuccessEvent, are posted as they are and param is ignored.
        if (event instanceof PlayEvent) {
            ((PlayEvent) event).setBundle(bundle);
        }
        EventBus.getDefault().post(event);
        // Runs the main-thread work the post queued before the test checks the views.
        ShadowLooper.idleMainLooper();
    }

    private void post(String code) {
        post(new PlayEvent(code), 0);
    }

    private PopupWindow popup(String field) {
        // Reads a private fragment field by name, so the string must match the field exactly.
        return ReflectionHelpers.getField(fragment, field);
    }

    private String text(int stringId, Object... args) {
        return home.get().getString(stringId, args);
    }

    @Test
    public void aTapSelectsAndADoubleTapTogglesSingleWindow() throws Exception {
        open();
        tap(0, true);
        // After the double tap on window 0 the tab is in multi-window layout, with cell 3 visible.
        assertEquals(PlayWindowType.MultiWindow, fragment.mPresenter.getWindowType());
        assertEquals(View.VISIBLE, playWindow().getCell(3).getVisibility());

        // A tap on an empty window selects it and offers the channels; the pick plays there.
        tap(1, false);
        assertEquals(1, fragment.mPresenter.getSelectedWinIndex());
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the channel dialog is the play_window_channel label for channel 0.
        assertEquals(text(R.string.play_window_channel, 0), choice.getListView().getAdapter().getItem(0));
        shadowOf(choice.getListView()).performItemClick(0);
        waitFor(() -> fragment.mPresenter.isPlaying(1));
        assertEquals(0, playWindow().getCell(1).getChannel());

        tap(0, false);
        assertEquals(0, fragment.mPresenter.getSelectedWinIndex());
        assertEquals(PlayWindowType.MultiWindow, fragment.mPresenter.getWindowType());
        // A second double tap switches to a single window: the other cells go GONE and top_split
        // is selected.
        tap(0, true);
        assertEquals(PlayWindowType.SingleWindow, fragment.mPresenter.getWindowType());
        assertEquals(View.GONE, playWindow().getCell(1).getVisibility());
        assertTrue(view(R.id.top_split).isSelected());
    }

    @Test
    public void aDragOntoTheDeleteAreaRemovesTheWindow() throws Exception {
        open();
        // Presses at (160, 200), then waits 100 ms past the long-press timeout so the long press
        // fires and the delete popup shows.
        touch(MotionEvent.ACTION_DOWN, 160, 200, 0);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        PopupWindow delete = popup("deletePopWindow");
        assertTrue(delete.isShowing());
        // At y = 120 the finger is not yet over the delete area. At y = 10 it is, and its view is
        // selected.
        touch(MotionEvent.ACTION_MOVE, 160, 120, 50);
        assertFalse(delete.getContentView().isSelected());
        touch(MotionEvent.ACTION_MOVE, 160, 10, 50);
        assertTrue(delete.getContentView().isSelected());
        // Releasing over the delete area closes the popup, empties cell 0 (channel -1) and stops
        // its play.
        touch(MotionEvent.ACTION_UP, 160, 10, 50);
        assertFalse(delete.isShowing());
        assertEquals(-1, playWindow().getCell(0).getChannel());
        assertFalse(fragment.mPresenter.isPlaying(0));
    }

    @Test
    public void aFailedStreamShowsRetryAndATapReplaysIt() throws Exception {
        // The stream is off before open, so open's wait ends on the retry view. It is back on
        // before the tap, so the replay can succeed.
        telescope.streamAvailable = false;
        open();
        assertTrue(playWindow().getCell(0).isRetryShown());
        telescope.streamAvailable = true;
        tap(0, false);
        waitFor(() -> fragment.mPresenter.isPlaying(0));
        assertTrue(fragment.mPresenter.isPlaying(0));
        assertFalse(playWindow().getCell(0).isRetryShown());
    }

    /** Whether a control of this kind lies over the play window. */
    private boolean attached(Class<?> control) {
        // Looks only at the direct children of the container, not deeper.
        ViewGroup container = (ViewGroup) view(R.id.play_window_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (control.isInstance(container.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMenuFloatConfigCollapseAndResetEventsShowTheirViews() throws Exception {
        open();
        post(PlayEvent.SHOW_CENTER_MENU);
        assertEquals(View.VISIBLE, view(R.id.center_menu).getVisibility());
        post(PlayEvent.SHOW_ZOOM);
        assertEquals(View.VISIBLE, view(R.id.float_container).getVisibility());
        assertEquals(text(R.string.play_view_zoom), ((TextView) view(R.id.float_container).findViewById(R.id.panel_title)).getText());

        // Config resets first, then shows the picture panel.
        post(PlayEvent.SHOW_CONFIG);
        assertEquals(View.GONE, view(R.id.float_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_config_control_view).getVisibility());

        view(R.id.land_more).performClick();
        assertEquals(View.VISIBLE, view(R.id.land_row_more).getVisibility());
        post(PlayEvent.COLLAPSE_CONTROLS);
        assertEquals(View.GONE, view(R.id.land_row_more).getVisibility());

        post(PlayEvent.SHOW_CENTER_MENU);
        // RESET_CONTROLS hides both the centre menu and the config panel in one post.
        post(PlayEvent.RESET_CONTROLS);
        assertEquals(View.GONE, view(R.id.center_menu).getVisibility());
        assertEquals(View.GONE, view(R.id.bottom_config_control_view).getVisibility());
    }

    @Test
    public void theChildControlEventsLayTheirControlOverTheWindowAndHideTakesThemOff() throws Exception {
        open();
        // The integer param picks the control: SHOW_PTZ_CONTROL with 1 lays the PTZ control, and
        // SHOW_COLOR_CONTROL with 5 replaces it with the colour control.
        post(new PlayEvent(PlayEvent.SHOW_PTZ_CONTROL), 1);
        assertTrue(attached(PlayPtzChildControlView.class));
        post(new PlayEvent(PlayEvent.SHOW_COLOR_CONTROL), 5);
        assertTrue(attached(PlayColorChildControlView.class));
        assertFalse(attached(PlayPtzChildControlView.class));
        post(PlayEvent.HIDE_CHILD_CONTROLS);
        assertFalse(attached(PlayColorChildControlView.class));

        // While the fisheye control shows, a drag on the window moves the dewarped view.
        post(new PlayEvent(PlayEvent.SHOW_CHILD_CONTROL), 19);
        assertTrue(attached(PlayFishEyeChildControlView.class));
        // The drag goes from (100, 60) to (130, 50), so the fisheye offsets become 130 - 100 = 30
        // and 50 - 60 = -10.
        touch(MotionEvent.ACTION_DOWN, 100, 60, 0);
        touch(MotionEvent.ACTION_MOVE, 130, 50, 50);
        touch(MotionEvent.ACTION_UP, 130, 50, 50);
        assertEquals(30, fragment.mPresenter.getFishEyeHelper().offsetX);
        assertEquals(-10, fragment.mPresenter.getFishEyeHelper().offsetY);
        post(PlayEvent.HIDE_FISHEYE_CONTROL);
        assertEquals(PlayHelper.WindowMode.common, fragment.mPresenter.getWindowMode());

        // The event is posted while the activity is paused and is dropped. Nothing is attached
        // after resume.
        home.pause();
        post(new PlayEvent(PlayEvent.SHOW_CHILD_CONTROL), 2);
        home.resume();
        assertFalse("dropped while away", attached(PlayPtzChildControlView.class));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onAPadARotationTakesTheChildControlsToTheLandscapeArea() throws Exception {
        open();
        post(new PlayEvent(PlayEvent.SHOW_CHILD_CONTROL), 19);
        post(new PlayEvent(PlayEvent.SHOW_PTZ_CONTROL), 1);
        // Both controls are read by reflection so their parents can be checked across the
        // rotation.
        View ptz = ReflectionHelpers.getField(fragment, "ptzChildControl");
        View fishEye = ReflectionHelpers.getField(fragment, "fishEyeChildControl");
        assertEquals(view(R.id.play_window_container), ptz.getParent());

        // In landscape on a pad, the PTZ control is detached (null parent) and the fisheye control
        // moves to land_control_container. Showing PTZ again puts it there as well.
        rotate("+land");
        assertNull(ptz.getParent());
        assertEquals(view(R.id.land_control_container), fishEye.getParent());
        post(new PlayEvent(PlayEvent.SHOW_PTZ_CONTROL), 1);
        assertEquals(view(R.id.land_control_container), ptz.getParent());
    }

    @Test
    public void thePtzRainBrushAndPirEventsOpenTheirWindowBelowTheTopBar() throws Exception {
        open();
        // Each popup event closes the one opened before it. The PTZ panel names channel 0, and PIR
        // also changes the bottom mode text.
        post(PlayEvent.SHOW_PTZ);
        assertTrue(fragment.ptzPopWindow.isShowing());
        assertEquals(text(R.string.play_view_channel, 0),
                ((TextView) fragment.ptzPopWindow.getContentView().findViewById(R.id.panel_info)).getText());
        post(PlayEvent.SHOW_RAIN_BRUSH);
        assertFalse(fragment.ptzPopWindow.isShowing());
        assertTrue(fragment.rainBrushPopWindow.isShowing());
        post(PlayEvent.SHOW_PIR);
        assertFalse(fragment.rainBrushPopWindow.isShowing());
        assertTrue(fragment.pirPopWindow.isShowing());
        assertEquals(text(R.string.play_view_pir), ((TextView) view(R.id.bottom_center_mode)).getText());
    }

    @Test
    public void theFavouriteAndDivisionEventsShowTheChannelItsSuccessAndTheSplit() throws Exception {
        open();
        post(PlayEvent.SHOW_FAVORITE);
        PopupWindow favorite = popup("favoritePopWindow");
        assertTrue(favorite.isShowing());
        assertEquals(text(R.string.play_view_favorite_off, 0), ((TextView) favorite.getContentView()).getText());
        // FAVORITE_SUCCESS closes the popup, switches its text to the "on" form and toasts the
        // success string.
        post(PlayEvent.FAVORITE_SUCCESS);
        assertFalse(favorite.isShowing());
        assertEquals(text(R.string.play_view_favorite_on, 0), ((TextView) favorite.getContentView()).getText());
        assertEquals(text(R.string.fav_channel_success), ShadowToast.getTextOfLatestToast());

        // CHANGE_DIVISION with 4 sets a four-cell split with cell 3 visible and top_split
        // unselected. The favourite text keeps its "on" state.
        post(new PlayEvent(PlayEvent.CHANGE_DIVISION), 4);
        assertEquals(4, playWindow().getSplit());
        assertEquals(View.VISIBLE, playWindow().getCell(3).getVisibility());
        assertFalse(view(R.id.top_split).isSelected());
        assertEquals(text(R.string.play_view_favorite_on, 0), ((TextView) favorite.getContentView()).getText());
    }

    @Test
    public void theTalkEventAsksTheRouterForTheTalkPage() throws Exception {
        open();
        // openLog makes ARouter log under the tag "ARouter::". Clearing the log first makes entry
        // 0 come from this post.
        ARouter.openLog();
        ShadowLog.clear();
        post(PlayEvent.OPEN_TALK);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
        assertTrue(ShadowLog.getLogsForTag("ARouter::").get(0).msg.contains("/DMSSDeviceModule/provider/DeviceTalkActivity"));
    }

    @Test
    public void theListRefreshAndLogoutEventsStopTheWindowsOfADeviceNoLongerStored() throws Exception {
        open();
        // Removes the device from DeviceManager before the refresh, so window 0 stops and the cell
        // falls back to its channel label.
        DeviceManager.instance().delDeviceById(device.getId());
        post(new DMSSCommonEvent(DMSSCommonEvent.LIST_REFRESH_ACTION), 0);
        waitFor(() -> !fragment.mPresenter.isPlaying(0));
        assertFalse(fragment.mPresenter.isPlaying(0));
        assertEquals(text(R.string.play_window_channel, 0), visibleText(playWindow().getCell(0)));

        // Pause and resume bring play back, so the logout check starts from a playing window.
        home.pause().resume();
        waitFor(() -> fragment.mPresenter.isPlaying(0));
        post(new LogoutSuccessEvent(), 0);
        waitFor(() -> !fragment.mPresenter.isPlaying(0));
        assertFalse(fragment.mPresenter.isPlaying(0));
    }

    private void confirmQuickAction() throws Exception {
        // Posts QUICK_ACTION, accepts the confirm dialog with its positive button and checks that
        // the dialog closed.
        post(PlayEvent.QUICK_ACTION);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void theSirenConfirmSwitchesTheTelescopeSiren() throws Exception {
        open();
        confirmQuickAction();
        waitFor(() -> telescope.siren[0]);
        assertTrue(telescope.siren[0]);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.mobile_common_bec_operate_success), ShadowToast.getTextOfLatestToast());

        // Switched off on the telescope: its message makes the next quick action switch it on.
        telescope.siren[0] = false;
        // A siren message with msgType "off" and the device id as did marks the siren as off for
        // this device. The next quick action therefore switches it on.
        Bundle message = new Bundle();
        message.putString("msgType", "off");
        message.putString("did", String.valueOf(device.getId()));
        DMSSCommonEvent event = new DMSSCommonEvent(DMSSCommonEvent.SIREN_LIGHT_MSG_RECEIVED);
        event.setBundle(message);
        post(event, 0);
        confirmQuickAction();
        waitFor(() -> telescope.siren[0]);
        assertTrue(telescope.siren[0]);
    }

    @Test
    public void aPasswordChangeEventLogsInAgainWithTheNewPassword() throws Exception {
        open();
        // The telescope takes the new password and locks, so a login with Admin456 reaches the
        // lock text. The event carries deviceId and devPassword.
        telescope.password = "Admin456";
        // The telescope locks meanwhile, so the window's new play shows the lock; a login with the
        // old password would show retry instead.
        telescope.locked = true;
        Bundle change = new Bundle();
        change.putInt("deviceId", device.getId());
        change.putString("devPassword", "Admin456");
        DMSSCommonEvent event = new DMSSCommonEvent(DMSSCommonEvent.DEVICE_PWD_MODIFY);
        event.setBundle(change);
        post(event, 0);
        waitFor(() -> visibleText(playWindow().getCell(0)).length() > 0);
        // The cell shows the play_window_locked string formatted with 1004, and DeviceManager now
        // stores the new password.
        assertEquals(text(R.string.play_window_locked, 1004), visibleText(playWindow().getCell(0)));
        assertEquals("Admin456", DeviceManager.instance().getDeviceById(device.getId()).getPassWord());
    }
}
