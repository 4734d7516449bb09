/*
 * Connects WindowMiddleActivity's view fields to the views in its inflated layout and later clears
 * them. The constructor looks up each view by id, and unbind nulls every field.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.FitWidthImageView;

import unnamed.AppResources;

public class WindowMiddleActivity_ViewBinding implements Unbinder {
  private WindowMiddleActivity target;

  public WindowMiddleActivity_ViewBinding(WindowMiddleActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null if the id is absent, instead of throwing.
    target.ivWindowTopImg = Utils.findOptionalViewAsType(source, AppResources.id.iv_window_top_img, "field 'ivWindowTopImg'", FitWidthImageView.class);
    target.tvWindowTopName = Utils.findOptionalViewAsType(source, AppResources.id.tv_window_top_name, "field 'tvWindowTopName'", TextView.class);
    target.tvWindowTopAge = Utils.findOptionalViewAsType(source, AppResources.id.tv_window_top_age, "field 'tvWindowTopAge'", TextView.class);
    target.tvWindowContent = Utils.findOptionalViewAsType(source, AppResources.id.tv_window_content, "field 'tvWindowContent'", TextView.class);
    target.tvWindowClose = Utils.findOptionalViewAsType(source, AppResources.id.tv_window_close, "field 'tvWindowClose'", TextView.class);
    target.rvWindowTop = Utils.findOptionalViewAsType(source, AppResources.id.rv_window_top, "field 'rvWindowTop'", CardView.class);
  }

  @Override public void unbind() {
    WindowMiddleActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.ivWindowTopImg = null;
      target.tvWindowTopName = null;
      target.tvWindowTopAge = null;
      target.tvWindowContent = null;
      target.tvWindowClose = null;
      target.rvWindowTop = null;
    }
  }
}
