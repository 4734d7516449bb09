/*
 * Glue that looks up the fragment's recycler view in the inflated layout and clears the reference
 * again when the binding is released.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

/**
 * Unbinding is one-shot: target is set to null, so a second unbind throws IllegalStateException.
 */
public class StarAppearanceFragment_ViewBinding implements Unbinder {
    private StarAppearanceFragment target;

    public StarAppearanceFragment_ViewBinding(StarAppearanceFragment target, View source) {
        this.target = target;

        target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        StarAppearanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iRecyclerView = null;
    }
}
