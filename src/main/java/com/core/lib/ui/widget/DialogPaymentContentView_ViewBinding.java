/*
 * Binds DialogPaymentContentView's four display fields and wires the pay button to its onClick
 * through a debounced listener. unbind nulls those fields and removes the listener. It throws if
 * called after the bindings are already cleared.
 */
package com.core.lib.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class DialogPaymentContentView_ViewBinding implements Unbinder {
    private DialogPaymentContentView target;

    /**
     * Held only so unbind can remove the pay button's listener; the target has no field for this
     * button.
     */
    private View payView;

    public DialogPaymentContentView_ViewBinding(DialogPaymentContentView target, View source) {
        this.target = target;

        View view;
        target.tvOrderDesc = Utils.findRequiredViewAsType(source, AppResources.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, AppResources.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.llPayType = Utils.findRequiredViewAsType(source, AppResources.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, AppResources.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, AppResources.id.btn_pay, "method 'onClick'");
        payView = view;
        // Debounced, so a quick double tap on pay reaches onClick once before clicks are turned
        // back on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogPaymentContentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.tvOrderDesc = null;
        target.tvOrderPrice = null;
        target.llPayType = null;
        target.llLoading = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
