package com.ixdadex.callplugin.callapi;

import android.graphics.drawable.Drawable;

/**
 * Receives the icon of a gift once it is loaded.
 */
public interface DownloadGiftDrawableListener {

    void onDownloadSuccess(Drawable drawable);
}
