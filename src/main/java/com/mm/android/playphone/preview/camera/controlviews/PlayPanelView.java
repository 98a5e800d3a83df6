package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * The small panel the preview's pop windows and bottom panels are made of: a title with a close
 * button, an info line and one action button (the last two hidden until set). Close resets the
 * preview, which hides the panel, unless another close listener is set.
 */
public class PlayPanelView extends LinearLayout {
    protected final TextView titleText;
    protected final TextView infoText;
    protected final TextView actionButton;
    protected final TextView closeButton;

    public PlayPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.play_view_panel_bg);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.play_view_panel, this);
        titleText = findViewById(R.id.panel_title);
        infoText = findViewById(R.id.panel_info);
        actionButton = findViewById(R.id.panel_action);
        closeButton = findViewById(R.id.panel_close);
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEventPoster.post(PlayEvent.RESET_CONTROLS);
            }
        });
    }

    /**
     * The panels show nothing of the presenter's.
     */
    public void bindPresenter(PreviewPresenter<?> presenter) {
    }

    public void setTitle(int stringRes) {
        titleText.setText(stringRes);
    }

    public void setInfo(CharSequence info) {
        infoText.setText(info);
        infoText.setVisibility(VISIBLE);
    }

    public void setAction(int stringRes, View.OnClickListener listener) {
        actionButton.setText(stringRes);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
