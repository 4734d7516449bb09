/*
 * Lays out one, three or four image children. One child fills the content area; with three, two
 * are stacked on the left and one spans the full height on the right; four form a 2x2 grid.
 * onMeasure stores columnCount, itemWidth, itemHeight and height in fields that onLayout reads, so
 * layout relies on a prior measure pass. setVideoUrl swaps in a single ImageView whose draw
 * listener loads the image through ImgUtils, and cacheImageView holds views by soft reference.
 * Detaching removes that listener and clears the cache.
 */
package com.core.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources;

/**
 * 明星动态图层
 */
public class StarImageLayout extends ViewGroup {

    /**
     * The three defaults are in dp or plain ratios; the constructor converts spacing to pixels for
     * the current display density.
     */
    private final float defaultSpacing = 7.5f;
    private final float defaultItemWidth = 50;
    private final float defaultAspectRatio = 0.7714286f;
    private final int defaultItemWidthPx;
    /**
     * 每行列数
     */
    private int columnCount;

    // 每个子元素的宽高
    private int itemWidth;
    private int itemHeight;
    /**
     * Content height (padding excluded), used for the single child and for the right-hand child of
     * the three-item layout.
     */
    private int height;

    /**
     * Keys are the hex string of the view's hashCode, so a view passed again maps to the same
     * entry.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    private float spacing;
    /**
     * Width divided by height of an item; a value of 0 or less makes onMeasure use
     * defaultAspectRatio.
     */
    public float itemAspectRatio;

    /**
     * The load-on-draw listener of the current image. It is removed when the image is replaced or
     * the view is detached.
     */
    private ViewTreeObserver.OnDrawListener drawListener;

    public StarImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , defaultSpacing, context.getResources().getDisplayMetrics());
        defaultItemWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , defaultItemWidth, context.getResources().getDisplayMetrics());
    }

    public StarImageLayout(Context context) {
        this(context, null);
    }

    public StarImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        new StringBuilder("onMeasure: ").append(itemAspectRatio);
        int childCount = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // No height is given (a vertical scrolling list): the items keep their aspect ratio
            // (width / height) at the given width.
            float ratio = itemAspectRatio > 0 ? itemAspectRatio : defaultAspectRatio;
            int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
            // Example with width 400px, no padding, spacing 15px and three children at the default
            // ratio: (400 - 15) / 0.7714286 + 15 ≈ 514. One child at the ratio set by setVideoUrl
            // gives 400 / 0.7267442 ≈ 550.
            heightSize = (int) (childCount == 1 ? contentWidth / ratio
                    : (contentWidth - spacing) / ratio + spacing) + getPaddingTop() + getPaddingBottom();
        }
        // Only child counts of 1, 3 and 4 assign sizes here; any other count keeps columnCount and
        // the item sizes from an earlier pass.
        if (childCount == 1) {
            columnCount = 1;
            height = (int) (heightSize - getPaddingTop() - getPaddingBottom());
            itemWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight()));//width-paddingLeft-paddingRight
        } else if (childCount == 3) {
            columnCount = 2;
            height = (int) (heightSize - getPaddingTop() - getPaddingBottom());
            // Two rows split the content height around one gap: with height 514 and spacing 15,
            // itemHeight = (514 - 15) / 2 = 249 and itemWidth = (400 - 15) / 2 = 192.
            itemHeight = (int) ((height - spacing) / 2);
            itemWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight() - spacing) / 2);
            new StringBuilder("onMeasure: ").append(height).append("/").append(itemHeight).append("/").append(itemWidth);
        } else if (childCount == 4) {
            columnCount = 2;
            itemWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight() - spacing) / 2);
            itemHeight = (int) ((heightSize - getPaddingTop() - getPaddingBottom() - spacing) / 2);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // Only the width is forced; the child's height comes from its own layout params in
            // measureChild.
            layoutParams.width = itemWidth;

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is subtracted and then added back, so the height becomes exactly heightSize.
        // Under UNSPECIFIED that size is the one worked out from the width above.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY); // 设置高度合适
        }


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // Without an exact parent width, the width is rebuilt from the items: one column adds
            // just the padding, otherwise two columns plus one gap, e.g. 192 * 2 + 15 = 399.
            int childWidth = itemWidth;
            if (getChildCount() == 1) {
                childWidth += getPaddingLeft() + getPaddingRight();
            } else {
                childWidth = (int) (childWidth * 2 + spacing) + getPaddingLeft() + getPaddingRight();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightMeasureSpec); // 设置宽度合适
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Because onMeasure has set lp.width to itemWidth, getChildMeasureSpec returns an EXACTLY
        // spec of that width, whatever the parent's width mode.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        new StringBuilder("onLayout: ").append(l).append("/").append(t).append("/").append(r).append("/").append(b);
        int childCont = getChildCount();
        if (childCont == 1) {
            //单张图片
            View childView = getChildAt(0);

            // The bounds start at the origin, with the right edge at left padding plus itemWidth
            // and the bottom at the content height.
            childView.layout(0, 0, getPaddingLeft() + itemWidth, height);
            childView.setTag(AppResources.id.image_width, itemWidth);
            childView.setTag(AppResources.id.image_height, height);

        } else if (childCont == 3) {

            layoutThreeItems();
        } else if (childCont == 4) {
            layoutGrid();
        }
    }

    /**
     * 网格布局
     */
    private void layoutGrid() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // With columnCount 2, child 3 gets i % 2 = 1 and i / 2 = 1, so it sits at x =
            // paddingLeft + itemWidth + spacing and y = paddingTop + itemHeight + spacing.
            int currentRow = i % columnCount; // 计算出当前是第几列
            int currentColumn = i / columnCount; // 计算出当前是第几行
            int left = (int) (getPaddingLeft() + currentRow * (itemWidth + spacing));
            int top = (int) (getPaddingTop() + currentColumn * (itemHeight + spacing));
            childView.layout(left, top, left + itemWidth, top + itemHeight);
            childView.setTag(AppResources.id.image_width, itemWidth);
            childView.setTag(AppResources.id.image_height, itemHeight);
        }
    }

    /**
     * 三张图片：左侧上下两张，右侧一张占满高度
     */
    private void layoutThreeItems() {
        Math.random();
        for (int j = 0; j < getChildCount(); j++) {
            View childView = getChildAt(j);
            if (j < 2) {

                int leftA = getPaddingLeft();
                int topA = (int) (getPaddingTop() + j * (itemHeight + spacing));

                childView.layout(leftA, topA, leftA + itemWidth, topA + itemHeight);
                childView.setTag(AppResources.id.image_width, itemWidth);
                childView.setTag(AppResources.id.image_height, itemHeight);
            } else if (j == 2) {
                // The right-hand child starts one item width and one gap from the left padding and
                // takes the full content height rather than itemHeight.
                int leftB = (int) (getPaddingLeft() + spacing + itemWidth);
                int topB = getPaddingTop();
                childView.layout(leftB, topB, leftB + itemWidth, topB + height);
                childView.setTag(AppResources.id.image_width, itemWidth);
                childView.setTag(AppResources.id.image_height, height);
            }
        }
    }

    @SuppressLint("NewApi")
    public void setVideoUrl(String imageUrl) {
        // The old listener is removed before its ImageView goes, so it stops loading images into a
        // view that is no longer a child.
        getViewTreeObserver().removeOnDrawListener(drawListener);
        this.removeAllViews();
        // An empty or null URL leaves the layout with no children.
        if (TextUtils.isEmpty(imageUrl))
            return;
        itemAspectRatio = 0.7267442f;
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(AppResources.id.image_url, imageUrl);
        addView(imageView);
        // The listener runs on every draw pass of the tree, so the load is requested again with
        // each frame drawn. By then layout has run, so the width and height passed in are the
        // laid-out size. It is kept in drawListener so that it can later be removed.
        imageView.getViewTreeObserver().addOnDrawListener(drawListener = new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {

                String imageUrl = (String) imageView.getTag(AppResources.id.image_url);

                ImgUtils.loadAnimationRoundedCorners(getContext()
                        , imageUrl
                        , cacheImageView(imageView), 0, 10,
                        imageView.getWidth(), imageView.getHeight());
            }
        });
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getColumnCount() {
        return columnCount;
    }


    /**
     * invalidate only redraws; the new count is used at the next layout, and onMeasure overwrites
     * it whenever it sees one, three or four children.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        invalidate();
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        // invalidate does not remeasure, so the new spacing only affects the sizes at the next
        // measure pass.
        this.spacing = spacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    public void setItemAspectRatio(float itemAspectRatio) {
        // The new ratio only affects the next measure pass in which the parent leaves the height
        // unspecified.
        this.itemAspectRatio = itemAspectRatio;
    }

    // 释放缓存
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener here stops draw callbacks from loading images while the view is
        // off the window.
        getViewTreeObserver().removeOnDrawListener(drawListener);
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    /**
     * 以软引用缓存 ImageView
     *
     * @param imageview 要缓存的 ImageView
     */
    public ImageView cacheImageView(ImageView imageview) {
        if (imageview == null) {
            return null;
        }
        // A key that is present but maps to null gets a fresh reference. An existing entry is
        // returned as stored, so the result is null once the garbage collector has cleared its
        // referent.
        SoftReference cache = null;
        String tag = Integer.toHexString(imageview.hashCode());
        if (imageCache.containsKey(tag)) {
            cache = imageCache.get(tag);
            if (cache == null) {
                cache = new SoftReference(imageview);
                imageCache.put(tag, cache);
            }
        } else {
            cache = new SoftReference(imageview);
            imageCache.put(tag, cache);
        }
        return (ImageView) cache.get();
    }

}
