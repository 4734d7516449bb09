/*
 * Sets NearbyAnchorFragment's iRecyclerView to the view with the recyclerview id in the given
 * root, and nulls it on unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException. The empty-layout stub is not bound here.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class NearbyAnchorFragment_ViewBinding implements Unbinder {
  private NearbyAnchorFragment target;

  public NearbyAnchorFragment_ViewBinding(NearbyAnchorFragment target, View source) {
    this.target = target;

    target.iRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyAnchorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
  }
}
