/*
 * Lays out up to nine ImageViews in a custom grid, each loaded from its URL by ImgUtils.
 * setImageUrls rebuilds the children. onMeasure and onLayout both size cells with cellSize: a
 * single child gets one cell two thirds of the width, while more children share three equal
 * columns with a fixed gap.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;

import java.util.Collections;
import java.util.List;

/**
 * Pictures of a moment: one picture (or a video's first frame) at two thirds of the width, or
 * up to nine square pictures three to a row.
 */
public class DynamicImageLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;
    /**
     * Four dp in pixels, used between columns and between rows.
     */
    private final int gap;

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** Shows the video's first frame as the only picture. */
    public void setVideoUrl(String videoUrl) {
        setImageUrls(videoUrl == null ? null : Collections.singletonList(videoUrl));
    }

    /** Shows the pictures; none hides the layout. */
    public void setImageUrls(List<String> urls) {
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // URLs past the ninth are ignored.
        for (int i = 0; i < Math.min(urls.size(), MAX_COUNT); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            ImgUtils.load(getContext(), urls.get(i), imageView);
        }
    }

    private int cellSize(int width) {
        // At width 300 px with an 8 px gap (density 2), one child gives a 200 px cell and several
        // give (300 - 16) / 3 = 94.
        return getChildCount() == 1 ? width * 2 / 3 : (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up, so four children need two rows and the height is 2 * 94 + 8 = 196 at the
        // width above. No children gives height 0.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 lands in column 1, row 1, at (cell + gap, cell + gap). Positions are
            // measured from the layout's own corner.
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
