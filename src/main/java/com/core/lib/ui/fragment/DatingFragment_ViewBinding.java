/*
 * Binds DatingFragment's iRecyclerView field to the recyclerview view inside the given root and
 * clears it on unbind; a second unbind throws IllegalStateException because the first one nulls
 * the target.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class DatingFragment_ViewBinding implements Unbinder {
    private DatingFragment target;

    public DatingFragment_ViewBinding(DatingFragment target, View source) {
        this.target = target;

        target.iRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        DatingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iRecyclerView = null;
    }
}
