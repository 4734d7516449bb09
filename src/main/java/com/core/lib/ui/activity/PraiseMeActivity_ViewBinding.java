/*
 * Connects PraiseMeActivity's iRecyclerView to the view with id ir_recyclerview under the given
 * root, and releases it in unbind. emptyLayout is not bound here, because initViews looks it up
 * itself.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

public class PraiseMeActivity_ViewBinding implements Unbinder {
  private PraiseMeActivity target;

  public PraiseMeActivity_ViewBinding(PraiseMeActivity target, View source) {
    this.target = target;

    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.ir_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    PraiseMeActivity target = this.target;
    // The target is nulled before the field is cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
  }
}
