/*
 * Binds the activity's two tag containers to their views inside the given root, and clears them on
 * unbind. Both views are required, so a missing or wrongly typed id throws during binding.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class MyLabelActivity_ViewBinding implements Unbinder {
  private MyLabelActivity target;

  public MyLabelActivity_ViewBinding(MyLabelActivity target, View source) {
    this.target = target;

    target.ll_my_label = Utils.findRequiredViewAsType(source, R.id.ll_my_label, "field 'll_my_label'", LinearLayout.class);
    target.ll_my_feature_label = Utils.findRequiredViewAsType(source, R.id.ll_my_feature_label, "field 'll_my_feature_label'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyLabelActivity target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_my_label = null;
    target.ll_my_feature_label = null;
  }
}
