/*
 * Maps values between min and max onto a horizontal track inset by the thumb radius, then draws
 * the track, the highlighted span between two round thumbs, and a label over each thumb. A
 * touch-down picks the nearer thumb. Each move turns x back into a value through valueOf, clamps
 * it against the other thumb, redraws and notifies the listener. setValue throws on an illegal
 * pair, while dragging clamps instead.
 */
package com.core.lib.ui.widget.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A bar with two thumbs choosing a range between a minimum and a maximum. Each thumb shows its
 * value above it, formatted by {@link #setIndicatorTextDecimalFormat} and
 * {@link #setIndicatorTextStringFormat}; the thumbs stay at least the minimum interval apart.
 */
public class RangeSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0;
    private float max = 100;
    /**
     * Smallest allowed gap from leftValue up to rightValue; the default zero lets the thumbs meet.
     */
    private float minInterval;
    private float leftValue = 0;
    private float rightValue = 100;
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    private String stringFormat = "%s";
    private OnRangeChangedListener listener;
    /**
     * Thumb under the finger: 0 none, 1 left, 2 right.
     */
    private int dragging;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x33000000);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // On hardware-accelerated views in older Android versions, shadow layers on shapes other
        // than text are drawn only in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Sets the bounds and the smallest distance between the thumbs; the thumbs go to the bounds. */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        // Throws when max minus min is less than minInterval, since both thumbs are put at the
        // bounds.
        setValue(min, max);
    }

    /** Sets both thumbs. Values outside the bounds or closer than the interval are refused. */
    public void setValue(float left, float right) {
        if (left < min || right > max || right - left < minInterval) {
            throw new IllegalArgumentException("range " + left + ".." + right + " not allowed in " + min + ".." + max);
        }
        leftValue = left;
        rightValue = right;
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        decimalFormat = new DecimalFormat(pattern);
    }

    public void setIndicatorTextStringFormat(String format) {
        stringFormat = format;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 12 * density;
    }

    private float lineLeft() {
        // The track is inset by a thumb radius inside the padding, so a thumb at either bound
        // stays fully visible.
        return getPaddingLeft() + thumbRadius();
    }

    private float lineWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() - lineLeft();
    }

    private float xOf(float value) {
        // With min 0, max 100, lineLeft 40 and lineWidth 400, value 25 lands at x 140. Equal
        // bounds put every value at the track start rather than dividing by zero.
        return lineLeft() + (max == min ? 0 : (value - min) / (max - min) * lineWidth());
    }

    private float valueOf(float x) {
        // Inverse of xOf, clamped so that a touch past either end gives min or max; in the example
        // above, x 20 gives 0.
        float fraction = Math.max(0, Math.min(1, (x - lineLeft()) / lineWidth()));
        return min + fraction * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 56dp plus vertical padding, which leaves room for the label above the
        // thumb; resolveSize still honours an exact or smaller spec.
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius() - 4 * density;
        linePaint.setColor(0xFFE5E5E5);
        canvas.drawLine(lineLeft(), y, lineLeft() + lineWidth(), y, linePaint);
        linePaint.setColor(0xFFFF7D41);
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, linePaint);
        for (float value : new float[]{leftValue, rightValue}) {
            float x = xOf(value);
            canvas.drawCircle(x, y, thumbRadius(), thumbPaint);
            // The decimal pattern formats the value and the string format wraps it: pattern "0.0"
            // with "%s km" turns 12.5 into "12.5 km".
            canvas.drawText(String.format(stringFormat, decimalFormat.format(value)), x, y - thumbRadius() - 6 * density, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins; on a tie, even with both thumbs at one spot, the left one
                // is taken.
                dragging = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = valueOf(x);
                if (dragging == 1) {
                    // Keeps the left thumb at least minInterval below the right: with right at 60
                    // and an interval of 10, dragging to 55 gives 50.
                    leftValue = Math.min(value, rightValue - minInterval);
                } else if (dragging == 2) {
                    rightValue = Math.max(value, leftValue + minInterval);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(leftValue, rightValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that a later move without a new down moves neither thumb.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Told of the two values while a thumb moves. */
    public interface OnRangeChangedListener {
        void onRangeChanged(float leftValue, float rightValue);
    }
}
