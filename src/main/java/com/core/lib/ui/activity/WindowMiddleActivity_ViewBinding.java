package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.core.lib.ui.widget.FitWidthImageView;

import unnamed.AppResources;
import unnamed.ViewFinder;

public class WindowMiddleActivity_ViewBinding implements Unbinder {
  private WindowMiddleActivity target;

  public WindowMiddleActivity_ViewBinding(WindowMiddleActivity target, View source) {
    this.target = target;

    target.ivWindowTopImg = ViewFinder.findViewAsType(source, AppResources.id.iv_window_top_img, "field 'ivWindowTopImg'", FitWidthImageView.class);
    target.tvWindowTopName = ViewFinder.findViewAsType(source, AppResources.id.tv_window_top_name, "field 'tvWindowTopName'", TextView.class);
    target.tvWindowTopAge = ViewFinder.findViewAsType(source, AppResources.id.tv_window_top_age, "field 'tvWindowTopAge'", TextView.class);
    target.tvWindowContent = ViewFinder.findViewAsType(source, AppResources.id.tv_window_content, "field 'tvWindowContent'", TextView.class);
    target.tvWindowClose = ViewFinder.findViewAsType(source, AppResources.id.tv_window_close, "field 'tvWindowClose'", TextView.class);
    target.rvWindowTop = ViewFinder.findViewAsType(source, AppResources.id.rv_window_top, "field 'rvWindowTop'", CardView.class);
  }

  @Override public void unbind() {
    WindowMiddleActivity target = this.target;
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
