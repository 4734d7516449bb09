/*
 * Draws a square corner ribbon: a filled diagonal band or half-square triangle in one of eight
 * modes, with the text rotated 45 degrees to lie along it. readAttributes reads the size, colors,
 * band length, text and mode from XML and builds both paints, so these values stay fixed once
 * construction ends. onDraw fills the shape as a path. It then picks a box, a pivot and an angle
 * for the same corner and draws the text centered in the box, rotated about the pivot.
 */
package com.core.lib.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppResources;

public class SlantedTextView extends View {

    /**
     * Modes 0 to 3 draw a band of width slantedLength along a diagonal, and modes 4 to 7 fill the
     * triangle of the same corner. The attribute value is used as read, and any other value draws
     * no shape.
     */
    private static final int MODE_LEFT_TOP = 0;
    private static final int MODE_RIGHT_TOP = 1;
    private static final int MODE_LEFT_BOTTOM = 2;
    private static final int MODE_RIGHT_BOTTOM = 3;
    private static final int MODE_LEFT_TOP_TRIANGLE = 4;
    private static final int MODE_RIGHT_TOP_TRIANGLE = 5;
    private static final int MODE_LEFT_BOTTOM_TRIANGLE = 6;
    private static final int MODE_RIGHT_BOTTOM_TRIANGLE = 7;
    private Paint paint;
    private TextPaint textPaint;
    /**
     * After getDimension the band length and text size are in pixels; the literal defaults are
     * used as pixels when the attributes are absent.
     */
    private float slantedLength = 40;
    private float textSize = 16;
    private int backgroundColor = 0x00000000;
    private int textColor = 0xFFFFFFFF;
    public String text = "";
    private int mode = MODE_LEFT_TOP;

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResources.styleable.SlantedTextView);
        textSize = ta.getDimension(AppResources.styleable.SlantedTextView_slantedTextSize, textSize);
        textColor = ta.getColor(AppResources.styleable.SlantedTextView_slantedTextColor, textColor);
        slantedLength = ta.getDimension(AppResources.styleable.SlantedTextView_slantedLength, slantedLength);
        backgroundColor = ta.getColor(AppResources.styleable.SlantedTextView_slantedBackgroundColor, backgroundColor);

        // Text and mode change only when their attribute is present; otherwise they keep their
        // defaults.
        if (ta.hasValue(AppResources.styleable.SlantedTextView_slantedText)) {
            text = ta.getString(AppResources.styleable.SlantedTextView_slantedText);
        }

        if (ta.hasValue(AppResources.styleable.SlantedTextView_slantedMode)) {
            mode = ta.getInt(AppResources.styleable.SlantedTextView_slantedMode, 0);
        }

        ta.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    public String getText() {
        return text;
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();

        int w = getWidth();
        int h = getHeight();

        // Only square views are drawn; any other size makes onDraw throw.
        if (w != h) {
            throw new IllegalStateException(
                    "SlantedTextView's width must equal to height");
        }

        switch (mode) {
            // Example with w = h = 100 and slantedLength 40: this mode fills the region between x
            // + y = 100 and x + y = 60, a band along the top-left side of the anti-diagonal.
            case MODE_LEFT_TOP:
                path.moveTo(w, 0);
                path.lineTo(0, h);
                path.lineTo(0, h - slantedLength);
                path.lineTo(w - slantedLength, 0);
                break;
            // Without moveTo the path starts at the origin, so for w = 100 and length 40 this band
            // runs to (100, 100) and back along y = x - 40. The left-bottom band and three of the
            // triangles also start at the origin.
            case MODE_RIGHT_TOP:
                path.lineTo(w, h);
                path.lineTo(w, h - slantedLength);
                path.lineTo(slantedLength, 0);
                break;
            case MODE_LEFT_BOTTOM:
                path.lineTo(w, h);
                path.lineTo(w - slantedLength, h);
                path.lineTo(0, slantedLength);
                break;
            case MODE_RIGHT_BOTTOM:
                path.moveTo(0, h);
                path.lineTo(slantedLength, h);
                path.lineTo(w, slantedLength);
                path.lineTo(w, 0);
                break;
            case MODE_LEFT_TOP_TRIANGLE:
                path.lineTo(0, h);
                path.lineTo(w, 0);
                break;
            case MODE_RIGHT_TOP_TRIANGLE:
                path.lineTo(w, 0);
                path.lineTo(w, h);
                break;
            case MODE_LEFT_BOTTOM_TRIANGLE:
                path.lineTo(w, h);
                path.lineTo(0, h);
                break;
            case MODE_RIGHT_BOTTOM_TRIANGLE:
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w, 0);
                break;
        }

        path.close();

        canvas.drawPath(path, paint);

        canvas.save();

        // Canvas size minus half the band length, truncated to int: with a 100 px canvas and
        // length 40 both are 80, the side of the box in which each mode centers the text.
        int xOff = (int) (canvas.getWidth() - slantedLength / 2);
        int yOff = (int) (canvas.getHeight() - slantedLength / 2);
        
        float[] fs = new float[5];
        
        switch (mode) {
            case MODE_LEFT_TOP:
            case MODE_LEFT_TOP_TRIANGLE:
                // Traced for 100 px and length 40, the box is (0, 0, 80, 80). Text 30 px wide and
                // 20 px tall with ascent -15 gets left 25, top 30 and baseline 45, which centers
                // it on the pivot (40, 40). That pivot lies midway across this mode's band, at x +
                // y = 80, and the -45 turn tilts the text up along the band.
                Rect rect = new Rect(0, 0, xOff, yOff);
                RectF rectF = new RectF(rect);
                rectF.right = textPaint.measureText(text, 0, text.length());
                rectF.bottom = textPaint.descent() - textPaint.ascent();
                rectF.left += (rect.width() - rectF.right) / 2.0f;
                rectF.top += (rect.height() - rectF.bottom) / 2.0f;
                fs[0] = rectF.left;
                // Subtracting the negative ascent moves from the top of the text box down to its
                // baseline.
                fs[1] = rectF.top - textPaint.ascent();
                fs[2] = (float) (xOff / 2);
                fs[3] =  (float) (yOff / 2);
                fs[4] = -45;

                break;
            case MODE_RIGHT_TOP:
            case MODE_RIGHT_TOP_TRIANGLE:
                // The box shifts right by half the band length, so for 100 px and length 40 the
                // pivot is (60, 40), midway between y = x and y = x - 40, and the +45 turn follows
                // that slope.
                rect = new Rect((int) (slantedLength / 2), 0, xOff + (int) (slantedLength / 2), yOff);
                rectF = new RectF(rect);
                rectF.right = textPaint.measureText(text, 0, text.length());
                rectF.bottom = textPaint.descent() - textPaint.ascent();
                rectF.left += (rect.width() - rectF.right) / 2.0f;
                rectF.top += (rect.height() - rectF.bottom) / 2.0f;
                fs[0] = rectF.left;
                fs[1] = rectF.top - textPaint.ascent();
                fs[2] = (float) (xOff / 2 + (int) (slantedLength / 2));
                fs[3] =  (float) (yOff / 2);
                fs[4] = 45;
                break;
            case MODE_LEFT_BOTTOM:
            case MODE_LEFT_BOTTOM_TRIANGLE:
                // Shifted down by half the length, the pivot (40, 60) sits midway between y = x
                // and y = x + 40.
                rect = new Rect(0, (int) (slantedLength / 2), xOff, yOff + (int) (slantedLength / 2));
                rectF = new RectF(rect);
                rectF.right = textPaint.measureText(text, 0, text.length());
                rectF.bottom = textPaint.descent() - textPaint.ascent();
                rectF.left += (rect.width() - rectF.right) / 2.0f;
                rectF.top += (rect.height() - rectF.bottom) / 2.0f;
                fs[0] = rectF.left;
                fs[1] = rectF.top - textPaint.ascent();
                fs[2] = (float) (xOff / 2);
                fs[3] =  (float) (yOff / 2 + (int) (slantedLength / 2));
                fs[4] = 45;
                break;
            case MODE_RIGHT_BOTTOM:
            case MODE_RIGHT_BOTTOM_TRIANGLE:
                // Shifted both ways, the pivot (60, 60) lies at x + y = 120, midway between the
                // band edges at 100 and 140.
                rect = new Rect((int) (slantedLength / 2), (int) (slantedLength / 2), xOff + (int) (slantedLength / 2), yOff + (int) (slantedLength / 2));
                rectF = new RectF(rect);
                rectF.right = textPaint.measureText(text, 0, text.length());
                rectF.bottom = textPaint.descent() - textPaint.ascent();
                rectF.left += (rect.width() - rectF.right) / 2.0f;
                rectF.top += (rect.height() - rectF.bottom) / 2.0f;
                fs[0] = rectF.left;
                fs[1] = rectF.top - textPaint.ascent();
                fs[2] = (float) (xOff / 2 + (int) (slantedLength / 2));
                fs[3] =  (float) (yOff / 2 + (int) (slantedLength / 2));
                fs[4] = -45;
                break;
        }
        
        float fs0 = fs[0];
        float fs1 = fs[1];
        float fs2 = fs[2];
        float fs3 = fs[3];
        float fs4 = fs[4];

        // Rotating about the pivot before drawing turns the centered text while its center stays
        // fixed. For a mode outside 0 to 7 all values stay 0, so the text is drawn unrotated with
        // its baseline at the top edge.
        canvas.rotate(fs4, fs2, fs3);

        canvas.drawText(text, fs0, fs1, textPaint);
    }
}
