package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

/**
 * A control the preview lays over the play window (or the landscape control area). Its tag tells
 * the preview whether it is attached, so it starts as Boolean.FALSE. Close asks the preview to hide
 * the child controls.
 */
public class PlayChildControlView extends PlayPanelView {

    public PlayChildControlView(Context context, int titleRes) {
        super(context, null);
        setTag(Boolean.FALSE);
        setTitle(titleRes);
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEventPoster.post(closeEvent());
            }
        });
    }

    String closeEvent() {
        return PlayEvent.HIDE_CHILD_CONTROLS;
    }

    /**
     * Along the bottom of the container, full width.
     */
    public ViewGroup.LayoutParams getViewParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public void setControlType(int type) {
        setInfo(getContext().getString(R.string.play_view_control_type, type));
    }
}
