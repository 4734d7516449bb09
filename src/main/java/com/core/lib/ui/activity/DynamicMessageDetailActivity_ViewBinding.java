/*
 * Assigns the two recycler views of DynamicMessageDetailActivity by ID from the source view and
 * sets them back to null on unbind.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

public class DynamicMessageDetailActivity_ViewBinding implements Unbinder {
  private DynamicMessageDetailActivity target;

  public DynamicMessageDetailActivity_ViewBinding(DynamicMessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rlvSpot = Utils.findRequiredViewAsType(source, R.id.rlv_spot, "field 'rlvSpot'", IRecyclerView.class);
    target.rlvComment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicMessageDetailActivity target = this.target;
    // Unbinding works once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvSpot = null;
    target.rlvComment = null;
  }
}
