// Stands in for the play SDK's video surface, where the decoder draws the stream's frames. No
// stream is decoded here: while playing it draws a placeholder frame with the label it was given.
package com.company.PlaySDK;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PlayerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private boolean playing;

    public PlayerView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(playing ? Color.rgb(40, 48, 56) : Color.BLACK);
        if (playing) {
            canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
