/*
 * A TextView that can draw a straight line over its text, as a strikethrough. setDeleteLine stores
 * the line's end points, taken from the current text size and text width, and requests a redraw.
 * onDraw paints the text first and then draws the line on top whenever the flag is set.
 */
package com.core.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppResources;

@SuppressLint("AppCompatCustomView")
public class MyDeleteLineTextView extends TextView {
    private boolean mIsTxtViewShown;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Anti-aliased paint in the color999999 resource, 2 px wide, used only for the line.
     */
    private Paint p = new Paint();

    public MyDeleteLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mIsTxtViewShown = false;
        this.p.setColor(getResources().getColor(AppResources.color.color999999));
        this.p.setAntiAlias(true);
        this.p.setDither(true);
        p.setStrokeWidth(2);
        // Padding is cleared because the line starts at x 0 and its height comes from the text
        // size, so any padding would shift the text away from the line.
        setPadding(0, 0, 0, 0);
    }

    public MyDeleteLineTextView(Context context) {
        this(context, null);
    }

    public MyDeleteLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(AppResources.color.transparent));
        if (mIsTxtViewShown) {
            canvas.drawLine(startX, startY, endX, endY, p);
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Coordinates are computed once from the current text and size, so call again after changing
     * either. With textSize 30 the line runs from y 6 down to y 30 of the view across the measured
     * text width.
     */
    public void setDeleteLine(boolean show) {
        this.mIsTxtViewShown = show;
        float textSize = getTextSize();
        String text = getText().toString();
        Paint paint = getPaint();
        // Measures the whole text as one run, so the line spans a single line of text.
        float v = paint.measureText(text);
        startX = 0;
        startY = textSize / 5;
        endX = startX + v;
        endY = textSize;
        invalidate();

        new StringBuilder("initText: ")
                .append(startX).append("/").append(startY)
                .append("-----")
                .append(endX).append("/").append(endY);
    }
}
