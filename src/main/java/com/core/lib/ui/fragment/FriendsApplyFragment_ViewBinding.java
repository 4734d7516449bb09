/*
 * Finds the IRecyclerView with id irv_recycleview under a source view and stores it in a
 * FriendsApplyFragment's field. unbind sets the field back to null, and a second unbind throws
 * because target is already null.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class FriendsApplyFragment_ViewBinding implements Unbinder {
  private FriendsApplyFragment target;

  public FriendsApplyFragment_ViewBinding(FriendsApplyFragment target, View source) {
    this.target = target;

    target.irvRecycleview = Utils.findRequiredViewAsType(source, AppResources.id.irv_recycleview, "field 'irvRecycleview'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendsApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irvRecycleview = null;
  }
}
