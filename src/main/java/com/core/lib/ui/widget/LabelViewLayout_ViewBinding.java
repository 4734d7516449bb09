/*
 * Butter Knife binding for LabelViewLayout: the constructor finds the required RecyclerView by id
 * under source and assigns it to the target's field, and unbind clears that field and the target
 * reference.
 */
package com.core.lib.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class LabelViewLayout_ViewBinding implements Unbinder {
  private LabelViewLayout target;

  public LabelViewLayout_ViewBinding(LabelViewLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LabelViewLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
