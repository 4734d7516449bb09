/*
 * Connects a StampPayActivity to its inflated layout. The constructor looks up a description text
 * view and two buttons by id and stores them in the activity's fields. Clicks on both buttons go
 * to the activity's single onClick(View). unbind() clears those fields and listeners again, and it
 * may run only once per binding.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.R;

public class StampPayActivity_ViewBinding implements Unbinder {
  private StampPayActivity target;

  private View viewStampCancel;

  private View viewStampSure;

  public StampPayActivity_ViewBinding(final StampPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The button is fetched once as a plain View for the listener and once as a Button for the
    // field. The quoted description is what the error reports if the id is missing.
    view = Utils.findRequiredView(source, R.id.stamp_cancel, "field 'stampCancel' and method 'onClick'");
    target.stampCancel = Utils.findRequiredViewAsType(view, R.id.stamp_cancel, "field 'stampCancel'", Button.class);
    viewStampCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stamp_sure, "field 'stampSure' and method 'onClick'");
    target.stampSure = Utils.findRequiredViewAsType(view, R.id.stamp_sure, "field 'stampSure'", Button.class);
    viewStampSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StampPayActivity target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.stampCancel = null;
    target.stampSure = null;

    viewStampCancel.setOnClickListener(null);
    viewStampCancel = null;
    viewStampSure.setOnClickListener(null);
    viewStampSure = null;
  }
}
