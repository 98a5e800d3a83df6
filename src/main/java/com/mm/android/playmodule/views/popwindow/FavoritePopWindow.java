package com.mm.android.playmodule.views.popwindow;

import android.content.Context;

import app.play.core.module.R;

import com.mm.android.mobilecommon.widget.BubbleTipView;

/**
 * Shows whether the current channel is a favourite. A tap on it closes it.
 */
public class FavoritePopWindow extends BubbleTipView {
    private Integer channel;
    private boolean favorite;

    public FavoritePopWindow(Context context) {
        super(context, 12, R.drawable.play_view_panel_bg);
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
