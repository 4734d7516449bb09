/*
 * Butter Knife binding for MyFriendsFragment. The constructor finds the required IRecyclerView in
 * the source view and stores it in the fragment's field. unbind sets that field back to null, and
 * a second call to unbind throws IllegalStateException.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class MyFriendsFragment_ViewBinding implements Unbinder {
    private MyFriendsFragment target;

    public MyFriendsFragment_ViewBinding(MyFriendsFragment target, View source) {
        this.target = target;

        target.irvRecycleview = Utils.findRequiredViewAsType(source, AppResources.id.irv_recycleview, "field 'irvRecycleview'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFriendsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.irvRecycleview = null;
    }
}
