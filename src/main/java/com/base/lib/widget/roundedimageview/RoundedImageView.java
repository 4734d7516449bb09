package com.base.lib.widget.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An image view with rounded corners (5dp unless set); the material ShapeableImageView does the
 * clipping.
 */
public class RoundedImageView extends ShapeableImageView {

    private static final float DEFAULT_RADIUS_DP = 5f;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCornerRadius(DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density);
    }

    /** @param radius corner radius in pixels */
    public void setCornerRadius(float radius) {
        setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(radius).build());
    }
}
