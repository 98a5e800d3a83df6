/*
 * Runs the live camera preview screen: it hosts the play windows and switches between a portrait
 * layout of stacked control views and a landscape layout with a bottom bar. A PreviewPresenter
 * holds playback and control state and calls back through IPreviewView. User actions arrive as
 * view clicks or as EventBus PlayEvent codes, and most of them end in presenter calls or in
 * resetPreviewState, which restores the controls and closes the pop windows. PTZ, colour and
 * fisheye child controls are attached and detached in code, and each view's tag records whether it
 * is attached. A thermography settings panel reads and writes device options through NetSdkHelper
 * on worker threads and posts the results to mainHandler.
 */
package com.mm.android.playphone.preview.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;
import app.play.core.module.mvp.contract.IPreviewView;
import app.play.core.provider.ProviderHub;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventCollection.EventCollectionType;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mvp.BasePlayActivity;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.mobilecommon.utils.OSHelper;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.BubbleTipView;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.mobilecommon.widget.SceneModeSelectDialog;
import com.mm.android.playmodule.dipatcher.PlayWindowType;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playmodule.preview.BasePreviewFragment;
import com.mm.android.playmodule.views.pageTips.PageTips;
import com.mm.android.playmodule.views.popwindow.FavoritePopWindow;
import com.mm.android.playmodule.views.popwindow.PopWindowFactory;
import com.mm.android.playphone.preview.camera.controlviews.AlarmPopWindow;
import com.mm.android.playphone.preview.camera.controlviews.PlayBottomConfigView;
import com.mm.android.playphone.preview.camera.controlviews.PlayBottomExpandView;
import com.mm.android.playphone.preview.camera.controlviews.PlayCenterControlLiteView;
import com.mm.android.playphone.preview.camera.controlviews.PlayCenterControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayColorChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayFishEyeChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayFloatLiteView;
import com.mm.android.playphone.preview.camera.controlviews.PlayFloatView;
import com.mm.android.playphone.preview.camera.controlviews.PlayPtzChildControlView;
import com.mm.android.playphone.preview.camera.controlviews.PlayTopControlView;
import com.mm.android.playphone.preview.camera.controlviews.land.PlayBottomControlViewHor;
import com.mm.android.playphone.preview.camera.controlviews.land.PlayBottomPIRViewHor;
import com.mm.android.playphone.preview.camera.controlviews.land.PlayBottomRainBrushViewHor;
import com.mm.android.playphone.views.PirPopWindow;
import com.mm.android.playphone.views.PtzPopWindow;
import com.mm.android.playphone.views.RainBrushPopWindow;
import com.mm.android.unifiedapimodule.evnetstatistics.aop.CollectEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the IPreviewView that the presenter calls back and as the listener for title-bar
 * clicks. onCommonTitleClick handles click types 0, 2 and 3 and ignores the rest.
 */
public class PreviewFragment<T extends PreviewPresenter> extends BasePreviewFragment<T> implements IPreviewView,
        CommonTitle.OnTitleClickListener {
    private static final String TAG = PreviewFragment.class.getSimpleName();

    CommonTitle titleBar;

    /**
     * After updateLayoutForScreenMode exactly one of the portrait and landscape containers is
     * visible. On pads in landscape, landControlContainer also receives the child controls that
     * phones overlay on the play window.
     */
    View portraitControlContainer;
    RelativeLayout landControlContainer;
    FrameLayout portraitBottomContainer;

    /**
     * Portrait control views, looked up and bound to mPresenter in bindViews. Most presenter
     * callbacks update both these views and the landscape landBottomControlView, so the two
     * layouts stay in step across a rotation.
     */
    PlayTopControlView topControlView;
    PlayCenterControlLiteView centerControlView;
    PlayBottomExpandView bottomControlView;
    PlayBottomConfigView bottomConfigView;
    PlayFloatLiteView floatView;

    /**
     * Created in initView, then released and set to null by releaseResources. dismissPopWindows
     * checks for null, so it still works after the release.
     */
    AlarmPopWindow alarmPopWindow;

    LinearLayout topControlContainer;

    /**
     * Landscape bottom bar. It mirrors the portrait views for record time, talk, rights, abilities
     * and fisheye state. onWindowSelected toggles it on each window tap in landscape.
     */
    PlayBottomControlViewHor landBottomControlView;
    /**
     * Page indicator over the play window. updateLayoutForScreenMode moves it between the top and
     * bottom edges of play_window_container, and hidePageTipsTask hides it after
     * PlayConstants.PAGE_TIPS_DURATION.
     */
    PageTips pageTips;

    RelativeLayout playWindowContainer;
    /**
     * These child controls are built in code in bindViews, not taken from the layout. Each one's
     * view tag holds a Boolean: true once the fragment has added the view to a container, false
     * after removal. Every read casts and unboxes the tag, so it must already hold a Boolean when
     * first read.
     */
    private PlayChildControlView ptzChildControl;
    private PlayChildControlView colorChildControl;
    /**
     * Holds the ptz, colour or fisheye control that switchChildControl chose last.
     * removeChildControl(5) detaches it unless it is the fisheye control. The field is not cleared
     * when that view is detached.
     */
    private PlayChildControlView currentChildControl;
    private PlayFishEyeChildControlView fishEyeChildControl;
    /**
     * Pop windows made by popWindowFactory in initView. The factory result is null-checked at
     * creation. Each dismiss listener calls resetPreviewState, so closing any one of them restores
     * the default controls.
     */
    PtzPopWindow ptzPopWindow;
    RainBrushPopWindow rainBrushPopWindow;
    PirPopWindow pirPopWindow;
    /**
     * Landscape counterparts of the rain brush and PIR pop windows. showBottomView makes one of
     * them visible and switches landBottomControlView to the matching mode.
     */
    PlayBottomRainBrushViewHor landRainBrushView;
    PlayBottomPIRViewHor landPirView;
    /**
     * Inflated once and kept across view recreation. onCreateView reuses it after detaching it
     * from its old parent.
     */
    View rootView;
    private PopupWindow fullScreenPopWindow;
    RelativeLayout rootLayout;

    /**
     * Telescope options read from the device by a worker thread started in bindViews. The field is
     * null until that read finishes, and stays null when the fragment has no arguments. The
     * scene-mode handlers write emSceneMode after a successful command, so the next panel opening
     * highlights the new mode.
     */
    private NET_CFG_TELESCOPE_OPTIONS_INFO telescopeOptions;
    /**
     * Thermography values read on a worker thread each time settingDetailView is clicked. The
     * posted UI code then uses them to pick the highlighted palette and zoom options.
     */
    int colorization;
    int zoomLevel;

    /**
     * settingDetailLayout and its backdrop settingDetailLayoutBg are shown and hidden together.
     * settingDetailView opens them and is hidden while they show, so the panel and its opener do
     * not appear together.
     */
    View settingDetailLayout;
    View settingDetailLayoutBg;
    View settingDetailView;
    /**
     * Option rows of the setting panel: four zoom, four palette and three scene entries. When the
     * panel opens, the current choice in each group is drawn in #FF7F40 and the rest in white.
     */
    private TextView zoomOption1Text;
    private TextView zoomOption2Text;
    private TextView zoomOption3Text;
    private TextView zoomOption4Text;
    private TextView paletteOption1Text;
    private TextView paletteOption2Text;
    private TextView paletteOption3Text;
    private TextView paletteOption4Text;
    private TextView sceneOption1Text;
    private TextView sceneOption2Text;
    private TextView sceneOption3Text;
    private View fullScreenButton;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Message 3002 only stops the record timers through hideControls.
     * Message 3001 hands this same handler to the updateRecordTime of both bottom views.
     * setRecording, setRecordTime and the stop calls also pass this handler.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3002:
                    hideControls();
                    break;
                case 3001:
                    bottomControlView.updateRecordTime(this);
                    landBottomControlView.updateRecordTime(this);
                    break;
            }
        }
    };

    /**
     * A null Bundle leaves the fragment without arguments. initData then only offers the list tip,
     * and startPlayback plays the last or the remembered channels.
     */
    public static PreviewFragment newInstance(Bundle args) {
        PreviewFragment fragment = new PreviewFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * resetPreviewState runs first, so no child control, float or pop window survives the layout
     * switch. In portrait the top container height is recomputed from the play window's layout
     * height, so updatePlayWindowLayout must already have run; onConfigurationChanged calls it
     * first.
     */
    private void updateLayoutForScreenMode() {
        resetPreviewState();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageTips.getLayoutParams();
        if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
            portraitControlContainer.setVisibility(View.GONE);
            landControlContainer.setVisibility(View.VISIBLE);
            // On pads the title stays visible in landscape; on phones it is hidden.
            if (!ProviderHub.getConfigProvider().isPadMode()) {
                titleBar.setVisibility(View.GONE);
            }
            landBottomControlView.show();

            // Cancels any pending hide. The tip stays hidden in landscape until a window tap or
            // refreshPageTips shows it.
            mainHandler.removeCallbacks(hidePageTipsTask);
            pageTips.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            }
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.play_window_container);
            // In landscape the tip sits 2dp below the top of the play window. Portrait aligns it
            // to the bottom with a 5dp top margin.
            params.setMargins(0, UIUtils.dip2px(getActivity(), 2), 0, 0);
            pageTips.setBackGroud(R.drawable.horizontal_switching_bg);
        } else {
            portraitControlContainer.setVisibility(View.VISIBLE);
            landControlContainer.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.ALIGN_TOP);
            }
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.play_window_container);
            params.setMargins(0, UIUtils.dip2px(getActivity(), 5), 0, 0);
            pageTips.setTextBackground(R.drawable.livepreview_body_turn_page_bg);
            updateTopControlContainerHeight();
        }
        pageTips.setLayoutParams(params);
    }

    /**
     * Shown at most once while the config provider's flag stays set, because the flag is set right
     * after showing, and only in portrait. The bubble points at R.id.favorite_switch inside
     * rootLayout.
     */
    @Override
    public void showFavoriteTip() {
        if (!ProviderHub.getConfigProvider().isFavoriteTipShown()
                && mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            new BubbleTipView(getActivity()).showBubbleTipAsDropDownFullScreen(
                    getResources().getString(R.string.play_module_fav_tips), rootLayout, R.id.favorite_switch);
            ProviderHub.getConfigProvider().setFavoriteTipShown(true);
        }

    }


    /**
     * Reselecting the stored window index reapplies the selection on return. On phones this
     * restores sensor rotation, undoing the landscape lock from the full-screen button and the
     * locks set before opening talk or the favourite dialog. Pads keep their orientation.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.selectWindow(mPresenter.getSelectedWinIndex());
        if (!ProviderHub.getConfigProvider().isPadMode()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Closes every pop window the fragment may hold. Each may be null: factory creation can return
     * null, and releaseResources clears the alarm window. favoritePopWindow and morePopWindow come
     * from the base class.
     */
    private void dismissPopWindows() {
        if (alarmPopWindow != null) {
            alarmPopWindow.dismissWindow();
        }

        if (favoritePopWindow != null) {
            favoritePopWindow.dismiss();
        }
        if (morePopWindow != null) {
            morePopWindow.dismiss();
        }
        if (ptzPopWindow != null) {
            ptzPopWindow.dismiss();
        }
        if (pirPopWindow != null) {
            pirPopWindow.dismiss();
        }
        if (rainBrushPopWindow != null) {
            rainBrushPopWindow.dismiss();
        }
    }

    private void createAlarmPopWindow() {
        alarmPopWindow = new AlarmPopWindow(getActivity());
    }

    /**
     * Binds the presenter to the window. On dismiss the whole preview is reset first, and then the
     * PIR window's own reset runs.
     */
    private void createPirPopWindow() {
        pirPopWindow = (PirPopWindow) popWindowFactory.create(getActivity(), PopWindowFactory.PopWindowType.pir, true, null);
        if (pirPopWindow != null) {
            pirPopWindow.bindPresenter(mPresenter);

            pirPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetPreviewState();
                    pirPopWindow.reset();
                }
            });
        }
    }

    /**
     * Same pattern as the PIR window, but without a window reset on dismiss. showBottomView(ptz)
     * later anchors it below topControlView and calls refresh.
     */
    private void createPtzPopWindow() {
        ptzPopWindow = (PtzPopWindow) popWindowFactory.create(getActivity(), PopWindowFactory.PopWindowType.ptz, true, null);
        if (ptzPopWindow != null) {
            ptzPopWindow.bindPresenter(mPresenter);
            ptzPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetPreviewState();
                }
            });
        }
    }

    private void createRainBrushPopWindow() {
        rainBrushPopWindow = (RainBrushPopWindow) popWindowFactory.create(getActivity(), PopWindowFactory.PopWindowType.rainbrush, true, null);
        if (rainBrushPopWindow != null) {
            rainBrushPopWindow.bindPresenter(mPresenter);

            rainBrushPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetPreviewState();
                }
            });
        }
    }

    /**
     * Clears the ptz control (1), the preset float (17) and whichever ptz or colour control is
     * current (5). The fisheye control is not touched here, so it survives resetPreviewState and
     * is handled only by case 19 or the hide events.
     */
    private void removeControlViews() {
        removeChildControl(16);
        removeChildControl(1);
        removeChildControl(17);
        removeChildControl(5);
        removeChildControl(18);
    }

    /**
     * Works like showFavoriteTip: shown once while the provider flag is unset, only in portrait,
     * and pointing at the title's right area.
     */
    private void showBubbleTipForList() {
        if (!ProviderHub.getConfigProvider().isPreviewListTipShown()
                && mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            new BubbleTipView(getActivity()).showBubbleTipAsDropDownFullScreen(
                    getResources().getString(R.string.play_module_preview_list_tips), rootLayout, R.id.ll_title_right);
            ProviderHub.getConfigProvider().setPreviewListTipShown(true);
        }
    }

    /**
     * Portrait gives the play window the full width and a 4:3 height below the title; a 1080 px
     * wide screen gives 1080 x 810. Phones in landscape replace the params with MATCH_PARENT in
     * both directions, which also drops the BELOW rule. Pads keep the 4:3 box in both
     * orientations.
     */
    private void updatePlayWindowLayout() {
        int width = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = null;
        if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            params = (RelativeLayout.LayoutParams) playWindowContainer.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.title);
            params.width = width;
            params.height = (int) (width * 0.75f);
        } else {
            if (!ProviderHub.getConfigProvider().isPadMode()) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = (RelativeLayout.LayoutParams) playWindowContainer.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.title);
                params.width = width;
                params.height = (int) (width * 0.75f);
            }
            // Entering landscape dismisses any full-screen pop window.
            if (fullScreenPopWindow != null) {
                fullScreenPopWindow.dismiss();
            }
        }
        playWindowContainer.setLayoutParams(params);
    }

    /**
     * Gives the top control container whatever display height remains after the title, the play
     * window, the portrait bottom container and the status bar. Example: 2340 - 150 - 810 - 400 -
     * 80 = 900 px. The heights come from layout params, so they must be fixed pixel sizes;
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be subtracted as those numbers.
     */
    private void updateTopControlContainerHeight() {
        int height = titleBar.getLayoutParams().height;
        int windowHeight = playWindowContainer.getLayoutParams().height;
        int bottomHeight = portraitBottomContainer.getLayoutParams().height;
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int h = manager.getDefaultDisplay().getHeight() - height - windowHeight - bottomHeight - UIUtils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams params = topControlContainer.getLayoutParams();
        params.height = h;
        topControlContainer.setLayoutParams(params);
    }


    private void refreshControlModes() {
        //切屏时调整view状态
        topControlView.updateState(mPresenter.getControlState());
        landBottomControlView.updateState(mPresenter.getControlState());
    }

    // 1-3: ptz controls, 4-7: color controls, 17: preset float view, 19: fisheye control
    private void switchChildControl(int actionMode) {
        // Each switch first clears the ptz, colour and preset views, so at most one of those shows
        // afterwards. Codes with no case below only clear. The tag check skips re-adding a control
        // that is already attached. Calling removeView before addView keeps addView from meeting a
        // view that is still this container's child.
        removeControlViews();
        switch (actionMode) {
            case 1:
            case 2:
            case 3:
                if (!(Boolean) ptzChildControl.getTag()) {
                    // On pads in landscape the control goes into landControlContainer; in every
                    // other case it overlays the play window.
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        landControlContainer.removeView(ptzChildControl);
                        landControlContainer.addView(ptzChildControl, ptzChildControl.getViewParams());
                        ptzChildControl.setTag(true);
                    } else {
                        playWindowContainer.removeView(ptzChildControl);
                        playWindowContainer.addView(ptzChildControl, ptzChildControl.getViewParams());
                        ptzChildControl.setTag(true);
                    }
                }
                currentChildControl = ptzChildControl;
                currentChildControl.setControlType(actionMode);
                break;
            case 17:
                floatView.show(PlayFloatView.FloatMode.preset);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (!(Boolean) colorChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        landControlContainer.removeView(colorChildControl);
                        landControlContainer.addView(colorChildControl, colorChildControl.getViewParams());
                        colorChildControl.setTag(true);
                    } else {
                        playWindowContainer.removeView(colorChildControl);
                        playWindowContainer.addView(colorChildControl, colorChildControl.getViewParams());
                        colorChildControl.setTag(true);
                    }
                }
                currentChildControl = colorChildControl;
                currentChildControl.setControlType(actionMode);
                break;
            case 19:
                if (!(Boolean) fishEyeChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        landControlContainer.removeView(fishEyeChildControl);
                        // Unlike the ptz and colour controls, the fisheye control takes its layout
                        // params from the action mode.
                        landControlContainer.addView(fishEyeChildControl, fishEyeChildControl.getViewParams(actionMode));
                        fishEyeChildControl.setTag(true);
                    } else {
                        playWindowContainer.removeView(fishEyeChildControl);
                        playWindowContainer.addView(fishEyeChildControl, fishEyeChildControl.getViewParams(actionMode));
                        fishEyeChildControl.setTag(true);
                    }
                }
                currentChildControl = fishEyeChildControl;
                currentChildControl.setControlType(actionMode);
                break;
        }

    }

    /**
     * Detaches the control for actionMode from the container it was added to (chosen by the pad
     * and screen mode of that time, so a rotation since does not matter), then clears its tag.
     * ViewGroup.removeView has no effect on a view that is not its child, so calling this for an
     * unattached control changes only the tag. Case 5 removes
     * whichever of the ptz and color controls is current; the fisheye control is left to case 19.
     */
    private void removeChildControl(int actionMode) {
        switch (actionMode) {
            case 1:
            case 3:
                if (ptzChildControl.getParent() == landControlContainer) {
                    landControlContainer.removeView(ptzChildControl);
                    ptzChildControl.setTag(false);
                } else {
                    playWindowContainer.removeView(ptzChildControl);
                    ptzChildControl.setTag(false);
                }
                break;
            case 17:
                floatView.hide(PlayFloatView.FloatMode.preset);
                break;
            case 5:
                if (currentChildControl != null
                        && !(currentChildControl instanceof PlayFishEyeChildControlView)) {
                    if (currentChildControl.getParent() == landControlContainer) {
                        landControlContainer.removeView(currentChildControl);
                        currentChildControl.setTag(false);
                    } else {
                        playWindowContainer.removeView(currentChildControl);
                        currentChildControl.setTag(false);
                    }
                }
                break;
            case 19:
                if (fishEyeChildControl.getParent() == landControlContainer) {
                    landControlContainer.removeView(fishEyeChildControl);
                    fishEyeChildControl.setTag(false);
                } else {
                    playWindowContainer.removeView(fishEyeChildControl);
                    fishEyeChildControl.setTag(false);
                }
                break;
        }
    }

    /**
     * When OSHelper.isNotPadModeAndSDKGteLollipopAndNotO holds, onCreateView postponed the
     * activity's enter transition. It is started here, 150 ms later, through rootLayout's message
     * queue; a postponed transition waits until this call. The presenter then receives the
     * arguments, which may be null.
     */
    @Override
    protected void dispatchInitialBundle() {
        if (rootLayout != null && OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FragmentActivity) mActivity).supportStartPostponedEnterTransition();
                }
            }, 150);
        }
        mPresenter.dispatchBundleData(getArguments());

    }

    /**
     * Stops both record timers on the same uiHandler they were started with, after the base
     * release. The alarm window is released once and set to null, so a repeated call skips it.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (alarmPopWindow != null) {
            alarmPopWindow.release();
            alarmPopWindow = null;
        }
        if (uiHandler != null) {
            bottomControlView.stopRecordTime(uiHandler);
            landBottomControlView.stopRecordTime(uiHandler);
        }
    }

    /**
     * Without arguments, the playLast flag chooses between the last played channels and the memory
     * channels. With arguments, only the single-window flag starts anything here: window 0 is
     * played after a 150 ms delay on playWindow's queue. Any other set of arguments starts nothing
     * in this method.
     */
    @Override
    protected void startPlayback() {
        LogHelper.d("CLIENT_", "before do memory play....", null);
        if (getArguments() == null) {
            if (playLast) {
                mPresenter.playLastChannels();
            } else {
                mPresenter.playChannels(mPresenter.getMemoryChannels());
            }
        } else if (getArguments().getBoolean("play_with_single_window", false)) {
            playWindow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.playSingle(0);
                }
            }, 150L);
        }
    }

    /**
     * Shows the page as 1-based, so page 0 of 3 is passed as 1 and 3. A single page hides the tip.
     * With more pages the tip shows only while the activity is in portrait and hides itself after
     * PAGE_TIPS_DURATION. The earlier callback is removed first, so only one hide is pending.
     */
    public void updatePageTips() {
        int currentIndex = mPresenter.getCurrentPage() + 1;
        int count = mPresenter.getPageCount();
        pageTips.setPage(count, currentIndex,
                mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
        mainHandler.removeCallbacks(hidePageTipsTask);
        if (count == 1) {
            pageTips.setVisibility(View.GONE);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                pageTips.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(hidePageTipsTask, PlayConstants.PAGE_TIPS_DURATION);
            }
        }
        updateWindowInfo();
    }


    public void focusCurrentWindow() {
        mPresenter.getPlayWindow(mPresenter.getSelectedWinIndex()).setFocused(true);
    }

    /**
     * Runs later on mainHandler, when the view may already be gone. isViewActive and the null
     * check keep it from touching a destroyed view.
     */
    private Runnable hidePageTipsTask = new Runnable() {
        @Override
        public void run() {
            if (isViewActive()) {
                if (null != pageTips) {
                    pageTips.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Flips the page tip. Showing it schedules the auto-hide again. Hiding it leaves no hide
     * pending, because the earlier one was removed first.
     */
    public void toggleControlVisibility() {
        mainHandler.removeCallbacks(hidePageTipsTask);
        if (pageTips.getVisibility() == View.VISIBLE) {
            pageTips.setVisibility(View.GONE);
        } else {
            pageTips.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(hidePageTipsTask, PlayConstants.PAGE_TIPS_DURATION);
        }
    }

    /**
     * Without arguments the method only offers the list tip and returns before super.initData, so
     * the base initialisation runs only when arguments exist.
     */
    @Override
    protected void initData() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            showBubbleTipForList();
            return;
        }
        restoreTransitionName(arguments);

        // Flags from the caller's Bundle; each one defaults to false when absent.
        boolean fromPush = arguments.getBoolean("isPushEvent", false);
        boolean fromAlarmBoxPush = arguments.getBoolean("isAlarmBoxPushEvent", false);
        boolean fromWarnPush = arguments.getBoolean("isPushAlarmBox", false);
        boolean fromWireAlarmPush = arguments.getBoolean("isPushWireAlarm", false);
        boolean fromSingleWireAlarmPush = arguments.getBoolean("isWireAlarmSingle", false);
        boolean showSettings = arguments.getBoolean("play_show_settings", false);
        boolean showNone = arguments.getBoolean("play_show_none", false);
        boolean singlePlay = arguments.getBoolean("play_with_single_window", false);
        attachExternalActivity = arguments.getBoolean("attach_external_activity", false);
        String groupName = arguments.getString("fav_group_name");
        // A non-empty favourite group name makes the presenter record the group. Outside push
        // entry it also brings the settings icon and the group title.
        boolean needToCheckGroup = !TextUtils.isEmpty(groupName);
        if (needToCheckGroup) {
            mPresenter.setFavoriteGroup(groupName);
        }
        // Push entries start in a frozen 1x1 split, except for a non-single wire alarm or a push
        // that links more than one channel. Example: fromPush with linkChannelNums {3, 5} keeps
        // the current split. fromWireAlarmPush without the single flag gets a 4-window split
        // instead.
        if (fromPush || fromWarnPush || fromAlarmBoxPush || fromWireAlarmPush) {
            boolean needAutoPlayPush = true;
            if (fromWireAlarmPush && !fromSingleWireAlarmPush) {
                needAutoPlayPush = false;
            }
            if (fromPush) {
                int[] linkChannelNums = arguments.getIntArray("linkChannelNums");
                if (linkChannelNums != null && linkChannelNums.length > 1) {
                    needAutoPlayPush = false;

                }
            }
            if (needAutoPlayPush) {
                mPresenter.changeSplit(1, 1, playWindow);
                mPresenter.setFreezeMode(true);
            }

            if (fromWireAlarmPush && !fromSingleWireAlarmPush) {
                mPresenter.changeSplit(4, 4, playWindow);
            }

            // Every push entry puts all four control views into push mode, whatever the split.
            bottomControlView.setPushMode();
            topControlView.setPushMode();
            centerControlView.setPushMode();
            landBottomControlView.setPushMode();

            // Warn and wire-alarm pushes keep the title but lose its right icons. Plain and
            // alarm-box pushes hide the whole title.
            if (!fromPush && !fromAlarmBoxPush) {
                titleBar.setVisibleRight(View.GONE);
                titleBar.setVisibleRight2(View.GONE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
            if (fromWarnPush || fromWireAlarmPush) {
                titleBar.setIconLeft(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_back_n1 : R.drawable.common_nav_back_n);
            }
            // With showSettings the right slot becomes a settings icon and the second right icon
            // is hidden.
            if (showSettings) {
                titleBar.setVisibleRight2(View.GONE);
                titleBar.setIconRight(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_setting_n1 : R.drawable.common_nav_setting_n);
            }
        } else {
            // Outside push entry, settings or a group name bring the settings icon and the
            // favourite tip. showNone removes both right icons. singlePlay calls changeSplit(1,
            // 4).
            if (showSettings || needToCheckGroup) {
                titleBar.setVisibleRight2(View.GONE);
                titleBar.setIconRight(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_setting_n1 : R.drawable.common_nav_setting_n);
                if (needToCheckGroup) {
                    updateGroupName(groupName);
                }
                showFavoriteTip();
            } else if (showNone) {
                titleBar.setVisibleRight2(View.GONE);
                titleBar.setVisibleRight(View.GONE);
                showFavoriteTip();
            }

            if (singlePlay) {
                mPresenter.changeSplit(1, 4, playWindow);
            }
        }
        // Runs for every entry that has arguments. The home icon replaces the back icon and the
        // list tip is offered; otherwise the favourite tip is offered. Both tips appear at most
        // once and only in portrait, so the repeated calls above change nothing.
        if (showHomeIcon) {
            titleBar.setIconLeft(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_home_white_selector : R.drawable.common_nav_home_selector);
            showBubbleTipForList();
        } else {
            showFavoriteTip();
        }

        super.initData();
    }

    /**
     * Builds a plain PreviewPresenter and casts it unchecked to T. onCreateView calls this before
     * initView, which needs mPresenter for the title bar and for every bindPresenter call.
     */
    @Override
    protected void initPresenter() {
        mPresenter = (T) new PreviewPresenter<>(this);
    }

    /**
     * The views are looked up before the pop windows are made, and the pop windows bind to
     * mPresenter. initPageTips calls updatePageTips, which reads the presenter's page count.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        initTitleBar(view);
        bindViews(view);
        createAlarmPopWindow();
        initPageTips(view);
        initPlayWindow();
        createPtzPopWindow();
        createRainBrushPopWindow();
        createPirPopWindow();
    }

    /**
     * Click type 3 is the settings button handled in onCommonTitleClick. An empty title restores
     * the default preview title and disables that button. A real title enables it unless the
     * presenter reports settings disabled, in which case it keeps its previous state.
     */
    @Override
    public void updateGroupName(String title) {
        super.updateGroupName(title);
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitleTextCenter(getResources().getString(R.string.fun_preview));
            titleBar.setEnabled(false, 3);
        } else {
            if (!mPresenter.isSettingDisabled()) {
                titleBar.setEnabled(true, 3);
            }
        }
    }


    /**
     * Looks up and binds the layout's control views, builds the child controls, and sizes the play
     * window and the top container. It also starts the telescope-options read and wires the scene,
     * palette, zoom, full-screen and setting-panel clicks.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_view);
        playWindowContainer = view.findViewById(R.id.play_window_container);
        portraitBottomContainer = view.findViewById(R.id.portrait_bottom_container);
        portraitControlContainer = view.findViewById(R.id.portrait_control_container);

        topControlView = view.findViewById(R.id.top_control_view);
        topControlView.bindPresenter(mPresenter);
        centerControlView = view.findViewById(R.id.center_control_view);
        centerControlView.bindPresenter(mPresenter);

        bottomControlView = view.findViewById(R.id.bottom_control_view);
        bottomControlView.bindPresenter(mPresenter);
        bottomConfigView = view.findViewById(R.id.bottom_config_control_view);
        bottomConfigView.bindPresenter(mPresenter);

        floatView = view.findViewById(R.id.float_container);
        floatView.bindPresenter(mPresenter);

        //子viewcontorl
        ptzChildControl = new PlayPtzChildControlView(getActivity());
        ptzChildControl.bindPresenter(mPresenter);
        colorChildControl = new PlayColorChildControlView(getActivity());
        colorChildControl.bindPresenter(mPresenter);
        fishEyeChildControl = new PlayFishEyeChildControlView(getActivity());
        fishEyeChildControl.bindPresenter(mPresenter);

        topControlContainer = view.findViewById(R.id.top_control_container);
        landBottomControlView = view.findViewById(R.id.land_bottom_control_view);
        landControlContainer = view.findViewById(R.id.land_control_container);
        landBottomControlView.bindPresenter(mPresenter);
        landPirView = view.findViewById(R.id.land_pir_control_view);
        landPirView.bindPresenter(mPresenter);
        landRainBrushView = view.findViewById(R.id.land_rainbrush_control_view);
        landRainBrushView.bindPresenter(mPresenter);
        // The window size is set before the top container height, because that height is derived
        // from the window's layout params.
        updatePlayWindowLayout();
        updateTopControlContainerHeight();

        // Fetched on a worker thread from the Device the arguments hold under "device". The restore
        // path has no arguments, so nothing is read and telescopeOptions stays null.
        new Thread() {
            @Override
            public void run() {
                if (getArguments() == null) {
                    return;
                }
                Device device = (Device) getArguments().getSerializable("device");
                LoginHandle handle = LoginModule.instance().getLoginHandle(device);
                telescopeOptions = NetSdkHelper.GetConfig(handle.handle);
            }
        }.start();

        // Shows the scene dialog with the current mode preselected. On confirm, a worker thread
        // sends the command for the device taken from the arguments. The result is posted back to
        // mainHandler, where the cached mode is updated only on success.
        view.findViewById(R.id.mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SceneModeSelectDialog sceneModeSelectDialog = new SceneModeSelectDialog();
                sceneModeSelectDialog.setModeSelectListener(new SceneModeSelectDialog.SceneModeSelectListener() {
                    @Override
                    public void onModeConfirm(final int which, BaseDialogFragment dialogFragment) {
                        new Thread() {
                            @Override
                            public void run() {
                                Device device = (Device) getArguments().getSerializable("device");
                                final boolean success = NetSdkHelper.SceneModeControl(
                                        LoginModule.instance().getLoginHandle(device).handle, mapIndexToSceneMode(which));

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissmissProgressDialog();
                                        if (success) {
                                            if (telescopeOptions != null) {
                                                telescopeOptions.emSceneMode = mapIndexToSceneMode(which);
                                            }
                                            toast(R.string.mobile_common_bec_operate_success);
                                        } else {
                                            toast(R.string.device_function_control_failed);
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.preview_pic_mode));
                // The dialog uses 1-based indexes and the device uses 0-based scene modes.
                // emSceneMode 2 preselects index 3, and choosing index 3 sends mode 2. Before the
                // options are read, or when the read failed, no index is preselected (0).
                bundle.putInt("index", telescopeOptions == null ? 0 : mapSceneModeToIndex(telescopeOptions.emSceneMode));
                sceneModeSelectDialog.setArguments(bundle);
                sceneModeSelectDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "SceneModeSelectDialog");
            }
        });

        view.findViewById(R.id.weicaise).setOnClickListener(new PaletteClickListener(this));

        view.findViewById(R.id.dianzifangda).setOnClickListener(new ThermographyLoadClickListener(this));

        // Locks the activity to landscape. onConfigurationChanged then hides this button, and on
        // phones the next onResume returns to sensor rotation.
        fullScreenButton = view.findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // Panel rows are bound here. The options in each group share one listener.
        settingDetailLayout = view.findViewById(R.id.setting_detail_layout);
        settingDetailLayoutBg = view.findViewById(R.id.setting_detail_layout_bg);
        settingDetailView = view.findViewById(R.id.setting_detail);
        zoomOption1Text = view.findViewById(R.id.detail_1_1);
        zoomOption2Text = view.findViewById(R.id.detail_1_2);
        zoomOption3Text = view.findViewById(R.id.detail_1_3);
        zoomOption4Text = view.findViewById(R.id.detail_1_4);
        paletteOption1Text = view.findViewById(R.id.detail_2_1);
        paletteOption2Text = view.findViewById(R.id.detail_2_2);
        paletteOption3Text = view.findViewById(R.id.detail_2_3);
        paletteOption4Text = view.findViewById(R.id.detail_2_4);
        sceneOption1Text = view.findViewById(R.id.detail_3_1);
        sceneOption2Text = view.findViewById(R.id.detail_3_2);
        sceneOption3Text = view.findViewById(R.id.detail_3_3);
        zoomOption1Text.setOnClickListener(zoomOptionClickListener);
        zoomOption2Text.setOnClickListener(zoomOptionClickListener);
        zoomOption3Text.setOnClickListener(zoomOptionClickListener);
        zoomOption4Text.setOnClickListener(zoomOptionClickListener);
        paletteOption1Text.setOnClickListener(paletteOptionClickListener);
        paletteOption2Text.setOnClickListener(paletteOptionClickListener);
        paletteOption3Text.setOnClickListener(paletteOptionClickListener);
        paletteOption4Text.setOnClickListener(paletteOptionClickListener);
        sceneOption1Text.setOnClickListener(sceneModeClickListener);
        sceneOption2Text.setOnClickListener(sceneModeClickListener);
        sceneOption3Text.setOnClickListener(sceneModeClickListener);

        // Tapping the backdrop closes the panel without changing anything and restores the
        // landscape bar and the opener. The scene listener runs the same four steps after a
        // choice.
        settingDetailLayoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDetailLayout.setVisibility(View.GONE);
                settingDetailLayoutBg.setVisibility(View.GONE);
                landBottomControlView.show();
                settingDetailView.setVisibility(View.VISIBLE);
            }
        });
        // Opening the panel reads colorization and zoomLevel fresh from the device on a worker
        // thread, then shows the panel on mainHandler. The landscape bar is hidden while the panel
        // shows.
        settingDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Device device = (Device) getArguments().getSerializable("device");
                        LoginHandle handle = LoginModule.instance().getLoginHandle(device);
                        colorization = NetSdkHelper.GetThermographyOptions(handle.handle);
                        zoomLevel = NetSdkHelper.GetThermographyOptions2(handle.handle);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                settingDetailLayout.setVisibility(View.VISIBLE);
                                settingDetailLayoutBg.setVisibility(View.VISIBLE);
                                landBottomControlView.hide();
                                settingDetailView.setVisibility(View.GONE);

                                // highlight the selected option of each group
                                switch (zoomLevel) {
                                    case 1:
                                        zoomOption1Text.setTextColor(Color.parseColor("#FF7F40"));
                                        zoomOption2Text.setTextColor(Color.WHITE);
                                        zoomOption3Text.setTextColor(Color.WHITE);
                                        zoomOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 2:
                                        zoomOption1Text.setTextColor(Color.WHITE);
                                        zoomOption2Text.setTextColor(Color.parseColor("#FF7F40"));
                                        zoomOption3Text.setTextColor(Color.WHITE);
                                        zoomOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 3:
                                        zoomOption1Text.setTextColor(Color.WHITE);
                                        zoomOption2Text.setTextColor(Color.WHITE);
                                        zoomOption3Text.setTextColor(Color.parseColor("#FF7F40"));
                                        zoomOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 4:
                                        zoomOption1Text.setTextColor(Color.WHITE);
                                        zoomOption2Text.setTextColor(Color.WHITE);
                                        zoomOption3Text.setTextColor(Color.WHITE);
                                        zoomOption4Text.setTextColor(Color.parseColor("#FF7F40"));
                                        break;
                                    default:
                                        break;
                                }

                                // The highlight colour marks the current option.
                                // colorization is first mapped through mapColorizationToIndex,
                                // so 6 gives 3. A value with no case leaves all four colours as
                                // they were.
                                switch (mapColorizationToIndex(colorization)) {
                                    case 1:
                                        paletteOption1Text.setTextColor(Color.parseColor("#FF7F40"));
                                        paletteOption2Text.setTextColor(Color.WHITE);
                                        paletteOption3Text.setTextColor(Color.WHITE);
                                        paletteOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 2:
                                        paletteOption1Text.setTextColor(Color.WHITE);
                                        paletteOption2Text.setTextColor(Color.parseColor("#FF7F40"));
                                        paletteOption3Text.setTextColor(Color.WHITE);
                                        paletteOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 3:
                                        paletteOption1Text.setTextColor(Color.WHITE);
                                        paletteOption2Text.setTextColor(Color.WHITE);
                                        paletteOption3Text.setTextColor(Color.parseColor("#FF7F40"));
                                        paletteOption4Text.setTextColor(Color.WHITE);
                                        break;
                                    case 4:
                                        paletteOption1Text.setTextColor(Color.WHITE);
                                        paletteOption2Text.setTextColor(Color.WHITE);
                                        paletteOption3Text.setTextColor(Color.WHITE);
                                        paletteOption4Text.setTextColor(Color.parseColor("#FF7F40"));
                                        break;
                                    default:
                                        break;
                                }

                                // Scene modes are 0-based on the device, so mode 0 highlights the
                                // first option; unread options highlight none.
                                switch (telescopeOptions == null ? 0 : mapSceneModeToIndex(telescopeOptions.emSceneMode)) {
                                    case 1:
                                        sceneOption1Text.setTextColor(Color.parseColor("#FF7F40"));
                                        sceneOption2Text.setTextColor(Color.WHITE);
                                        sceneOption3Text.setTextColor(Color.WHITE);
                                        break;
                                    case 2:
                                        sceneOption1Text.setTextColor(Color.WHITE);
                                        sceneOption2Text.setTextColor(Color.parseColor("#FF7F40"));
                                        sceneOption3Text.setTextColor(Color.WHITE);
                                        break;
                                    case 3:
                                        sceneOption1Text.setTextColor(Color.WHITE);
                                        sceneOption2Text.setTextColor(Color.WHITE);
                                        sceneOption3Text.setTextColor(Color.parseColor("#FF7F40"));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Writes the layout params back unchanged, which requests a new layout. bringToFront keeps the
     * tip drawn above the play window. The updatePageTips call sets the initial page and
     * visibility.
     */
    private void initPageTips(View root) {
        pageTips = root.findViewById(R.id.preview_pageTips);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageTips.getLayoutParams();
        pageTips.setLayoutParams(params);
        pageTips.setTextBackground(R.drawable.livepreview_body_turn_page_bg);
        pageTips.setTextColor(getResources().getColor(R.color.color_common_button_text));
        pageTips.bringToFront();
        updatePageTips();
    }

    /**
     * The icon and visibility choices are computed first. The closing block then runs for every
     * device type and for pad mode: it hides the left, right and second right icons and sets the
     * #181818 background and the white title. Those later calls override the earlier visibility,
     * background and text colour; initData may still change icons afterwards.
     */
    private void initTitleBar(View root) {
        titleBar = root.findViewById(R.id.title);
        int leftIcon = ProviderHub.getConfigProvider().isPadMode() ? R.drawable.title_btn_back_white : R.drawable.title_btn_back;
        // rightIcon is only a flag: 0 hides the right icon for alarm boxes, 1 shows it.
        int rightIcon = 1;
        if (mPresenter.getPlayDeviceType() == PlayHelper.PlayDeviceType.alarmbox) {
            leftIcon = ProviderHub.getConfigProvider().isPadMode() ? R.drawable.title_btn_back_white : R.drawable.title_btn_back;
            rightIcon = 0;
        }
        titleBar.initView(leftIcon,
                ProviderHub.getConfigProvider().isPadMode() ? R.drawable.title_dev_list_btn_white : R.drawable.title_dev_list_btn, R.string.fun_preview);
        titleBar.setVisibleRight(rightIcon == 0 ? View.GONE : View.VISIBLE);
        if (showHomeIcon) {
            titleBar.setIconLeft(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_home_white_selector : R.drawable.common_nav_home_selector);
        }
        titleBar.setIconRight2(ProviderHub.getConfigProvider().isPadMode() ? R.drawable.common_nav_setting_n1 : R.drawable.common_nav_setting_n);
        // Settings (type 3) starts disabled; updateGroupName enables it once a group title is
        // known.
        titleBar.setEnabled(false, 3);
        titleBar.setOnTitleClickListener(this);
        if (ProviderHub.getConfigProvider().isPadMode()) {
            titleBar.setBackgroundColor(Color.BLACK);
            titleBar.setTextColorCenter(R.color.color_common_button_text);
        }
        titleBar.setVisibleLeft(View.GONE);
        titleBar.setVisibleRight(View.GONE);
        titleBar.setVisibleRight2(View.GONE);
        titleBar.setBackgroundColor(Color.parseColor("#181818"));
        titleBar.setTextColorCenter(R.color.permissionColorWhite);
        titleBar.setTitleTextCenter(getResources().getString(R.string.fun_preview));

    }

    /**
     * Type 0 is back. An alarm box preview attached to an external activity pops this fragment off
     * the back stack instead of asking the presenter to go back. Type 2 opens the device list for
     * multi-open, and type 3 opens settings.
     */
    @Override
    public void onCommonTitleClick(int type) {
        switch (type) {
            case 0:
                if (mPresenter.getPlayDeviceType() == PlayHelper.PlayDeviceType.alarmbox && attachExternalActivity) {
                    getFragmentManager().popBackStack();
                } else {
                    mPresenter.goBack();
                }
                break;
            case 2:
                mPresenter.openDeviceList("multiopen", false);
                break;
            case 3:
                mPresenter.goSettings();
                break;
        }
    }

    /**
     * resultCode 1 resets the preview for any request. Request 5 with RESULT_OK marks the current
     * channel as a favourite and shows a toast. RESULT_OK is -1, so the two branches never both
     * apply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            resetPreviewState();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            ((FavoritePopWindow) favoritePopWindow).updateChannel(mPresenter.getCurrentChannel(), true);
            toast(R.string.fav_channel_success, 20000);
        }
    }

    /**
     * The landscape branch dismisses any guide and, on phones, goes full screen. The portrait
     * branch clears full screen and sets window state 0. Any other orientation changes no mode but
     * still runs the relayout. updatePlayWindowLayout runs before updateLayoutForScreenMode,
     * because the latter sizes the top container from the window height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged is enter " + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ProviderHub.getPlayProvider().dismissGuide(this);
            mPresenter.setScreenMode(PlayHelper.ScreenMode.land);
            fullScreenButton.setVisibility(View.GONE);
            if (!ProviderHub.getConfigProvider().isPadMode()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPresenter.setScreenMode(PlayHelper.ScreenMode.port);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreenButton.setVisibility(View.VISIBLE);
            mPresenter.setWindowState(0);
        }
        updatePlayWindowLayout();
        updateLayoutForScreenMode();
        // Push previews hide the title again, because updateLayoutForScreenMode shows it in
        // portrait.
        if (mPresenter.getPlayDeviceType() == PlayHelper.PlayDeviceType.common_push || mPresenter.getPlayDeviceType() == PlayHelper.PlayDeviceType.alarmbox_push) {
            titleBar.setVisibility(View.GONE);
        }
        // The fisheye control was placed for the old orientation. removeChildControl(19) detaches
        // it and clears its tag, so after the fisheye reset switchChildControl(19) re-adds it in
        // the container the new mode requires.
        if (mPresenter.getWindowMode().equals(PlayHelper.WindowMode.fisheye)) {
            removeChildControl(19);
            mPresenter.resetFishEye();
            switchChildControl(19);
        }
    }

    /**
     * The view is built once. On later calls the cached rootView is detached from its old parent,
     * since a view can have only one parent. Any pending psk or password change flagged on
     * BasePlayActivity is then applied. The psk check comes first, so at most one change is
     * applied per call and its flag is cleared.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).supportPostponeEnterTransition();
            }
        }
        isDestoryView = false;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (getActivity() != null && getActivity() instanceof BasePlayActivity) {
                BasePlayActivity activity = (BasePlayActivity) getActivity();
                if (activity.isChangePsk()) {
                    mPresenter.changeDevicePsk(activity.getDeviceId(), activity.getPsk(), false);
                    activity.setChangePsk(false);
                } else if (activity.isChangePwd()) {
                    mPresenter.changeDevicePassword(activity.getDeviceId(), activity.getPwd(), false);
                    activity.setChangePwd(false);
                }
            }
        } else {
            rootView = inflater.inflate(R.layout.play_preview_fragment, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Converts the screen touch into coordinates inside the play window. Example: a window at (0,
     * 300) and a touch at (540, 700) give (540, 400). windowX and windowY are stored here, and the
     * move callbacks below reuse them without reading the location again.
     */
    @Override
    public void onFishEyeWindowUserClick(int winIndex, float x, float y) {
        super.onFishEyeWindowUserClick(winIndex, x, y);
        int[] location = new int[2];
        playWindow.getLocationOnScreen(location);
        windowX = location[0];
        windowY = location[1];
        mPresenter.getFishEyeHelper().doUserTouchClick((int) (x - windowX), (int) (y - windowY));
    }

    @Override
    public void onFishEyeWindowUserMoveBegin(int winIndex, float x, float y) {
        super.onFishEyeWindowUserMoveBegin(winIndex, x, y);
        LogUtil.d(TAG, "onFishEyeWindowUserMoveBegin x: " + (int) (x - windowX) + " y: " + (int) (y - windowY));
        mPresenter.getFishEyeHelper().doUserTouchBegin((int) (x - windowX), (int) (y - windowY));
    }

    @Override
    public void onFishEyeWindowUserMoveEnd(int winIndex, float x, float y) {
        super.onFishEyeWindowUserMoveEnd(winIndex, x, y);
        LogUtil.d(TAG, "onFishEyeWindowUserMoveEnd x: " + (int) (x - windowX) + " y: " + (int) (y - windowY));
        mPresenter.getFishEyeHelper().doUserTouchEnd((int) (x - windowX), (int) (y - windowY));
    }

    @Override
    public void onFishEyeWindowUserMoving(int winIndex, float x, float y) {
        super.onFishEyeWindowUserMoving(winIndex, x, y);
        LogUtil.d(TAG, "onFishEyeWindowUserMoving x: " + (int) (x - windowX) + " y: " + (int) (y - windowY));
        mPresenter.getFishEyeHelper().doUserTouchMoving((int) (x - windowX), (int) (y - windowY));
    }

    @Override
    public void onFishEyeZoomBegin(int winIndex) {
        super.onFishEyeZoomBegin(winIndex);
    }

    @Override
    public void onFishEyeZooming(int winIndex, float scale) {
        super.onFishEyeZooming(winIndex, scale);
        LogUtil.d(TAG, "onFishEyeZooming scale: " + scale);
        mPresenter.getFishEyeHelper().doUserZooming(scale);
    }

    /**
     * Event codes are matched case-insensitively. PlayEvent codes drive the control views. A
     * DMSSCommonEvent refreshes the device list, applies a password change or forwards a
     * siren-light message, and a logout refreshes the list.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        LogUtil.d(TAG, "onMessageEvent:" + event.getCode());
        if (event instanceof PlayEvent) {
            String code = event.getCode();
            if (PlayEvent.SHOW_CENTER_MENU.equalsIgnoreCase(code)) {
                centerControlView.showMoreMenu();
            } else if (PlayEvent.SHOW_STREAM.equalsIgnoreCase(code)) {
                // Each of these SHOW_ codes opens the float view in its matching mode.
                floatView.show(PlayFloatView.FloatMode.stream);
            } else if (PlayEvent.SHOW_SPLIT.equalsIgnoreCase(code)) {
                floatView.show(PlayFloatView.FloatMode.split);
            } else if (PlayEvent.SHOW_ZOOM.equalsIgnoreCase(code)) {
                floatView.show(PlayFloatView.FloatMode.zoom);
            } else if (PlayEvent.SHOW_ROTATE.equalsIgnoreCase(code)) {
                floatView.show(PlayFloatView.FloatMode.rotate);
            } else if (PlayEvent.SHOW_NET_ADAPT.equalsIgnoreCase(code)) {
                floatView.show(PlayFloatView.FloatMode.netadapt);
            } else if (PlayEvent.QUICK_ACTION.equalsIgnoreCase(code)) {
                mPresenter.executeQuickAction();
            } else if (PlayEvent.CHANGE_DIVISION.equalsIgnoreCase(code)) {
                // CHANGE_DIVISION reads its mode from "integer_param", then refreshes the
                // favourite window for the current channel.
                Bundle data = ((PlayEvent) event).getBundle();
                int divisionMode = data.getInt("integer_param");
                mPresenter.setDivisionMode(divisionMode);
                ((FavoritePopWindow) favoritePopWindow).updateChannel(mPresenter.getCurrentChannel());

            } else if (PlayEvent.SHOW_FAVORITE.equalsIgnoreCase(code)) {
                showFavoritePopWindow(0);
            } else if (PlayEvent.COLLAPSE_CONTROLS.equalsIgnoreCase(code)) {
                topControlView.updateState(false);
                landBottomControlView.setExpanded(false);
            } else if (PlayEvent.OPEN_TALK.equalsIgnoreCase(code)) {
                // Talk opens in its own activity with REQUEST_TALK. The orientation is locked to
                // the current screen mode until onResume restores sensor rotation on phones.
                Postcard card = ARouter.getInstance().build("/DMSSDeviceModule/provider/DeviceTalkActivity");
                card.withInt("talkId", mPresenter.getTalkId());
                card.navigation(getActivity(), REQUEST_TALK);
                getActivity().setRequestedOrientation(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (PlayEvent.SHOW_PTZ.equalsIgnoreCase(code)) {
                // Portrait shows the PTZ pop window below the top controls; landscape switches the
                // bottom bar to PTZ mode instead.
                if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
                    showBottomView(BottomViewType.ptz);
                } else {
                    landBottomControlView.setMode(PlayBottomControlViewHor.Mode.ptz);
                    landBottomControlView.setPtzOpen(true);
                }

            } else if (PlayEvent.SHOW_PTZ_CONTROL.equalsIgnoreCase(code) || PlayEvent.SHOW_ZOOM_CONTROL.equalsIgnoreCase(code)) {
                // Child-control events are ignored unless the fragment is resumed, so nothing is
                // attached while it is in the background. Each of the three events passes
                // "integer_param" to switchChildControl.
                if (!isResumed()) {
                    return;
                }
                int controlType = ((PlayEvent) event).getBundle().getInt("integer_param");
                switchChildControl(controlType);
            } else if (PlayEvent.SHOW_CHILD_CONTROL.equalsIgnoreCase(code)) {
                if (!isResumed()) {
                    return;
                }
                int controlType = ((PlayEvent) event).getBundle().getInt("integer_param");
                switchChildControl(controlType);
            } else if (PlayEvent.SHOW_COLOR_CONTROL.equalsIgnoreCase(code)) {
                if (!isResumed()) {
                    return;
                }
                int controlType = ((PlayEvent) event).getBundle().getInt("integer_param");
                switchChildControl(controlType);
            } else if (PlayEvent.HIDE_FISHEYE_CONTROL.equalsIgnoreCase(code)) {
                // Detaches the fisheye control only if its tag says it is attached. On pads in
                // landscape the alpha_over animation is started on the view before it is removed.
                if (!isResumed()) {
                    return;
                }
                if ((Boolean) fishEyeChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_over);
                        fishEyeChildControl.startAnimation(fadeIn);
                        landControlContainer.removeView(fishEyeChildControl);
                    } else {
                        playWindowContainer.removeView(fishEyeChildControl);
                    }
                    fishEyeChildControl.setTag(false);
                }
            } else if (PlayEvent.HIDE_CHILD_CONTROLS.equalsIgnoreCase(code)) {
                // Same tag-guarded removal as the fisheye case, applied to the ptz, colour and
                // fisheye controls in turn.
                if (!isResumed()) {
                    return;
                }
                if ((Boolean) ptzChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_over);
                        ptzChildControl.startAnimation(fadeIn);
                        landControlContainer.removeView(ptzChildControl);
                    } else {
                        playWindowContainer.removeView(ptzChildControl);
                    }
                    ptzChildControl.setTag(false);
                }
                if ((Boolean) colorChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_over);
                        colorChildControl.startAnimation(fadeIn);
                        landControlContainer.removeView(colorChildControl);
                    } else {
                        playWindowContainer.removeView(colorChildControl);
                    }
                    colorChildControl.setTag(false);
                }
                if ((Boolean) fishEyeChildControl.getTag()) {
                    if (ProviderHub.getConfigProvider().isPadMode() && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_over);
                        fishEyeChildControl.startAnimation(fadeIn);
                        landControlContainer.removeView(fishEyeChildControl);
                    } else {
                        playWindowContainer.removeView(fishEyeChildControl);
                    }
                    fishEyeChildControl.setTag(false);
                }
            } else if (PlayEvent.RESET_CONTROLS.equalsIgnoreCase(code)) {
                resetPreviewState();
            } else if (PlayEvent.SHOW_CONFIG.equalsIgnoreCase(code)) {
                // SHOW_CONFIG resets first. Portrait then shows the bottom config view, and
                // landscape shows the colour float.
                resetPreviewState();
                if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
                    showBottomView(BottomViewType.config);
                } else {
                    floatView.show(PlayFloatView.FloatMode.color);
                }
            } else if (PlayEvent.SHOW_RAIN_BRUSH.equalsIgnoreCase(code)) {
                // In portrait the reset before showing also dismisses any open pop window.
                // Landscape sets the bar mode directly, without a reset.
                if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
                    resetPreviewState();
                    showBottomView(BottomViewType.rainbrush);
                } else {
                    showBottomView(BottomViewType.rainbrush);
                }
            } else if (PlayEvent.SHOW_PIR.equalsIgnoreCase(code)) {
                if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
                    resetPreviewState();
                    showBottomView(BottomViewType.pir);
                    // The portrait PIR entry also switches the bottom view's centre to PIR mode.
                    bottomControlView.showCenterMode(PlayCenterControlView.CenterMode.pir);
                } else {
                    showBottomView(BottomViewType.pir);
                }
            } else if (PlayEvent.FAVORITE_SUCCESS.equalsIgnoreCase(code)) {
                ((FavoritePopWindow) favoritePopWindow).updateChannel(mPresenter.getCurrentChannel(), true);
                // Same result as request 5 in onActivityResult, and the favourite window is also
                // closed.
                favoritePopWindow.dismiss();
                toast(R.string.fav_channel_success, 20000);
            }
        } else if (event instanceof DMSSCommonEvent) {
            String code = event.getCode();
            if (DMSSCommonEvent.LIST_REFRESH_ACTION.equalsIgnoreCase(code)) {
                mPresenter.refreshDeviceList();
            } else if (DMSSCommonEvent.DEVICE_PWD_MODIFY.equalsIgnoreCase(code)) {
                Bundle args = ((DMSSCommonEvent) event).getBundle();
                // A password change announced elsewhere is applied with false as the third
                // argument, as onCreateView does.
                int deviceId = args.getInt("deviceId");
                String password = args.getString("devPassword");
                mPresenter.changeDevicePassword(deviceId, password, false);
            } else if (DMSSCommonEvent.SIREN_LIGHT_MSG_RECEIVED.equalsIgnoreCase(code)) {
                Bundle args = ((DMSSCommonEvent) event).getBundle();
                // Siren-light messages pass their msgType and did strings straight to the
                // presenter.
                String status = args.getString("msgType");
                String id = args.getString("did");
                mPresenter.onSirenLightMessage(status, id);
            }
        } else if (event instanceof LogoutSuccessEvent) {
            mPresenter.refreshDeviceList();
        }
    }

    /**
     * In portrait the config view is hidden first, so at most the requested panel is left showing.
     * Landscape has no case for ptz or config, so those types change nothing there.
     */
    private void showBottomView(BottomViewType type) {
        if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            bottomConfigView.setVisibility(View.GONE);
            switch (type) {
                // orginal hides the portrait expand view, clears the config view and resets the
                // presenter's control state.
                case orginal:
                    bottomControlView.setVisibility(View.GONE);
                    bottomConfigView.reset();
                    mPresenter.resetControlState();
                    break;
                case config:
                    bottomConfigView.setVisibility(View.VISIBLE);
                    break;
                case ptz:
                    ptzPopWindow.showAsDropDown(topControlView);
                    ptzPopWindow.adjustSize(getActivity());
                    ptzPopWindow.refresh();
                    break;
                case rainbrush:
                    rainBrushPopWindow.showAsDropDown(topControlView);
                    rainBrushPopWindow.adjustSize(getActivity());
                    break;
                case pir:
                    pirPopWindow.showAsDropDown(topControlView);
                    pirPopWindow.adjustSize(getActivity());
                    break;
            }
        } else {
            switch (type) {
                // In landscape, orginal shows the normal bar and hides both the PIR and rain brush
                // views.
                case orginal:
                    landBottomControlView.setVisibility(View.VISIBLE);
                    landBottomControlView.setMode(PlayBottomControlViewHor.Mode.normal);
                    landPirView.setVisibility(View.GONE);
                    landRainBrushView.setVisibility(View.GONE);
                    break;
                case pir:
                    landBottomControlView.setMode(PlayBottomControlViewHor.Mode.pir);
                    landPirView.setVisibility(View.VISIBLE);
                    break;
                case rainbrush:
                    landBottomControlView.setMode(PlayBottomControlViewHor.Mode.rainbrush);
                    landRainBrushView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Chooses which panel showBottomView opens; the presenter reports the current one through
     * getBottomViewType.
     */
    public enum BottomViewType {
        orginal,
        ptz,
        config,
        rainbrush,
        pir;
    }

    /**
     * Request code for the talk activity started on OPEN_TALK.
     */
    private static final int REQUEST_TALK = 122;

    /**
     * Landscape opens the add-to-group dialog with type 51 and the channel id; portrait hands off
     * to the provider's addToGroup flow.
     */
    @Override
    public void addToFavoriteGroup(int channelId) {
        if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
            Bundle args = new Bundle();
            args.putInt("type", 51);
            args.putInt("channel_id", channelId);
            DialogFragment fragment = ProviderHub.getPlayProvider().createAddGroupLandDialog();
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), "AddGroupLandDialogFragment");
        } else {
            ProviderHub.getPlayProvider().addToGroup(getActivity(), channelId, 0);
        }
    }

    /**
     * Switches to one window and freezes the split, as push entry does.
     */
    @Override
    protected void playSingleWindow(View view) {
        mPresenter.changeSplit(1, 1, playWindow);
        mPresenter.setFreezeMode(true);
    }

    /**
     * In landscape each tap toggles the bottom bar and the page tip. If the bar is gone while the
     * tip shows, the tip is hidden first, so toggleControlVisibility shows it again with a fresh
     * auto-hide. ignoreNextSelect skips one tap and is cleared either way. Portrait taps only
     * refresh the tip.
     */
    @Override
    public void onWindowSelected(int winIndex) {
        super.onWindowSelected(winIndex);
        if (!ignoreNextSelect && mPresenter.getScreenMode() == PlayHelper.ScreenMode.land) {
            if (landBottomControlView.getVisibility() == View.GONE
                    && pageTips.getVisibility() == View.VISIBLE) {
                mainHandler.removeCallbacks(hidePageTipsTask);
                pageTips.setVisibility(View.GONE);
            }
            landBottomControlView.toggleVisibility();
            toggleControlVisibility();
        } else {
            refreshPageTips();
        }
        ignoreNextSelect = false;
    }

    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        super.onScreenModeChanged(isLandscape);
        // 更新顶部控制条
        updateTopBottomControls(isLandscape);
        updateRights();
        // 屏幕模式改变的时候相关view可能可见也可能不可见，需要相应的改变状态
        refreshControlModes();
        // Reapplies the bottom panel the presenter records, now in the new orientation's form.
        showBottomView(mPresenter.getBottomViewType());

    }

    private void updateTopBottomControls(boolean isLandscape) {
        topControlView.setLandscape(isLandscape);
        landBottomControlView.setLandscape(isLandscape);
    }

    /**
     * Only stops the record-time updates of both bottom views; message 3002 on uiHandler also
     * reaches this.
     */
    @Override
    public void hideControls() {
        bottomControlView.stopRecordTime(uiHandler);
        landBottomControlView.stopRecordTime(uiHandler);
    }


    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Both bottom views receive uiHandler, whose message 3001 calls back into their
     * updateRecordTime.
     */
    @Override
    public void setRecording(boolean recording) {
        bottomControlView.setRecording(recording, uiHandler);
        landBottomControlView.setRecording(recording, uiHandler);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both bottom views follow the enabled flag after the base class applies it.
     */
    @Override
    public void setEnableState(boolean enabled) {
        super.setEnableState(enabled);
        bottomControlView.updateState(enabled);
        landBottomControlView.updateState(enabled);
    }

    /**
     * Both views get the same flag, which is true only for PlayWindowType.SingleWindow.
     */
    @Override
    public void updateWindowTypeState() {
        topControlView.setSingleWindow(mPresenter
                .getWindowType() == PlayWindowType.SingleWindow);
        landBottomControlView.setSingleWindow(mPresenter
                .getWindowType() == PlayWindowType.SingleWindow);
    }

    @Override
    public void setBottomInfoVisible(boolean visible) {
        //预览界面显示底部信息
        landBottomControlView.setBottomInfoVisible(visible);
    }

    @Override
    public void setRecordTime(int time) {
        bottomControlView.setRecordTime(time, uiHandler);
        landBottomControlView.setRecordTime(time, uiHandler);
    }

    @Override
    public void setSelectMode(boolean isSelectMode) {
        centerControlView.setSelectMode(isSelectMode);
    }

    /**
     * The pop window may be missing if the factory returned null. The landscape PIR view is bound
     * in bindViews and is always set.
     */
    @Override
    public void setPirRunning(boolean running) {
        if (pirPopWindow != null) {
            pirPopWindow.setRunning(running);
        }
        landPirView.setRunning(running);
    }


    @Override
    public void setCruiseEnable(boolean enabled) {
    }

    /**
     * The portrait top controls and the landscape bar get the same rights from the presenter.
     */
    @Override
    public void updateRights() {
        topControlView.updateRights(mPresenter.getRights());
        landBottomControlView.updateRights(mPresenter.getRights());
    }

    /**
     * Asks for confirmation before switching the siren. Only the confirm button acts, through
     * ConfirmDialogClickListener with the index and the state; cancel just closes the dialog.
     */
    @Override
    public void confirmSirenSwitch(int index, boolean open) {
        super.confirmSirenSwitch(index, open);
        new CommonAlertDialog.Builder(getActivity())
                .setMessage(R.string.device_function_siren_switch_tag)
                .setCancelable(false)
                .setPositiveButton(R.string.common_confirm, new ConfirmDialogClickListener(this, index, open))
                .setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * An open click starts single-open device selection, and a refresh click replays that window.
     * Other click types reach only the base class.
     */
    @Override
    public void onWindowClick(int winIndex, WindowOperationDispatcher.WinClickType clickType) {
        super.onWindowClick(winIndex, clickType);
        if (WindowOperationDispatcher.WinClickType.open == clickType) {
            mPresenter.openDeviceList("singleopen", true);
        } else if (WindowOperationDispatcher.WinClickType.refresh == clickType) {
            mPresenter.play(winIndex);
        }
    }


    /**
     * Unlike updatePageTips, this shows the tip in either orientation when there is more than one
     * page, then auto-hides it.
     */
    @Override
    public void refreshPageTips() {
        int currentIndex = mPresenter.getCurrentPage() + 1;
        int count = mPresenter.getPageCount();
        pageTips.setPage(count, currentIndex, mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
        mainHandler.removeCallbacks(hidePageTipsTask);
        if (count == 1) {
            pageTips.setVisibility(View.GONE);
        } else {
            pageTips.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(hidePageTipsTask, PlayConstants.PAGE_TIPS_DURATION);
        }
        updateWindowInfo();
    }

    /**
     * On page_resume, compared by ordinal, a non-common window mode is reset and restored in a
     * task posted to mainHandler, so it runs after this callback returns. The control state and
     * the guide are reapplied at once. For every type the presenter is then told of the change and
     * the tip is refreshed.
     */
    @Override
    public void onPageChange(int newPage, int prePage, int type) {
        super.onPageChange(newPage, prePage, type);
        LogUtil.d(TAG, "onPageChange is enter newPage:" + newPage + "--prePage:" + prePage + "--type:" + type
                + "--" + mPresenter.getSelectedWinIndex() + "--" + mPresenter.isPlaying(mPresenter.getSelectedWinIndex()));
        if (type == PlayHelper.PageChangeType.page_resume.ordinal()) {
            if (mPresenter.getWindowMode() != PlayHelper.WindowMode.common) {
                mainHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       resetPreviewState();
                       mPresenter.restoreWindowMode(mPresenter.getSelectedWinIndex());
                   }
               });
            }
            mPresenter.applyControlState(mPresenter.getControlState());
            mPresenter.notifyGuide(false, -1000);
        }
        mPresenter.onPageChanged();
        updatePageTips();
    }

    /**
     * The screenType argument is ignored and 0 is always passed. The dismiss listener is set after
     * the base call, which must leave favoritePopWindow non-null. On close it has popWindowFactory
     * restore the activity orientation.
     */
    @Override
    public void showFavoritePopWindow(int screenType) {
        super.showFavoritePopWindow(0);
        favoritePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowFactory.restoreOrientation(getActivity());
            }
        });
    }

    @Override
    public void onWindowStateChanged(int windState) {
        super.onWindowStateChanged(windState);
    }

    /**
     * Everything first returns to the default panel and the presenter's control state is reset.
     * showBottomView then runs again with the type the presenter now records. Pop windows are
     * dismissed near the end, and their dismiss listeners in turn call this method.
     */
    @Override
    public void resetPreviewState() {
        super.resetPreviewState();
        showBottomView(BottomViewType.orginal);
        removeControlViews();
        floatView.hideAll();
        centerControlView.reset();
        mPresenter.resetControlState();
        topControlView.reset();
        bottomControlView.reset();

        showBottomView(mPresenter.getBottomViewType());

        landBottomControlView.reset();
        landPirView.reset();
        refreshPageTips();
        dismissPopWindows();
        updateRights();
        updateWindowViews();
    }

    /**
     * The handling runs on mainHandler, since it changes views. Error 1000 returns at once without
     * touching the window.
     */
    @Override
    public void notifyPlayResult(int windowId, int error) {
        super.notifyPlayResult(windowId, error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (error) {
                    case 1000:
                        return;
                    // The codes fall into groups. The stream and login errors stop the window and
                    // offer retry. The locked error and 1005 stop it and show the lock image. The
                    // other error and the negative code offer retry without calling stopPlay. Any
                    // other code is ignored.
                    case PreviewPresenter.PLAY_ERROR_STREAM:
                        if (null != mPresenter.getPlayWindow(windowId)) {
                            mPresenter.getPlayWindow(windowId).showRetry(true);
                        }
                        mPresenter.stopPlay(windowId);
                        updateWindowViews();
                        return;
                    case PreviewPresenter.PLAY_ERROR_LOGIN:
                        mPresenter.stopPlay(windowId);
                        if (null != mPresenter.getPlayWindow(windowId)) {
                            mPresenter.getPlayWindow(windowId).showRetry(true);
                        }
                        updateWindowViews();
                        return;
                    case PreviewPresenter.PLAY_ERROR_LOCKED:
                    case 1005:
                        mPresenter.stopPlay(windowId);
                        if (null != mPresenter.getPlayWindow(windowId)) {
                            LogHelper.i("4x8", "PreviewFragment.notifyPlayResult, going to show LockImg, winIndex:" + windowId + ", errorCode:" + error, null);
                            mPresenter.getPlayWindow(windowId).showLockImg(true, error);
                        }
                        return;
                    case PreviewPresenter.PLAY_ERROR_OTHER:
                    case -2147483269:
                        break;
                    default:
                        return;
                }
                // Reached only for the other error and the negative code; every other case returns
                // earlier.
                if (null != mPresenter.getPlayWindow(windowId)) {
                    mPresenter.getPlayWindow(windowId).showRetry(true);
                }
            }
        });
    }

    @Override
    public void goFavorite() {
        ProviderHub.getPlayProvider().goFavorite(this);
    }

    @Override
    public void updatePlayTime(int currentTime) {
    }

    /**
     * Opening the fisheye resets the control state; closing it resets the fisheye child control.
     * Both bottom views are then told the new state.
     */
    @Override
    public void onFishEyeStateChanged(boolean open) {
        super.onFishEyeStateChanged(open);
        if (open) {
            mPresenter.resetControlState();
        }
        if (!open && fishEyeChildControl != null) {
            fishEyeChildControl.reset();
        }
        bottomControlView.setFishEyeOpen(open);
        landBottomControlView.setFishEyeOpen(open);
    }

    /**
     * Refreshes the tip, then toggles single-window view for the double-tapped window.
     */
    @Override
    public void onWindowDBClick(int winIndex, int channelId) {
        super.onWindowDBClick(winIndex, channelId);
        refreshPageTips();
        mPresenter.toggleSingleWindow(winIndex);
    }

    /**
     * Selecting the same window again keeps the current controls; only a real change of index
     * resets them.
     */
    @Override
    public void onSelectWinIndexChange(int oldWindowIndex, int newWindowIndex) {
        super.onSelectWinIndexChange(oldWindowIndex, newWindowIndex);
        if (oldWindowIndex != newWindowIndex) {
            resetPreviewState();
        }
    }

    /**
     * openAlarm is passed as the portrait flag. In portrait the window covers the portrait control
     * area: it is as wide as the play window and moved up by its own height. In landscape it is a
     * panel as wide as the play window is high, at the right edge. A 2340 x 1080 window gives
     * width 1080 and xOffset 1260, at full height, lifted by the bottom bar's height.
     */
    @Override
    public void showAlarmPopWindow(int windowIndex, boolean openAlarm) {
        alarmPopWindow.setWindowIndex(windowIndex);
        alarmPopWindow.setPortrait(openAlarm);
        int height;
        int width;
        int xOffset;
        int yOffset;
        if (openAlarm) {
            width = playWindow.getWidth();
            height = portraitControlContainer.getMeasuredHeight();
            xOffset = 0;
            yOffset = -height;
        } else {
            xOffset = playWindow.getWidth() - playWindow.getHeight();
            width = playWindow.getHeight();
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            yOffset = -landBottomControlView.getMeasuredHeight();
        }

        alarmPopWindow
                .setListener(new AlarmPopWindow.OnAlarmPopListener() {
                    @Override
                    public void onLoadFinished() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the alarm window hides the bottom info line again.
                        setBottomInfoVisible(false);
                    }
                });
        alarmPopWindow.loadData();
        alarmPopWindow.show(rootView, width, height, xOffset, yOffset);
    }

    /**
     * Toasts only while the view is active and talk is enabled, with channel or device wording
     * chosen by the mode. Both views show talking only when talking and talkEnable are both true.
     * Rights are refreshed whenever talk is enabled.
     */
    @Override
    public void onTalkStateChanged(boolean talking, boolean talkEnable, PlayHelper.TalkMode mode) {
        if (isViewActive()) {
            if (talking && talkEnable) {
                toast((PlayHelper.TalkMode.channel == mode) ? R.string.channel_talk_open : R.string.device_talk_open, 20000);
            } else if (!talking && talkEnable) {
                toast((PlayHelper.TalkMode.channel == mode) ? R.string.channel_talk_close : R.string.device_talk_close, 20000);
            }
        }
        centerControlView.setTalking(talking && talkEnable);
        landBottomControlView.setTalking(talking && talkEnable);

        if (talkEnable) {
            updateRights();
        }
    }

    @Override
    public void updateBusiness(boolean hasBusiness) {
        super.updateBusiness(hasBusiness);
        centerControlView.setBusiness(hasBusiness);
        landBottomControlView.setBusiness(hasBusiness);
    }

    /**
     * The PIR pop window and the landscape PIR view receive the enable flag whatever the ability
     * name is.
     */
    @Override
    public void updateAbility(String ability, boolean enable) {
        bottomControlView.updateAbility(ability, enable);
        landBottomControlView.updateAbility(ability, enable);
        if (pirPopWindow != null) {
            pirPopWindow.setAbility(enable);
        }
        landPirView.setAbility(enable);
    }

    /**
     * The tip is refreshed with the new page count, and the top controls are updated from the
     * presenter's control state.
     */
    @Override
    public void onSplitNumber(int oldSplitNumber, int newSplitNumber, int oldStartIndex, int newStartIndex) {
        super.onSplitNumber(oldSplitNumber, newSplitNumber, oldStartIndex, newStartIndex);
        refreshPageTips();
        topControlView.updateState(mPresenter.getControlState());
    }

    /**
     * While the dialog shows, the orientation is locked to the current mode, and select mode is
     * turned off.
     */
    @Override
    public void showFavoriteDialog(List<Integer> metaChannelList, String focusDeviceSN) {
        ProviderHub.getPlayProvider().showFavoriteDialog(this, metaChannelList, focusDeviceSN, false);
        getActivity().setRequestedOrientation(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        resetSelectMode();
    }

    /**
     * While the delete pop window shows, the drag counts as over the delete area when its y lies
     * within the content height below the play window's top. Example: a window top of 300 and a
     * content height of 120 select for y up to 420.
     */
    @Override
    public void onMovingWindow(int windowIndex, float movedRegionX, float movedRegionY) {
        super.onMovingWindow(windowIndex, movedRegionX, movedRegionY);
        if (deletePopWindow != null && deletePopWindow.isShowing()) {
            int[] pos = new int[2];
            playWindow.getLocationOnScreen(pos);
            if (movedRegionY <= (pos[1] + deletePopWindow.getContentView().getHeight())) {
                deletePopWindow.getContentView().setSelected(true);
            } else {
                deletePopWindow.getContentView().setSelected(false);
            }
        }
    }

    /**
     * A finishing activity consumes the drag. If the delete area is selected, the window is
     * removed, the controls are updated through onScreenModeChanged(false), the window is
     * reselected, drag mode ends and the method returns true. Otherwise the pop window closes and
     * the base class decides.
     */
    @Override
    public boolean onMoveWindowEnd(int windowIndex, float moveOffsetX, float moveOffsetY) {
        if (getActivity().isFinishing()) {
            return true;
        }
        if (deletePopWindow != null && deletePopWindow.getContentView().isSelected()) {
            // window dragged onto the delete area
            mPresenter.removeWindow(windowIndex);
            onScreenModeChanged(false);
            mPresenter.selectWindow(mPresenter.getSelectedWinIndex());
            mPresenter.setDragMode(false);
            deletePopWindow.dismiss();
            return true;
        }

        if (deletePopWindow != null) {
            deletePopWindow.dismiss();
        }
        return super.onMoveWindowEnd(windowIndex, moveOffsetX, moveOffsetY);
    }

    /**
     * The delete area appears only for non-push previews in common window mode.
     */
    @Override
    public void onMoveWindowBegin(int windowIndex) {
        super.onMoveWindowBegin(windowIndex);
        if (mPresenter.getPlayDeviceType() != PlayHelper.PlayDeviceType.alarmbox_push && mPresenter.getPlayDeviceType() != PlayHelper.PlayDeviceType.common_push &&
                mPresenter.getWindowMode() == PlayHelper.WindowMode.common) {
            showDeletePopWindow();
        }
    }

    /**
     * Gives the selected window's cover image the transition name from the arguments, under the
     * same OSHelper check that postponed the enter transition.
     */
    private void restoreTransitionName(Bundle args) {
        String transitionName = args.getString("transitionName");

        View coverImg = mPresenter.getPlayWindow(mPresenter.getSelectedWinIndex()).getCoverImg();
        if (coverImg != null && OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
            coverImg.setTransitionName(transitionName);
        }
    }

    /**
     * Maps device scene mode 0 to 2 onto dialog index 1 to 3; any other mode gives 0.
     */
    private int mapSceneModeToIndex(int emSceneMode) {
        int mode = 0;
        switch (emSceneMode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
        }
        return mode;
    }

    /**
     * Inverse of mapSceneModeToIndex. An index outside 1 to 3 also gives 0, the same as index 1.
     */
    private int mapIndexToSceneMode(int index) {
        int mode = 0;
        switch (index) {
            case 1:
                mode = 0;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 2;
                break;
        }
        return mode;
    }

    /**
     * Maps position 1 to 4 to the device value. mapColorizationToIndex is its inverse, so 3 maps to
     * 6 and 6 maps back to 3. Other inputs give 0.
     */
    final int mapIndexToColorization(int index) {
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 6;
            case 4:
                return 19;
        }
        return 0;
    }

    /**
     * Inverse of mapIndexToColorization. An unknown value gives 0, which no highlight case matches.
     */
    final int mapColorizationToIndex(int colorization) {
        switch (colorization) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 6:
                return 3;
            case 19:
                return 4;
        }
        return 0;
    }

    /**
     * The three buttons map to device scene modes 0 to 2. A command is sent only when the choice
     * differs from telescopeOptions or those are unread, and the panel closes either way.
     */
    private View.OnClickListener sceneModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id that matches no button keeps mode 0.
            int mode = 0;
            if (v.getId() == R.id.detail_3_1) {
                mode = 0;
            } else if (v.getId() == R.id.detail_3_2) {
                mode = 1;
            } else if (v.getId() == R.id.detail_3_3) {
                mode = 2;
            }
            if (telescopeOptions == null || telescopeOptions.emSceneMode != mode) {
                final int sceneMode = mode;
                new Thread() {
                    @Override
                    public void run() {
                        Device device = (Device) getArguments().getSerializable("device");
                        final boolean success = NetSdkHelper.SceneModeControl(
                                LoginModule.instance().getLoginHandle(device).handle, sceneMode);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dissmissProgressDialog();
                                if (success) {
                                    if (telescopeOptions != null) {
                                        telescopeOptions.emSceneMode = sceneMode;
                                    }
                                    toast(R.string.mobile_common_bec_operate_success);
                                } else {
                                    toast(R.string.device_function_control_failed);
                                }
                            }
                        });
                    }
                }.start();
            }

            // The panel closes at once, before the command's result arrives.
            settingDetailLayout.setVisibility(View.GONE);
            settingDetailLayoutBg.setVisibility(View.GONE);
            landBottomControlView.show();
            settingDetailView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Built during field initialisation with this fragment, so they already exist when bindViews
     * attaches them.
     */
    private View.OnClickListener paletteOptionClickListener = new PaletteOptionClickListener(this);
    private View.OnClickListener zoomOptionClickListener = new ZoomOptionClickListener(this);

    /**
     * Registers with EventBus once. The isRegistered check prevents the exception EventBus throws
     * when the same subscriber is registered a second time, as would happen when the view is
     * created again.
     */
    @Override
    @CollectEvent(type = EventCollectionType.EventType.dm_home_preview)
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
