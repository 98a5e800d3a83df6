package com.mm.android.playmodule.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.play.core.module.R;
import app.play.core.module.mvp.contract.IPreviewView;
import app.play.core.provider.ProviderHub;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playmodule.views.popwindow.FavoritePopWindow;
import com.mm.android.playmodule.views.popwindow.PopWindowFactory;
import com.mm.android.playmodule.window.PlayWindow;
import com.mm.android.playphone.preview.camera.controlviews.PlayTopControlView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live preview's base: the presenter, the main-thread handler, the play window and its
 * gestures, the favourite and delete pop windows, toasts and the progress dialog. The subclass
 * inflates the view and runs initPresenter, initView and initData; initData hands the arguments
 * to the presenter and starts playback. The window callbacks here do the presenter's part; the
 * subclass adds the screen's.
 */
public abstract class BasePreviewFragment<T extends PreviewPresenter> extends Fragment implements IPreviewView {

    public T mPresenter;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The host activity, set in onAttach.
     */
    public Context mContext;
    protected Activity mActivity;

    protected PlayWindow playWindow;
    /**
     * The play window's screen position, kept by the fisheye callbacks.
     */
    protected int windowX;
    protected int windowY;
    protected boolean playLast;
    protected boolean showHomeIcon;
    protected boolean attachExternalActivity;
    protected boolean isDestoryView;
    protected boolean ignoreNextSelect;

    protected PopupWindow favoritePopWindow;
    protected PopupWindow morePopWindow;
    /**
     * Shown over the top of the play window while a window is moved; dropping a window on it
     * removes the window.
     */
    protected PopupWindow deletePopWindow;
    protected PopWindowFactory popWindowFactory;

    private View contentView;
    private Dialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        ProviderHub.init(context);
    }

    protected abstract void initPresenter();

    protected abstract void dispatchInitialBundle();

    protected abstract void startPlayback();

    protected abstract void playSingleWindow(View view);

    /**
     * The play window, the pop window factory and the favourite pop window; the favourite button
     * adds the selected window's channel to the favourites.
     */
    protected void initView(View view) {
        contentView = view;
        playWindow = view.findViewById(R.id.play_window);
        popWindowFactory = new PopWindowFactory();
        favoritePopWindow = new FavoritePopWindow(getActivity());
        view.findViewById(R.id.favorite_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavoriteGroup(mPresenter.getCurrentChannel());
            }
        });
    }

    /**
     * Four windows, four a page, until the arguments say otherwise.
     */
    protected void initPlayWindow() {
        new WindowOperationDispatcher(this, playWindow);
        mPresenter.changeSplit(4, 4, playWindow);
    }

    protected void initData() {
        dispatchInitialBundle();
        startPlayback();
    }

    /**
     * Stops every window and closes the pop windows.
     */
    public void releaseResources() {
        for (int i = 0; i < playWindow.getWindowCount(); i++) {
            mPresenter.stopPlay(i);
        }
        favoritePopWindow.dismiss();
        if (deletePopWindow != null) {
            deletePopWindow.dismiss();
        }
    }

    /**
     * The streams come back with the screen: the current page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        int page = mPresenter.getCurrentPage();
        onPageChange(page, page, PlayHelper.PageChangeType.page_resume.ordinal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestoryView = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    public boolean isViewActive() {
        return !isDestoryView && isAdded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }

    // ---- toasts and progress dialog

    public void toast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId, int duration) {
        Toast.makeText(mContext, resId, duration).show();
    }

    public void showProgressDialog(int layoutRes) {
        dissmissProgressDialog();
        progressDialog = new Dialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(layoutRes);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideProgressDialog() {
        dissmissProgressDialog();
    }

    // ---- window views

    /**
     * Marks the selected window.
     */
    public void updateWindowInfo() {
        for (int i = 0; i < playWindow.getWindowCount(); i++) {
            playWindow.getCell(i).setFocused(i == mPresenter.getSelectedWinIndex());
        }
    }

    /**
     * Lays out the windows of the current page again.
     */
    public void updateWindowViews() {
        playWindow.showPage(playWindow.getSplit(), mPresenter.getCurrentPage());
    }

    public void updateGroupName(String title) {
        if (!TextUtils.isEmpty(title)) {
            ((CommonTitle) contentView.findViewById(R.id.title)).setTitleTextCenter(title);
        }
    }

    public void resetSelectMode() {
        setSelectMode(false);
    }

    public void showFavoritePopWindow(int screenType) {
        ((FavoritePopWindow) favoritePopWindow).updateChannel(mPresenter.getCurrentChannel());
        favoritePopWindow.showAtLocation(playWindow, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A bar over the top of the play window; it turns red while selected.
     */
    public void showDeletePopWindow() {
        if (deletePopWindow == null) {
            TextView content = new TextView(getActivity());
            content.setText(R.string.play_delete_window);
            content.setTextColor(Color.WHITE);
            content.setGravity(Gravity.CENTER);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#CCE53935")));
            background.addState(new int[0], new ColorDrawable(Color.parseColor("#CC333333")));
            content.setBackground(background);
            deletePopWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dip2px(getActivity(), 48));
        }
        deletePopWindow.getContentView().setSelected(false);
        int[] pos = new int[2];
        playWindow.getLocationOnScreen(pos);
        deletePopWindow.showAtLocation(playWindow, Gravity.TOP | Gravity.LEFT, pos[0], pos[1]);
    }

    // ---- window callbacks (WindowOperationDispatcher and presenter)

    public void onWindowSelected(int winIndex) {
        mPresenter.selectWindow(winIndex);
    }

    public void onWindowClick(int winIndex, WindowOperationDispatcher.WinClickType clickType) {
        mPresenter.selectWindow(winIndex);
    }

    public void onWindowDBClick(int winIndex, int channelId) {
    }

    /**
     * A swipe selects the first window of the new page; a resume keeps the selection.
     */
    public void onPageChange(int newPage, int prePage, int type) {
        if (type != PlayHelper.PageChangeType.page_resume.ordinal()) {
            mPresenter.selectWindow(newPage * playWindow.getSplit());
        }
    }

    public void onMoveWindowBegin(int windowIndex) {
        mPresenter.setDragMode(true);
    }

    public void onMovingWindow(int windowIndex, float movedRegionX, float movedRegionY) {
    }

    /**
     * A window dropped on another trades places with it. Always handled.
     */
    public boolean onMoveWindowEnd(int windowIndex, float moveOffsetX, float moveOffsetY) {
        int[] pos = new int[2];
        playWindow.getLocationOnScreen(pos);
        int target = playWindow.getWindowIndexAt(moveOffsetX - pos[0], moveOffsetY - pos[1]);
        if (target >= 0 && target != windowIndex) {
            mPresenter.moveWindow(windowIndex, target);
        }
        mPresenter.setDragMode(false);
        return true;
    }

    public void onFishEyeWindowUserClick(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoveBegin(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoveEnd(int winIndex, float x, float y) {
    }

    public void onFishEyeWindowUserMoving(int winIndex, float x, float y) {
    }

    public void onFishEyeZoomBegin(int winIndex) {
    }

    public void onFishEyeZooming(int winIndex, float scale) {
    }

    public void onSelectWinIndexChange(int oldWindowIndex, int newWindowIndex) {
    }

    public void onSplitNumber(int oldSplitNumber, int newSplitNumber, int oldStartIndex, int newStartIndex) {
        updateWindowTypeState();
    }

    public void onScreenModeChanged(boolean isLandscape) {
    }

    public void onWindowStateChanged(int windState) {
    }

    public void onFishEyeStateChanged(boolean open) {
    }

    /**
     * The portrait top bar follows the control state; the subclass updates its other bars.
     */
    public void setEnableState(boolean enabled) {
        ((PlayTopControlView) contentView.findViewById(R.id.top_control_view)).updateState(enabled);
    }

    public void confirmSirenSwitch(int index, boolean open) {
    }

    public void notifyPlayResult(int windowId, int error) {
    }

    public void resetPreviewState() {
    }

    public void updateBusiness(boolean hasBusiness) {
    }
}
