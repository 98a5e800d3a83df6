/*
 * Wraps a PlayPanelView in a popup window whose size follows its content until adjustSize
 * stretches it to the screen width. Subclasses either pass a ready panel or a title for a plain
 * one, then reach it through the panel field. The presenter is only stored here, for subclasses to
 * read after bindPresenter.
 */
package com.mm.android.playphone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * A portrait window below the top bar: a titled panel whose close button dismisses it.
 */
public class PanelPopWindow extends PopupWindow {
    /**
     * The one content view, set once in the constructor; subclasses cast it to the panel type they
     * passed in.
     */
    final PlayPanelView panel;
    /**
     * Null until bindPresenter is called, so a subclass reading it must run after binding.
     */
    PreviewPresenter<?> presenter;

    /**
     * Builds a plain titled panel for windows that need nothing beyond the shared panel.
     */
    PanelPopWindow(Context context, int titleRes) {
        this(new PlayPanelView(context, null));
        panel.setTitle(titleRes);
    }

    PanelPopWindow(PlayPanelView panel) {
        super(panel.getContext());
        this.panel = panel;
        // The panel's close button dismisses the window itself, so subclasses need no close
        // handling of their own.
        panel.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the window react to outside touches; the transparent colour
        // keeps the panel's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
        this.presenter = presenter;
    }

    /**
     * As wide as the screen.
     */
    public void adjustSize(Activity activity) {
        // Keeps the current height and changes only the width.
        update(activity.getResources().getDisplayMetrics().widthPixels, getHeight());
    }
}
