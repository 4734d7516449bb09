/*
 * Binds and releases the withdrawal list fragment's recycler view reference.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

/**
 * Lookup fails unless the layout holds a view with this id of type IRecyclerView; unbind may run
 * once only.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {
    private WithdrawFragment target;

    public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
        this.target = target;

        target.irvRecycleview = Utils.findRequiredViewAsType(source, R.id.irv_recycleview, "field 'irvRecycleview'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        WithdrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.irvRecycleview = null;
    }
}
