/*
 * Binds PhotoBannerView's recycler_photo and tv_photo_count views into its fields on construction,
 * and clears those fields again on unbind.
 */
package com.core.lib.ui.widget.banner2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class PhotoBannerView_ViewBinding implements Unbinder {
  private PhotoBannerView target;

  public PhotoBannerView_ViewBinding(PhotoBannerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, AppResources.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, AppResources.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoBannerView target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPhoto = null;
    target.tvPhotoCount = null;
  }
}
