package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class DynamicMessageActivity_ViewBinding implements Unbinder {
	private DynamicMessageActivity target;

	public DynamicMessageActivity_ViewBinding(DynamicMessageActivity target, View source) {
		this.target = target;

		target.iRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.ir_dynamic_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
	}

	@Override
	public void unbind() {
		DynamicMessageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iRecyclerView = null;
	}
}
