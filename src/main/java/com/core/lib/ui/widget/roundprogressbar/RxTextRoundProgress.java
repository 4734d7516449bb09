/*
 * Draws a pill-shaped track, then a gradient fill over the left part in proportion to progress,
 * then a label centred over both. Each setter stores its value and calls invalidate, and onDraw
 * works out every shape from the current size, so a resize needs no extra work.
 */
package com.core.lib.ui.widget.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar (0 to 100) filled with a gradient of the given colours, with a text
 * centred on it.
 */
public class RxTextRoundProgress extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] progressColors = {0xFFFF7D41, 0xFFFF7D41};
    private int progress;
    private String progressText = "";

    public RxTextRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x33FFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Colours of the filled part, from its start to its end. */
    public void setProgressBgColors(int[] colors) {
        // A single colour is doubled into a flat two-stop gradient, because LinearGradient needs
        // at least two colours.
        progressColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        invalidate();
    }

    public void setProgress(int progress) {
        // Input out of range is clamped: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressText(String text) {
        progressText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        float end = getWidth() * progress / 100f;
        if (end > 0) {
            // The fill is at least as wide as the bar is high, so its rounded ends still form a
            // whole circle. With width 200, height 20 and progress 5, end is 10 and the fill is
            // drawn to 20.
            rect.set(0, 0, Math.max(end, getHeight()), getHeight());
            // The gradient spans only the filled length, so every colour shows however small the
            // fill is.
            progressPaint.setShader(new LinearGradient(0, 0, rect.right, 0, progressColors, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically, not
        // just their baseline.
        canvas.drawText(progressText, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
