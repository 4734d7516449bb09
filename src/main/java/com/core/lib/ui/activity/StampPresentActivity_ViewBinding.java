/*
 * Attaches a click listener to the tv_sure view of a StampPresentActivity that calls its
 * no-argument onClick(), and removes it in unbind(). No view is stored in the activity itself.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.R;

public class StampPresentActivity_ViewBinding implements Unbinder {
  private StampPresentActivity target;

  private View viewTvSure;

  public StampPresentActivity_ViewBinding(final StampPresentActivity target, View source) {
    this.target = target;

    View view;
    // Only the listener's view is kept, in viewTvSure, so that unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StampPresentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
