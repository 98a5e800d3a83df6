package com.mm.android.playmodule.views.pageTips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page of the play window as "current/count". The view itself and its text each have a
 * background of their own.
 */
public class PageTips extends LinearLayout {
    private final TextView text;

    public PageTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Background of the whole tips view.
     */
    public void setBackGroud(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Background of the page text only.
     */
    public void setTextBackground(int drawableRes) {
        text.setBackgroundResource(drawableRes);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * current is 1-based. In portrait the text sits at the bottom of the view, in landscape at its
     * top, following the play window edge the tips are aligned to.
     */
    public void setPage(int count, int current, boolean portrait) {
        text.setText(current + "/" + count);
        setGravity(Gravity.CENTER_HORIZONTAL | (portrait ? Gravity.BOTTOM : Gravity.TOP));
    }
}
