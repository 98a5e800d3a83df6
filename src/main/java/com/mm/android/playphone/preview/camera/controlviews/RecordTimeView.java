/*
 * The count ticks by a delayed message on the preview's handler, not by a timer of its own.
 * setRecording(true) starts at 0 and queues the first tick. Each tick that reaches
 * updateRecordTime adds one and queues the next, and stopRecordTime drops the pending tick and
 * hides the text.
 */
package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import app.play.core.module.R;

/**
 * The record time of both bottom bars. The preview's handler answers message 3001 by calling
 * updateRecordTime on both bars, so each second is scheduled once for the two of them.
 */
public class RecordTimeView extends TextView {
    private static final int MSG_RECORD_TIME = 3001;
    private boolean recording;
    private int seconds;

    public RecordTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setRecording(boolean recording, Handler handler) {
        if (recording) {
            this.recording = true;
            // Starting always restarts the count from 0 and shows it at once.
            setRecordTime(0, handler);
        } else {
            stopRecordTime(handler);
        }
    }

    public void setRecordTime(int seconds, Handler handler) {
        this.seconds = seconds;
        showTime();
        // While not recording, a set count is shown but no tick is queued.
        if (recording) {
            scheduleNextSecond(handler);
        }
    }

    public void updateRecordTime(Handler handler) {
        if (recording) {
            seconds++;
            showTime();
            scheduleNextSecond(handler);
        }
    }

    public void stopRecordTime(Handler handler) {
        // Removing by code drops the tick the two bars share.
        handler.removeMessages(MSG_RECORD_TIME);
        recording = false;
        setVisibility(GONE);
    }

    private void showTime() {
        // For example, 125 seconds passes 2 and 5 to the string.
        setText(getContext().getString(R.string.play_view_record_time, seconds / 60, seconds % 60));
        setVisibility(VISIBLE);
    }

    private void scheduleNextSecond(Handler handler) {
        // Both bars queue on one handler with one code. Without this check each tick would queue
        // two messages and both counts would grow by two a second.
        if (!handler.hasMessages(MSG_RECORD_TIME)) {
            handler.sendEmptyMessageDelayed(MSG_RECORD_TIME, 1000);
        }
    }
}
