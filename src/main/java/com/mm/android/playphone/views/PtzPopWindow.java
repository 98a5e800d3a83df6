package com.mm.android.playphone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playphone.preview.camera.controlviews.PlayEventPoster;
import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * The portrait PTZ window below the top bar: the channel it steers and a button that closes it and
 * opens the PTZ control over the play window.
 */
public class PtzPopWindow extends PopupWindow {
    private final PlayPanelView panel;
    private PreviewPresenter<?> presenter;

    public PtzPopWindow(Context context) {
        super(context);
        panel = new PlayPanelView(context, null);
        panel.setTitle(R.string.play_view_ptz);
        panel.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismissing resets the preview, which would remove a control added before it.
        panel.setAction(R.string.play_view_control, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PlayEventPoster.post(PlayEvent.SHOW_PTZ_CONTROL, 1);
            }
        });
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
        this.presenter = presenter;
    }

    /**
     * As wide as the screen.
     */
    public void adjustSize(Activity activity) {
        update(activity.getResources().getDisplayMetrics().widthPixels, getHeight());
    }

    /**
     * Shows the channel the presenter plays now.
     */
    public void refresh() {
        panel.setInfo(panel.getContext().getString(R.string.play_view_channel, presenter.getCurrentChannel()));
    }
}
