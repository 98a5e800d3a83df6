/*
 * The landscape rows follow two fields, mode and expanded. setMode and setExpanded each read the
 * other field, so the more row shows only when expanded in normal mode, whichever is called first.
 * Most buttons post a play event through PlayEventPoster. The more button toggles expansion
 * locally, and the portrait button asks the Activity for portrait orientation directly. The record
 * time is handed to RecordTimeView with the preview's handler. The channel text reads the
 * presenter, so bindPresenter must come before setBottomInfoVisible(true).
 */
package com.mm.android.playphone.preview.camera.controlviews.land;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;
import com.mm.android.playphone.preview.camera.controlviews.PlayEventPoster;
import com.mm.android.playphone.preview.camera.controlviews.RecordTimeView;

/**
 * The landscape bar. In normal mode it has the main buttons (back to portrait, stream, picture,
 * PTZ, more) and, when expanded, a second row (PIR, wiper, talk). In the PTZ, PIR and wiper modes it
 * shows the mode's name and a back button that resets the preview. Below: the record time and the
 * bottom info (the current channel). Push mode, rights, abilities, fisheye and business state change
 * nothing on it.
 */
public class PlayBottomControlViewHor extends LinearLayout implements View.OnClickListener {

    /**
     * Every value but normal hides both button rows and shows the mode row.
     */
    public enum Mode {
        ptz,
        normal,
        pir,
        rainbrush
    }

    private final View normalRow;
    private final View moreRow;
    private final View modeRow;
    private final TextView modeName;
    private final View portraitButton;
    private final View streamButton;
    private final View configButton;
    private final View ptzButton;
    private final View moreButton;
    private final View pirButton;
    private final View rainBrushButton;
    private final View talkButton;
    private final View modeBackButton;
    private final RecordTimeView recordTime;
    private final TextView bottomInfo;
    PreviewPresenter<?> presenter;
    /**
     * Starts in normal mode and not expanded. Neither field changes any row until setMode or
     * setExpanded runs.
     */
    Mode mode = Mode.normal;
    boolean expanded;

    public PlayBottomControlViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.play_view_bar);
        inflate(context, R.layout.play_view_bottom_control_hor, this);
        normalRow = findViewById(R.id.land_row_normal);
        moreRow = findViewById(R.id.land_row_more);
        modeRow = findViewById(R.id.land_row_mode);
        modeName = findViewById(R.id.land_mode_name);
        portraitButton = findViewById(R.id.land_portrait);
        streamButton = findViewById(R.id.land_stream);
        configButton = findViewById(R.id.land_config);
        ptzButton = findViewById(R.id.land_ptz);
        moreButton = findViewById(R.id.land_more);
        pirButton = findViewById(R.id.land_pir);
        rainBrushButton = findViewById(R.id.land_rain_brush);
        talkButton = findViewById(R.id.land_talk);
        modeBackButton = findViewById(R.id.land_mode_back);
        recordTime = findViewById(R.id.land_record_time);
        bottomInfo = findViewById(R.id.land_bottom_info);
        // Every button, the mode back button included, goes to onClick, which tells them apart by
        // identity.
        for (View button : new View[]{portraitButton, streamButton, configButton, ptzButton, moreButton,
                pirButton, rainBrushButton, talkButton, modeBackButton}) {
            button.setOnClickListener(this);
        }
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
        this.presenter = presenter;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Brings the bar back after a panel that hid it closes; the same as show.
     */
    public void restore() {
        show();
    }

    public void toggleVisibility() {
        // Anything but VISIBLE, INVISIBLE included, becomes VISIBLE.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * The control state: whether the buttons acting on the selected window can be used.
     */
    public void updateState(boolean enabled) {
        // Portrait, more and mode back are left out, so they stay usable whatever the state.
        for (View button : new View[]{streamButton, configButton, ptzButton, pirButton, rainBrushButton,
                talkButton}) {
            button.setEnabled(enabled);
        }
    }

    public void setPushMode() {
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        moreButton.setSelected(expanded);
        // The flag and the more mark are kept even outside normal mode. For example, expanding in
        // ptz keeps the row GONE, and a later setMode(normal) shows it.
        moreRow.setVisibility(expanded && mode == Mode.normal ? VISIBLE : GONE);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        boolean normal = mode == Mode.normal;
        // Normal shows the normal row and hides the mode row, and any other mode does the reverse.
        normalRow.setVisibility(normal ? VISIBLE : GONE);
        moreRow.setVisibility(normal && expanded ? VISIBLE : GONE);
        modeRow.setVisibility(normal ? GONE : VISIBLE);
        // Normal sets no name, so the text keeps the last mode's name, hidden with the mode row.
        if (mode == Mode.ptz) {
            modeName.setText(R.string.play_view_ptz);
        } else if (mode == Mode.pir) {
            modeName.setText(R.string.play_view_pir);
        } else if (mode == Mode.rainbrush) {
            modeName.setText(R.string.play_view_rain_brush);
        }
    }

    public void setPtzOpen(boolean open) {
        ptzButton.setSelected(open);
    }

    public void setLandscape(boolean landscape) {
    }

    public void setRecording(boolean recording, Handler handler) {
        recordTime.setRecording(recording, handler);
    }

    public void updateRecordTime(Handler handler) {
        recordTime.updateRecordTime(handler);
    }

    public void stopRecordTime(Handler handler) {
        recordTime.stopRecordTime(handler);
    }

    public void setRecordTime(int seconds, Handler handler) {
        recordTime.setRecordTime(seconds, handler);
    }

    public void setSingleWindow(boolean singleWindow) {
    }

    /**
     * The bottom info names the channel the presenter plays.
     */
    public void setBottomInfoVisible(boolean visible) {
        if (visible) {
            // The presenter is read only when showing, so bindPresenter must have run before a
            // call with true.
            bottomInfo.setText(getContext().getString(R.string.play_view_channel, presenter.getCurrentChannel()));
        }
        // Hiding keeps the old channel text, and it is refreshed the next time it is shown.
        bottomInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateRights(int rights) {
    }

    public void reset() {
        // Collapses the second row and clears the PTZ mark, but leaves the mode, the talk mark and
        // the bar's visibility as they are.
        setExpanded(false);
        setPtzOpen(false);
    }

    public void setFishEyeOpen(boolean open) {
    }

    public void setTalking(boolean talking) {
        talkButton.setSelected(talking);
    }

    public void setBusiness(boolean business) {
    }

    public void updateAbility(String ability, boolean enable) {
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to Activity, so the bar must be inflated with the hosting
        // Activity.
        if (v == portraitButton) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v == streamButton) {
            PlayEventPoster.post(PlayEvent.SHOW_STREAM);
        } else if (v == configButton) {
            PlayEventPoster.post(PlayEvent.SHOW_CONFIG);
        } else if (v == ptzButton) {
            PlayEventPoster.post(PlayEvent.SHOW_PTZ);
        } else if (v == moreButton) {
            // Only the more button is handled locally. It flips the second row without telling the
            // preview.
            setExpanded(!expanded);
        } else if (v == pirButton) {
            PlayEventPoster.post(PlayEvent.SHOW_PIR);
        } else if (v == rainBrushButton) {
            PlayEventPoster.post(PlayEvent.SHOW_RAIN_BRUSH);
        } else if (v == talkButton) {
            PlayEventPoster.post(PlayEvent.OPEN_TALK);
        } else {
            // With the listeners set in the constructor, only modeBackButton reaches here. It
            // leaves the PTZ, PIR or wiper mode by resetting the preview.
            PlayEventPoster.post(PlayEvent.RESET_CONTROLS);
        }
    }
}
