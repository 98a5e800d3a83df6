package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.play.core.module.R;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * The portrait bottom bar: the centre mode the preview opened (PIR) and the record time. The
 * presenter, push mode, fisheye state and abilities change nothing on it.
 */
public class PlayBottomExpandView extends LinearLayout {
    private final TextView centerModeText;
    private final RecordTimeView recordTime;

    public PlayBottomExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.play_view_bottom_expand, this);
        centerModeText = findViewById(R.id.bottom_center_mode);
        recordTime = findViewById(R.id.bottom_record_time);
    }

    public void bindPresenter(PreviewPresenter<?> presenter) {
    }

    public void updateRecordTime(Handler handler) {
        recordTime.updateRecordTime(handler);
    }

    public void stopRecordTime(Handler handler) {
        recordTime.stopRecordTime(handler);
    }

    public void setRecording(boolean recording, Handler handler) {
        recordTime.setRecording(recording, handler);
    }

    public void setRecordTime(int seconds, Handler handler) {
        recordTime.setRecordTime(seconds, handler);
    }

    public void setPushMode() {
    }

    /**
     * PIR is the only centre mode.
     */
    public void showCenterMode(PlayCenterControlView.CenterMode mode) {
        centerModeText.setText(R.string.play_view_pir);
        centerModeText.setVisibility(VISIBLE);
    }

    /**
     * The control state: whether the bar's controls can be used.
     */
    public void updateState(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void reset() {
        centerModeText.setVisibility(GONE);
    }

    public void setFishEyeOpen(boolean open) {
    }

    public void updateAbility(String ability, boolean enable) {
    }
}
