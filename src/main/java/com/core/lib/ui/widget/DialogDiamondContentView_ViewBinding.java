/*
 * Binds DialogDiamondContentView's annotated fields to views in its inflated layout. Taps on the
 * cancel, WeChat, Alipay and retry views go to its onClick. The constructor does the lookups and
 * wires the listeners; unbind reverses them and may run only once. Each view that gets a listener
 * is kept in a field here so unbind can detach it.
 */
package com.core.lib.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class DialogDiamondContentView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call sees null and throws.
     */
    private DialogDiamondContentView target;

    private View tvCancelView;

    private View wxPayView;

    private View aliPayView;

    private View loadErrorView;

    public DialogDiamondContentView_ViewBinding(DialogDiamondContentView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names, in that message, the field and method that need the view.
        view = Utils.findRequiredView(source, AppResources.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, AppResources.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a runnable posted to the main thread turns clicks back on. A quick double tap on a
        // pay row therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are only looked up and cast, so they are not kept in fields
        // here.
        target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, AppResources.id.ll_wxpay, "field 'llWxPay' and method 'onClick'");
        target.llWxPay = Utils.castView(view, AppResources.id.ll_wxpay, "field 'llWxPay'", LinearLayout.class);
        wxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.id.ll_alipay, "field 'llAliPay' and method 'onClick'");
        target.llAliPay = Utils.castView(view, AppResources.id.ll_alipay, "field 'llAliPay'", LinearLayout.class);
        aliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBalance = Utils.findRequiredViewAsType(source, AppResources.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, AppResources.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        view = Utils.findRequiredView(source, AppResources.id.tv_load_error, "field 'tvLoadError' and method 'onClick'");
        target.tvLoadError = Utils.castView(view, AppResources.id.tv_load_error, "field 'tvLoadError'", TextView.class);
        loadErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below still
        // reaches the view.
        DialogDiamondContentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.recyclerView = null;
        target.llWxPay = null;
        target.llAliPay = null;
        target.tvBalance = null;
        target.llProgress = null;
        target.tvLoadError = null;
        // Removing each listener drops its captured reference to the target before the stored view
        // is released.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        wxPayView.setOnClickListener(null);
        wxPayView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        loadErrorView.setOnClickListener(null);
        loadErrorView = null;
    }
}
