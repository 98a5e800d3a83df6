/*
 * Each tap becomes a play event posted through PlayEventPoster, and the view changes nothing else
 * on its own except when the more button closes an open menu. Whether the menu shows and whether
 * the more and talk buttons are marked changes only through showMoreMenu, reset and setTalking. So
 * a menu opened by SHOW_CENTER_MENU appears only once showMoreMenu is called.
 */
package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * The portrait centre area: a more button that asks the preview to open the menu of PTZ, PIR,
 * wiper and talk. The presenter, push, select and business modes change nothing on it.
 */
public class PlayCenterControlLiteView extends LinearLayout implements View.OnClickListener {
    private final View moreButton;
    /**
     * The more button's click reads this view's visibility, so showMoreMenu and reset change it
     * together with the more button's mark.
     */
    private final View menu;
    private final View ptzButton;
    private final View pirButton;
    private final View rainBrushButton;
    private final View talkButton;

    public PlayCenterControlLiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.play_view_center_control_lite, this);
        moreButton = findViewById(R.id.center_more);
        menu = findViewById(R.id.center_menu);
        ptzButton = findViewById(R.id.center_ptz);
        pirButton = findViewById(R.id.center_pir);
        rainBrushButton = findViewById(R.id.center_rain_brush);
        talkButton = findViewById(R.id.center_talk);
        // All five buttons share this view as listener, and onClick tells them apart by identity.
        moreButton.setOnClickListener(this);
        ptzButton.setOnClickListener(this);
        pirButton.setOnClickListener(this);
        rainBrushButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
    }

    public void setPushMode() {
    }

    /**
     * Posts nothing. The more button's click only asks for the menu, so it opens here.
     */
    public void showMoreMenu() {
        menu.setVisibility(VISIBLE);
        moreButton.setSelected(true);
    }

    public void setSelectMode(boolean selectMode) {
    }

    /**
     * Leaves the talk mark alone, so an active talk stays marked after the menu closes.
     */
    public void reset() {
        menu.setVisibility(GONE);
        moreButton.setSelected(false);
    }

    public void setTalking(boolean talking) {
        talkButton.setSelected(talking);
    }

    public void setBusiness(boolean business) {
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            // With the menu open, a second tap closes it here without an event.
            if (menu.getVisibility() == VISIBLE) {
                reset();
            } else {
                PlayEventPoster.post(PlayEvent.SHOW_CENTER_MENU);
            }
        } else if (v == ptzButton) {
            PlayEventPoster.post(PlayEvent.SHOW_PTZ);
        } else if (v == pirButton) {
            PlayEventPoster.post(PlayEvent.SHOW_PIR);
        } else if (v == rainBrushButton) {
            PlayEventPoster.post(PlayEvent.SHOW_RAIN_BRUSH);
        } else {
            // With the listeners set in the constructor, only talkButton can reach this branch.
            PlayEventPoster.post(PlayEvent.OPEN_TALK);
        }
    }
}
