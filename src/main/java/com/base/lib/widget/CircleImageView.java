/*
 * Shows images clipped to a circle by giving the material ShapeableImageView a shape whose every
 * corner is half the view's size.
 */
package com.base.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An image view clipped to a circle (avatars); the material ShapeableImageView does the clipping.
 */
public class CircleImageView extends ShapeableImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Relative corners follow the view's size, so a square view of any size becomes a full
        // circle without a fixed radius.
        setShapeAppearanceModel(ShapeAppearanceModel.builder()
                .setAllCornerSizes(new RelativeCornerSize(0.5f))
                .build());
    }
}
