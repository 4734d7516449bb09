/*
 * Looks up the magic indicator, the flOpenLive frame and the view pager under a source view and
 * stores them in a DynamicFragment's fields. Clicks on the frame go to the fragment's onClick
 * through Butter Knife's debouncing listener, which drops clicks that follow too closely. unbind
 * clears those fields and the listener, and may be called only once.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.magicindicator.MagicIndicator;

import unnamed.AppResources;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View flOpenLiveView;

  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, AppResources.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    View view;
    // Looked up without a cast first because the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, AppResources.id.fl_open_live, "field 'flOpenLive' and method 'onClick'");
    target.flOpenLive = Utils.castView(view, AppResources.id.fl_open_live, "field 'flOpenLive'", FrameLayout.class);
    flOpenLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, AppResources.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.flOpenLive = null;
    target.viewPager = null;

    flOpenLiveView.setOnClickListener(null);
    flOpenLiveView = null;
  }
}
