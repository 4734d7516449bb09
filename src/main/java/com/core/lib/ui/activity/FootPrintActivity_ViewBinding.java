/*
 * Assigns FootPrintActivity's recycler view by ID from the source view and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

public class FootPrintActivity_ViewBinding implements Unbinder {
  private FootPrintActivity target;

  public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is not an IRecyclerView.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.ir_foot_print_list_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    FootPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
  }
}
