package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import app.play.core.module.R;

/**
 * The alarm records of one window, shown over the preview. The telescope keeps no alarm records,
 * so loading finds none.
 */
public class AlarmPopWindow {

    public interface OnAlarmPopListener {
        void onLoadFinished();

        void onDismiss();
    }

    private final PopupWindow window;
    private final PlayPanelView panel;
    private OnAlarmPopListener listener;
    int windowIndex;

    public AlarmPopWindow(Context context) {
        panel = new PlayPanelView(context, null);
        panel.setTitle(R.string.play_view_alarm);
        panel.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
        window = new PopupWindow(panel);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    /**
     * The panel looks the same in both orientations; the preview sizes the window.
     */
    public void setPortrait(boolean portrait) {
    }

    public void setListener(OnAlarmPopListener listener) {
        this.listener = listener;
    }

    public void loadData() {
        panel.setInfo(panel.getContext().getString(R.string.play_view_alarm_none, windowIndex));
        listener.onLoadFinished();
    }

    /**
     * Shows the window below anchorRoot, moved by the offsets (a negative y offset lays it over the
     * bottom of anchorRoot).
     */
    public void show(View anchorRoot, int width, int height, int xOffset, int yOffset) {
        window.setWidth(width);
        window.setHeight(height);
        window.showAsDropDown(anchorRoot, xOffset, yOffset);
    }

    public void dismissWindow() {
        window.dismiss();
    }

    /**
     * Closes the window for good; its dismiss no longer reaches the listener.
     */
    public void release() {
        listener = null;
        window.dismiss();
    }
}
