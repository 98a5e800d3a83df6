package com.mm.android.playmodule.views.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.play.core.module.R;

/**
 * Shows whether the current channel is a favourite. A tap on it closes it.
 */
public class FavoritePopWindow extends PopupWindow {
    private final TextView text;
    private Integer channel;
    private boolean favorite;

    public FavoritePopWindow(Context context) {
        super(context);
        text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(context.getResources().getColor(R.color.play_view_text));
        text.setBackgroundResource(R.drawable.play_view_panel_bg);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * A channel other than the one shown is not known as a favourite yet.
     */
    public void updateChannel(Integer channel) {
        updateChannel(channel, channel != null && channel.equals(this.channel) && favorite);
    }

    public void updateChannel(Integer channel, boolean favorite) {
        this.channel = channel;
        this.favorite = favorite;
        text.setText(text.getContext().getString(
                favorite ? R.string.play_view_favorite_on : R.string.play_view_favorite_off, channel));
    }
}
