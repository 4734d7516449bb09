/*
 * Binds SeeMeActivity's recycler view by id into its field and clears it on unbind. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class SeeMeActivity_ViewBinding implements Unbinder {
  private SeeMeActivity target;

  public SeeMeActivity_ViewBinding(SeeMeActivity target, View source) {
    this.target = target;

    // Throws at bind time if the source lacks this id or the view is not an IRecyclerView.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.ir_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    SeeMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
  }
}
