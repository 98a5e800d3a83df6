package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.android.telescope.R;

/**
 * A one-off tip: a small bubble with a text, shown below an anchor view and closed by a tap on it
 * or anywhere outside.
 */
public class BubbleTipView extends PopupWindow {
    protected final TextView text;

    public BubbleTipView(Context context) {
        this(context, 10, R.drawable.play_view_bubble_bg);
    }

    /**
     * A window of one text, paddingDp from its edges on the background drawableRes.
     */
    protected BubbleTipView(Context context, int paddingDp, int drawableRes) {
        super(context);
        text = new TextView(context);
        int padding = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(context.getResources().getColor(R.color.play_view_text));
        text.setBackgroundResource(drawableRes);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Shows the text below the view anchorViewId inside root. The callers run before root is
     * attached to a window, so showing is posted to root, which runs it once root is attached.
     */
    public void showBubbleTipAsDropDownFullScreen(String tip, final View root, final int anchorViewId) {
        text.setText(tip);
        root.post(new Runnable() {
            @Override
            public void run() {
                showAsDropDown(root.findViewById(anchorViewId));
            }
        });
    }
}
