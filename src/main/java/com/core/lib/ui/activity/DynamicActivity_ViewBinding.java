package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class DynamicActivity_ViewBinding implements Unbinder {
	private DynamicActivity target;

	public DynamicActivity_ViewBinding(DynamicActivity target, View source) {
		this.target = target;

		target.iRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.ir_dynamic_recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
	}

	@Override
	public void unbind() {
		DynamicActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iRecyclerView = null;
	}
}
