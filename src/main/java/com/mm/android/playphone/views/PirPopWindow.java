package com.mm.android.playphone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.play.core.module.R;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * The portrait PIR window below the top bar: whether the PIR runs, or that the device has none.
 */
public class PirPopWindow extends PopupWindow {
    private final PlayPanelView panel;
    PreviewPresenter<?> presenter;
    boolean running;
    boolean ability = true;

    public PirPopWindow(Context context) {
        super(context);
        panel = new PlayPanelView(context, null);
        panel.setTitle(R.string.play_view_pir);
        panel.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        showStatus();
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

    public void setRunning(boolean running) {
        this.running = running;
        showStatus();
    }

    public void setAbility(boolean ability) {
        this.ability = ability;
        showStatus();
    }

    public void reset() {
        running = false;
        showStatus();
    }

    private void showStatus() {
        panel.setInfo(panel.getContext().getString(!ability ? R.string.play_view_pir_unsupported
                : running ? R.string.play_view_pir_running : R.string.play_view_pir_stopped));
    }
}
