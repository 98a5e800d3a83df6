package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * The portrait bar above the play window: stream, split, favourite and picture buttons. Stream and
 * picture act on the selected window's stream and follow the control state; an opened panel marks
 * its button until reset. The presenter, rights and orientation change nothing on it.
 */
public class PlayTopControlView extends LinearLayout implements View.OnClickListener {
    private final View streamButton;
    private final View splitButton;
    private final View favoriteButton;
    private final View configButton;

    public PlayTopControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.play_view_top_control, this);
        streamButton = findViewById(R.id.top_stream);
        splitButton = findViewById(R.id.top_split);
        favoriteButton = findViewById(R.id.top_favorite);
        configButton = findViewById(R.id.top_config);
        streamButton.setOnClickListener(this);
        splitButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
    }

    /**
     * The control state: whether the stream buttons can be used.
     */
    public void updateState(boolean enabled) {
        streamButton.setEnabled(enabled);
        configButton.setEnabled(enabled);
    }

    /**
     * Push playback shows one fixed channel, so split and favourite are hidden.
     */
    public void setPushMode() {
        splitButton.setVisibility(GONE);
        favoriteButton.setVisibility(GONE);
    }

    public void updateRights(int rights) {
    }

    public void setLandscape(boolean landscape) {
    }

    /**
     * The split button is marked while one window fills the play area.
     */
    public void setSingleWindow(boolean singleWindow) {
        splitButton.setSelected(singleWindow);
    }

    public void reset() {
        streamButton.setSelected(false);
        configButton.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        if (v == streamButton) {
            PlayEventPoster.post(PlayEvent.SHOW_STREAM);
            streamButton.setSelected(true);
        } else if (v == splitButton) {
            PlayEventPoster.post(PlayEvent.SHOW_SPLIT);
        } else if (v == favoriteButton) {
            PlayEventPoster.post(PlayEvent.SHOW_FAVORITE);
        } else {
            // The preview resets first, which clears the marks, then shows the picture panel.
            PlayEventPoster.post(PlayEvent.SHOW_CONFIG);
            configButton.setSelected(true);
        }
    }
}
