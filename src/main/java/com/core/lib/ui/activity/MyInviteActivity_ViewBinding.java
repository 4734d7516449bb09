/*
 * Binds the activity's invite list field to its view inside the given root, and clears that field
 * again on unbind.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  public MyInviteActivity_ViewBinding(MyInviteActivity target, View source) {
    this.target = target;

    // Throws if the root has no view with this id, or if that view is not an IRecyclerView.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.ir_team_list_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    // A second unbind fails fast instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
  }
}
