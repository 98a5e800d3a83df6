package com.mm.android.playmodule.mvp.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.play.core.module.R;
import app.play.core.module.mvp.contract.IPreviewView;

import com.company.NetSDK.FinalVar;
import com.company.NetSDK.INetSDK;
import com.company.PlaySDK.FishEyeHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.playmodule.dipatcher.PlayWindowType;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.window.PlayWindow;
import com.mm.android.playmodule.window.PlayWindowCell;
import com.mm.android.playphone.preview.camera.PreviewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The preview's state and its playback. Windows are numbered from 0; each holds a channel number
 * of the device (its position in the "gIds" list), or -1. split windows make a page, and the page
 * shown is the one of the selected window. Device calls run on a worker thread; their results come
 * back on the main thread, where all state lives.
 */
public class PreviewPresenter<V extends IPreviewView> {
    /** The stream could not be opened: the view stops the window and offers retry. */
    public static final int PLAY_ERROR_STREAM = 1001;
    /** The device login failed: the view stops the window and offers retry. */
    public static final int PLAY_ERROR_LOGIN = 1003;
    /** The device is locked: the view stops the window and shows the lock. */
    public static final int PLAY_ERROR_LOCKED = 1004;
    /** Any other failure, e.g. no such channel: the view offers retry. */
    public static final int PLAY_ERROR_OTHER = 1007;

    /**
     * The channels played last, kept while the app runs.
     */
    private static ArrayList<Integer> memoryChannels = new ArrayList<>();

    private final V view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Device device;
    private int channelCount;
    private PlayWindow playWindow;

    private int split = 4;
    /** The split a double tap goes back to from a single window. */
    private int multiSplit = 4;
    private int windowCount = 4;
    private int selectedWinIndex;
    private int[] windowChannels = {-1, -1, -1, -1};
    /** 0 where the window does not play. */
    private long[] playHandles = new long[4];

    private PlayHelper.ScreenMode screenMode = PlayHelper.ScreenMode.port;
    private PlayHelper.WindowMode windowMode = PlayHelper.WindowMode.common;
    private PlayHelper.PlayDeviceType playDeviceType = PlayHelper.PlayDeviceType.common;
    private boolean controlState;
    /** A frozen layout keeps its split. */
    private boolean freezeMode;
    private boolean dragMode;
    private boolean sirenOn;
    private String favoriteGroup;
    private FishEyeHelper fishEyeHelper = new FishEyeHelper();

    public PreviewPresenter(V view) {
        this.view = view;
    }

    /**
     * Reads the device ("device"), its channels ("gIds", else the device's channel count) and
     * whether a push message opened the screen.
     */
    public void dispatchBundleData(Bundle args) {
        device = (Device) args.getSerializable("device");
        ArrayList<Integer> gIds = args.getIntegerArrayList("gIds");
        channelCount = gIds != null ? gIds.size() : device.getChannelCount();
        if (args.getBoolean("isPushEvent", false)) {
            playDeviceType = PlayHelper.PlayDeviceType.common_push;
        } else if (args.getBoolean("isAlarmBoxPushEvent", false)) {
            playDeviceType = PlayHelper.PlayDeviceType.alarmbox_push;
        }
    }

    public PlayHelper.PlayDeviceType getPlayDeviceType() {
        return playDeviceType;
    }

    /**
     * Settings are not offered for a screen opened by a push message.
     */
    public boolean isSettingDisabled() {
        return playDeviceType == PlayHelper.PlayDeviceType.common_push
                || playDeviceType == PlayHelper.PlayDeviceType.alarmbox_push;
    }

    public void setFavoriteGroup(String groupName) {
        favoriteGroup = groupName;
    }

    // ---- windows, split and pages

    /**
     * Lays out windowCount windows, split a page, on playWindow. Windows past a smaller count are
     * stopped and dropped; new ones are empty.
     */
    public void changeSplit(int splitNumber, int windowCount, PlayWindow playWindow) {
        this.playWindow = playWindow;
        int oldSplit = split;
        int oldStart = getCurrentPage() * oldSplit;
        resizeWindows(windowCount);
        split = splitNumber;
        if (splitNumber > 1) {
            multiSplit = splitNumber;
        }
        playWindow.showPage(split, getCurrentPage());
        playWindow.getCell(selectedWinIndex).setFocused(true);
        view.onSplitNumber(oldSplit, split, oldStart, getCurrentPage() * split);
    }

    private void resizeWindows(int count) {
        for (int i = count; i < windowCount; i++) {
            stopPlay(i);
        }
        int oldCount = windowCount;
        windowChannels = Arrays.copyOf(windowChannels, count);
        playHandles = Arrays.copyOf(playHandles, count);
        for (int i = oldCount; i < count; i++) {
            windowChannels[i] = -1;
        }
        windowCount = count;
        if (selectedWinIndex >= count) {
            selectedWinIndex = 0;
        }
        playWindow.setWindowCount(count);
    }

    /**
     * A double tap: the window alone on its page, or back to the split it came from.
     */
    public void toggleSingleWindow(int winIndex) {
        if (freezeMode) {
            return;
        }
        selectWindow(winIndex);
        changeSplit(split == 1 ? multiSplit : 1, windowCount, playWindow);
    }

    /**
     * The division is the number of windows a page; the windows grow to fill one page.
     */
    public void setDivisionMode(int division) {
        changeSplit(division, Math.max(division, windowCount), playWindow);
    }

    public void setFreezeMode(boolean freezeMode) {
        this.freezeMode = freezeMode;
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public PlayWindowType getWindowType() {
        return split == 1 ? PlayWindowType.SingleWindow : PlayWindowType.MultiWindow;
    }

    public int getCurrentPage() {
        return selectedWinIndex / split;
    }

    public int getPageCount() {
        return (windowCount + split - 1) / split;
    }

    public int getSelectedWinIndex() {
        return selectedWinIndex;
    }

    /**
     * Focuses the window and shows its page; a change of window is reported to the view.
     */
    public void selectWindow(int winIndex) {
        int oldIndex = selectedWinIndex;
        selectedWinIndex = winIndex;
        playWindow.showPage(split, getCurrentPage());
        playWindow.getCell(oldIndex).setFocused(false);
        playWindow.getCell(winIndex).setFocused(true);
        if (oldIndex != winIndex) {
            view.onSelectWinIndexChange(oldIndex, winIndex);
        }
    }

    public PlayWindowCell getPlayWindow(int winIndex) {
        return playWindow.getCell(winIndex);
    }

    /**
     * The channel in the selected window, -1 if it holds none.
     */
    public int getCurrentChannel() {
        return windowChannels[selectedWinIndex];
    }

    /**
     * A window dropped on another: the two trade places, with their channels and streams.
     */
    public void moveWindow(int fromIndex, int toIndex) {
        int channel = windowChannels[fromIndex];
        windowChannels[fromIndex] = windowChannels[toIndex];
        windowChannels[toIndex] = channel;
        long handle = playHandles[fromIndex];
        playHandles[fromIndex] = playHandles[toIndex];
        playHandles[toIndex] = handle;
        if (selectedWinIndex == fromIndex) {
            selectedWinIndex = toIndex;
        } else if (selectedWinIndex == toIndex) {
            selectedWinIndex = fromIndex;
        }
        playWindow.swapCells(fromIndex, toIndex);
    }

    /**
     * Stops the window and leaves it empty.
     */
    public void removeWindow(int winIndex) {
        setWindowChannel(winIndex, -1);
    }

    private void setWindowChannel(int winIndex, int channel) {
        if (playHandles[winIndex] != 0) {
            stopPlay(winIndex);
        }
        windowChannels[winIndex] = channel;
        PlayWindowCell cell = playWindow.getCell(winIndex);
        cell.setChannel(channel);
        cell.showRetry(false);
        cell.showLockImg(false, 0);
    }

    // ---- playback

    public ArrayList<Integer> getMemoryChannels() {
        return memoryChannels;
    }

    public void playLastChannels() {
        playChannels(memoryChannels);
    }

    /**
     * Channel i of the list goes to window i and plays.
     */
    public void playChannels(List<Integer> channels) {
        memoryChannels = new ArrayList<>(channels);
        for (int i = 0; i < channels.size() && i < windowCount; i++) {
            setWindowChannel(i, channels.get(i));
            play(i);
        }
    }

    /**
     * The channel goes to window 0 and plays.
     */
    public void playSingle(int channel) {
        memoryChannels = new ArrayList<>(Arrays.asList(channel));
        setWindowChannel(0, channel);
        play(0);
    }

    /**
     * Opens the window's channel: logs in (once per device) and opens the stream on a worker
     * thread, then reports 0 or a PLAY_ERROR_ code to the view.
     */
    public void play(final int winIndex) {
        final int channel = windowChannels[winIndex];
        final Device playDevice = device;
        final PlayWindowCell cell = playWindow.getCell(winIndex);
        cell.showRetry(false);
        cell.showLockImg(false, 0);
        new Thread() {
            @Override
            public void run() {
                long loginId = LoginModule.instance().getLoginHandle(playDevice).handle;
                long handle = 0;
                int error = PLAY_ERROR_LOGIN;
                if (loginId != 0) {
                    handle = INetSDK.RealPlayEx(loginId, channel);
                    error = handle != 0 ? 0 : toPlayError(INetSDK.GetLastError());
                }
                final long playHandle = handle;
                final int playError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playHandles[winIndex] = playHandle;
                        cell.setPlaying(playHandle != 0);
                        if (winIndex == selectedWinIndex) {
                            resetControlState();
                        }
                        view.notifyPlayResult(winIndex, playError);
                    }
                });
            }
        }.start();
    }

    private static int toPlayError(int sdkError) {
        switch (sdkError) {
            case FinalVar.NET_RENDER_OPEN_ERROR:
                return PLAY_ERROR_STREAM;
            case FinalVar.NET_DEVICE_LOCKED:
                return PLAY_ERROR_LOCKED;
            default:
                return PLAY_ERROR_OTHER;
        }
    }

    /**
     * Closes the window's stream, if it plays; what the window shows besides is left as it is.
     */
    public void stopPlay(int winIndex) {
        final long handle = playHandles[winIndex];
        playHandles[winIndex] = 0;
        playWindow.getCell(winIndex).setPlaying(false);
        if (handle != 0) {
            new Thread() {
                @Override
                public void run() {
                    INetSDK.StopRealPlayEx(handle);
                }
            }.start();
        }
    }

    public boolean isPlaying(int winIndex) {
        return playHandles[winIndex] != 0;
    }

    /**
     * Plays the windows of the current page that hold a channel and do not play.
     */
    public void onPageChanged() {
        for (int i = getCurrentPage() * split; i < windowCount && i < (getCurrentPage() + 1) * split; i++) {
            if (windowChannels[i] >= 0 && playHandles[i] == 0) {
                play(i);
            }
        }
    }

    /**
     * There is no guide on this screen.
     */
    public void notifyGuide(boolean show, int type) {
    }

    // ---- screen, window mode and controls

    public PlayHelper.ScreenMode getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(PlayHelper.ScreenMode mode) {
        if (mode != screenMode) {
            screenMode = mode;
            view.onScreenModeChanged(mode == PlayHelper.ScreenMode.land);
        }
    }

    public void setWindowState(int state) {
        view.onWindowStateChanged(state);
    }

    public PlayHelper.WindowMode getWindowMode() {
        return windowMode;
    }

    /**
     * Entering or leaving fisheye is reported to the view.
     */
    public void setWindowMode(PlayHelper.WindowMode mode) {
        boolean wasFishEye = windowMode == PlayHelper.WindowMode.fisheye;
        windowMode = mode;
        if (wasFishEye != (mode == PlayHelper.WindowMode.fisheye)) {
            view.onFishEyeStateChanged(!wasFishEye);
        }
    }

    /**
     * Back to the common mode, e.g. when the screen comes back.
     */
    public void restoreWindowMode(int winIndex) {
        setWindowMode(PlayHelper.WindowMode.common);
    }

    public FishEyeHelper getFishEyeHelper() {
        return fishEyeHelper;
    }

    public void resetFishEye() {
        fishEyeHelper = new FishEyeHelper();
    }

    /**
     * Whether the controls for the selected window are enabled.
     */
    public boolean getControlState() {
        return controlState;
    }

    public void applyControlState(boolean state) {
        controlState = state;
        view.setEnableState(state);
    }

    /**
     * Enabled while the selected window plays.
     */
    public void resetControlState() {
        applyControlState(isPlaying(selectedWinIndex));
    }

    /**
     * The user's rights on the selected window: 1 (all; the app has one user) while it holds a
     * channel, 0 while it is empty.
     */
    public int getRights() {
        return getCurrentChannel() >= 0 ? 1 : 0;
    }

    /**
     * This presenter opens no bottom panel of its own.
     */
    public PreviewFragment.BottomViewType getBottomViewType() {
        return PreviewFragment.BottomViewType.orginal;
    }

    /**
     * The talk target is the channel in the selected window.
     */
    public int getTalkId() {
        return getCurrentChannel();
    }

    // ---- siren

    /**
     * The quick action switches the siren of the selected window's channel, after the user
     * confirms.
     */
    public void executeQuickAction() {
        view.confirmSirenSwitch(selectedWinIndex, !sirenOn);
    }

    /**
     * Switches the siren of the channel in window index on the device.
     */
    public void handleConfirm(final int index, final boolean enabled) {
        final Device sirenDevice = device;
        final int channel = windowChannels[index];
        new Thread() {
            @Override
            public void run() {
                final boolean success = INetSDK.SetSirenState(
                        LoginModule.instance().getLoginHandle(sirenDevice).handle, channel, enabled);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            sirenOn = enabled;
                            view.toast(R.string.mobile_common_bec_operate_success);
                        } else {
                            view.toast(R.string.device_function_control_failed);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * A siren light message for this device ("did" is its id) tells whether its siren is on
     * (msgType "on").
     */
    public void onSirenLightMessage(String msgType, String did) {
        if (String.valueOf(device.getId()).equals(did)) {
            sirenOn = "on".equalsIgnoreCase(msgType);
        }
    }

    // ---- device

    /**
     * Stores the new password, logs the device in again with it and reopens the windows that
     * played. The last argument is not used.
     */
    public void changeDevicePassword(final int deviceId, final String password, boolean notify) {
        new Thread() {
            @Override
            public void run() {
                Device changed = DeviceManager.instance().getDeviceById(deviceId);
                changed.setPassWord(password);
                DeviceManager.instance().updateDevice(changed);
                loginAgain(changed);
            }
        }.start();
    }

    /**
     * The Wi-Fi key is not part of the stored device: the device is logged in again over the new
     * link, and the windows that played reopen. The last argument is not used.
     */
    public void changeDevicePsk(final int deviceId, String psk, boolean notify) {
        new Thread() {
            @Override
            public void run() {
                loginAgain(DeviceManager.instance().getDeviceById(deviceId));
            }
        }.start();
    }

    /**
     * Worker thread. A logout ends the device's streams, so the windows that played open again.
     */
    private void loginAgain(final Device changed) {
        LoginModule.instance().logout(changed);
        LoginModule.instance().getLoginHandle(changed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (changed.getId() == device.getId()) {
                    device = changed;
                }
                for (int i = 0; i < windowCount; i++) {
                    if (playHandles[i] != 0) {
                        playHandles[i] = 0;
                        play(i);
                    }
                }
            }
        });
    }

    /**
     * Reads the device again; when it is gone (deleted or logged out) every window stops.
     */
    public void refreshDeviceList() {
        final int deviceId = device.getId();
        new Thread() {
            @Override
            public void run() {
                final Device stored = DeviceManager.instance().getDeviceById(deviceId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stored == null) {
                            for (int i = 0; i < windowCount; i++) {
                                stopPlay(i);
                            }
                        } else {
                            device = stored;
                        }
                    }
                });
            }
        }.start();
    }

    // ---- navigation

    public void goBack() {
        view.finishActivity();
    }

    /**
     * The app has one device. "singleopen" (a tap on an empty window) lets the user pick one of
     * its channels for the selected window; "multiopen" (the title's list button) plays all its
     * channels from window 0.
     */
    public void openDeviceList(String type, boolean single) {
        if (!single) {
            List<Integer> channels = new ArrayList<>();
            for (int i = 0; i < channelCount; i++) {
                channels.add(i);
            }
            playChannels(channels);
            return;
        }
        String[] names = new String[channelCount];
        for (int i = 0; i < channelCount; i++) {
            names[i] = view.getActivity().getString(R.string.play_window_channel, i);
        }
        new AlertDialog.Builder(view.getActivity())
                .setTitle(R.string.play_choose_channel)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setWindowChannel(selectedWinIndex, which);
                        play(selectedWinIndex);
                    }
                })
                .show();
    }

    /**
     * The device's settings are the home screen's settings tab.
     */
    public void goSettings() {
        view.getActivity().findViewById(R.id.setting_tab).performClick();
    }
}
