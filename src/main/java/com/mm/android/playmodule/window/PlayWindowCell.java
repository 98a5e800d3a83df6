package com.mm.android.playmodule.window;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.PlaySDK.PlayerView;
import com.mm.android.mobilecommon.utils.UIUtils;

import app.play.core.module.R;

/**
 * One window of the play window: the renderer's surface for its channel, with a text over it that
 * says what the window shows when no picture is drawn (empty, the channel, retry or locked). The
 * focused window has an orange frame.
 */
public class PlayWindowCell extends FrameLayout {
    private static final int FOCUS_COLOR = Color.parseColor("#FF7F40");
    private static final int FRAME_COLOR = Color.parseColor("#181818");

    private final PlayerView playerView;
    private final ImageView coverImg;
    private final TextView stateText;
    /** -1 while the window holds no channel. */
    private int channel = -1;
    private boolean playing;
    private boolean retry;
    private boolean locked;
    private int lockError;

    public PlayWindowCell(Context context) {
        super(context);
        int frame = UIUtils.dip2px(context, 1);
        setPadding(frame, frame, frame, frame);
        setBackgroundColor(FRAME_COLOR);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverImg = new ImageView(context);
        coverImg.setVisibility(View.GONE);
        addView(coverImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.WHITE);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateState();
    }

    public void setChannel(int channel) {
        this.channel = channel;
        playerView.setLabel(channel < 0 ? "" : getResources().getString(R.string.play_window_channel, channel));
        updateState();
    }

    public int getChannel() {
        return channel;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playerView.setPlaying(playing);
        updateState();
    }

    public void setFocused(boolean focused) {
        setBackgroundColor(focused ? FOCUS_COLOR : FRAME_COLOR);
    }

    public void showRetry(boolean show) {
        retry = show;
        updateState();
    }

    public boolean isRetryShown() {
        return retry;
    }

    /**
     * The error code is shown with the lock, e.g. "Locked (1004)".
     */
    public void showLockImg(boolean show, int error) {
        locked = show;
        lockError = error;
        updateState();
    }

    public View getCoverImg() {
        return coverImg;
    }

    /**
     * Locked wins over retry; a playing window shows only the renderer's picture.
     */
    private void updateState() {
        if (locked) {
            stateText.setText(getResources().getString(R.string.play_window_locked, lockError));
        } else if (retry) {
            stateText.setText(R.string.play_window_retry);
        } else if (channel < 0) {
            stateText.setText(R.string.play_window_empty);
        } else if (playing) {
            stateText.setText("");
        } else {
            stateText.setText(getResources().getString(R.string.play_window_channel, channel));
        }
    }
}
