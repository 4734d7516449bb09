/*
 * Assigns RecommendFilterActivity's recycler view and range seek bar fields from the source view,
 * failing if either view is missing. No click handlers are wired, so unbind only clears the two
 * fields.
 */
package com.core.lib.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.seekBar.RangeSeekBar;

import unnamed.AppResources;

public class RecommendFilterActivity_ViewBinding implements Unbinder {
  private RecommendFilterActivity target;

  public RecommendFilterActivity_ViewBinding(RecommendFilterActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sbRangeAge = Utils.findRequiredViewAsType(source, AppResources.id.sb_range_age, "field 'sbRangeAge'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    RecommendFilterActivity target = this.target;
    // Calling unbind twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sbRangeAge = null;
  }
}
