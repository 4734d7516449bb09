/*
 * Binds the activity's stamp list and balance text to their views inside the given root, and
 * clears them on unbind. Each view is required, so binding throws when an id is missing or has the
 * wrong type.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

public class MyStampActivity_ViewBinding implements Unbinder {
  private MyStampActivity target;

  public MyStampActivity_ViewBinding(MyStampActivity target, View source) {
    this.target = target;

    target.stampList = Utils.findRequiredViewAsType(source, R.id.stamp_list, "field 'stampList'", IRecyclerView.class);
    target.stampNum = Utils.findRequiredViewAsType(source, R.id.stamp_num, "field 'stampNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStampActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stampList = null;
    target.stampNum = null;
  }
}
