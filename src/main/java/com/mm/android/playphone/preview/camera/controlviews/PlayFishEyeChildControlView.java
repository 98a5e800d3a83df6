package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * The fisheye control (type 19). It is laid out for the orientation it is added in: along the
 * bottom in portrait, down the right side in landscape. Close asks the preview to hide it. While it
 * is shown the preview's window mode is fisheye, so touches on the window go to the dewarping.
 */
public class PlayFishEyeChildControlView extends PlayChildControlView {
    private PreviewPresenter<?> presenter;

    public PlayFishEyeChildControlView(Context context) {
        super(context, R.string.play_view_fisheye);
    }

    @Override
    public void bindPresenter(PreviewPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.setWindowMode(PlayHelper.WindowMode.fisheye);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.setWindowMode(PlayHelper.WindowMode.common);
    }

    @Override
    String closeEvent() {
        return PlayEvent.HIDE_FISHEYE_CONTROL;
    }

    /**
     * actionMode is the fisheye control type; the params depend only on the orientation.
     */
    public ViewGroup.LayoutParams getViewParams(int actionMode) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return params;
        }
        return getViewParams();
    }

    /**
     * Back to no control type selected.
     */
    public void reset() {
        infoText.setVisibility(GONE);
    }
}
