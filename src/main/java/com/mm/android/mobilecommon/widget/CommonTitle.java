package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.telescope.R;

/**
 * Title bar with a left button, a centre text and two right buttons (right at the edge, right2
 * beside it, both inside ll_title_right). Each button reports its click type: left 0 (back),
 * right 2 (device list), right2 3 (settings).
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {
    private static final int ACTION_LEFT = 0;
    private static final int ACTION_RIGHT = 2;
    private static final int ACTION_RIGHT2 = 3;

    /**
     * Receives the click type of the tapped button.
     */
    public interface OnTitleClickListener {
        void onCommonTitleClick(int type);
    }

    private final ImageView left;
    private final ImageView right;
    private final ImageView right2;
    private final TextView center;
    private OnTitleClickListener listener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.play_view_common_title, this);
        left = findViewById(R.id.title_left);
        right = findViewById(R.id.title_right);
        right2 = findViewById(R.id.title_right2);
        center = findViewById(R.id.title_center);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        right2.setOnClickListener(this);
    }

    public void initView(int leftIconRes, int rightIconRes, int titleStringRes) {
        left.setImageResource(leftIconRes);
        right.setImageResource(rightIconRes);
        center.setText(titleStringRes);
    }

    public void setVisibleLeft(int visibility) {
        left.setVisibility(visibility);
    }

    public void setVisibleRight(int visibility) {
        right.setVisibility(visibility);
    }

    public void setVisibleRight2(int visibility) {
        right2.setVisibility(visibility);
    }

    public void setIconLeft(int drawableRes) {
        left.setImageResource(drawableRes);
    }

    public void setIconRight(int drawableRes) {
        right.setImageResource(drawableRes);
    }

    public void setIconRight2(int drawableRes) {
        right2.setImageResource(drawableRes);
    }

    /**
     * Enables or disables the button of the given click type; a disabled button is dimmed and
     * takes no clicks.
     */
    public void setEnabled(boolean enabled, int type) {
        View button = type == ACTION_LEFT ? left : type == ACTION_RIGHT ? right : right2;
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.3f);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setTextColorCenter(int colorRes) {
        center.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleTextCenter(String text) {
        center.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == left) {
            listener.onCommonTitleClick(ACTION_LEFT);
        } else if (v == right) {
            listener.onCommonTitleClick(ACTION_RIGHT);
        } else {
            listener.onCommonTitleClick(ACTION_RIGHT2);
        }
    }
}
