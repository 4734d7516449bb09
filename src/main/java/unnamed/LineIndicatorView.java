/*
 * Draws a rounded bar along the bottom edge of this view, under the selected title, and slides it
 * between titles as the pager scrolls. onPositionsChanged stores the title rectangles.
 * onPageScrolled blends the bar's left and right edges between the rectangle at position and the
 * one after it, picks the colour, and invalidates so that onDraw paints lineRect. left and right
 * pick the edges by mode, so changes from setMode, setLineWidth and the interpolator setters only
 * show on the next scroll callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * A rounded line at the bottom of the selected tab that slides with the pager. Mode 0 spans the
 * whole title, mode 1 the title less its side padding, mode 2 is {@link #setLineWidth} wide and
 * centred.
 */
public class LineIndicatorView extends View implements IndicatorView {
    /**
     * Any other mode value, including the default 0, makes the bar cover the title rectangle from
     * edge to edge.
     */
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<RectF> positions;
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    /**
     * The start interpolator moves the left edge and the end interpolator moves the right edge;
     * with different curves the bar stretches during a scroll and shrinks back on arrival.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Page i gets colors[|i| % length]; a null or empty array leaves the paint's current colour in
     * place.
     */
    private int[] colors;

    public LineIndicatorView(Context context) {
        super(context);
        // Defaults are given in dp and converted to pixels: 3 dp high, and 10 dp wide for mode 2,
        // so a screen with density 3 gets 9 px and 30 px.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public void onPositionsChanged(List<RectF> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indexes are clamped into the list, so on the last page current and next are the
        // same rectangle and the bar stays put; with 3 titles and position 2, next is also index
        // 2.
        RectF current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        RectF next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float startLeft = left(current);
        float startRight = right(current);
        float endLeft = left(next);
        float endRight = right(next);
        // Linear example: startLeft 0, endLeft 100 and offset 0.25 give a left edge of 0 + 100 ×
        // 0.25 = 25.
        lineRect.left = startLeft + (endLeft - startLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = startRight + (endRight - startRight) * endInterpolator.getInterpolation(positionOffset);
        // The bar covers the bottom lineHeight pixels of this view's current height; before layout
        // getHeight is 0, so top is negative.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        if (colors != null && colors.length > 0) {
            // The colour follows the reported position, so it changes only when the pager reports
            // a new position, not halfway through a scroll.
            paint.setColor(colors[Math.abs(position) % colors.length]);
        }
        invalidate();
    }

    private float left(RectF title) {
        if (mode == MODE_EXACTLY) {
            return title.centerX() - lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? title.left + getPaddingOf(title) : title.left;
    }

    private float right(RectF title) {
        if (mode == MODE_EXACTLY) {
            return title.centerX() + lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? title.right - getPaddingOf(title) : title.right;
    }

    private float getPaddingOf(RectF title) {
        // Side inset for mode 1 is a quarter of the title width, capped at 10 dp; a 60 px title at
        // density 3 gets min(15, 30) = 15 px on each side.
        return Math.min(title.width() / 4, 10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints whatever lineRect last held; before the first onPageScrolled it is an empty
        // rectangle.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
