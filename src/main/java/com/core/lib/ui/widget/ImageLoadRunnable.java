/*
 * Loads the image for one child ImageView of StarImageLayout, reading the URL tag set by
 * setVideoUrl and passing the view through the layout's soft-reference cache to ImgUtils. The load
 * is sized to the view's current width and height. The tagged width and height, which the layout
 * pass sets, are only logged in debug builds.
 */
package com.core.lib.ui.widget;

import android.widget.ImageView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;

import unnamed.AppResources;

public final class ImageLoadRunnable implements Runnable {
    final StarImageLayout layout;
    final ImageView view;

    public ImageLoadRunnable(StarImageLayout layout, ImageView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void run() {

        String imageUrl = (String) view.getTag(AppResources.id.image_url);
        Object oImageWidth = view.getTag(AppResources.id.image_width);
        Object oImageHeight = view.getTag(AppResources.id.image_height);
        // Before the first layout pass no size tags exist, so both sizes fall back to 0; they are
        // only used in the log lines below.
        int imageWidth = oImageWidth != null ? (int) oImageWidth : 0;
        int imageHeight = oImageHeight != null ? (int) oImageHeight : 0;
        ImgUtils.loadAnimationRoundedCorners(layout.getContext()
                , imageUrl
                , layout.cacheImageView(view), 0, 10,
                view.getWidth(), view.getHeight());
        if (ILogger.DEBUG) {
            ILogger.e("addOnDrawListener------->" + imageUrl);
            ILogger.e("addOnDrawListener------->" + imageWidth + "/" + imageHeight);
        }
    }
}
