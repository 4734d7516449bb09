/*
 * Binds HarassmentRemindDialog's five view fields to the inflated layout and routes both button
 * taps to its onClick, which tells the buttons apart by id. Each lookup is required and typed, so
 * a layout without one of these ids fails at bind time. unbind nulls the fields and detaches the
 * two listeners, and it works only once.
 */
package com.core.lib.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.R;

public class HarassmentRemindDialog_ViewBinding implements Unbinder {
    private HarassmentRemindDialog target;

    /**
     * The button views are held so that unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View leftButtonView;
    private View rightButtonView;

    public HarassmentRemindDialog_ViewBinding(final HarassmentRemindDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of a different type, throws, and the quoted description appears
        // in the error message.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_common_left_button, "field 'tvLeftButton' and method 'onClick'");
        target.tvLeftButton = Utils.castView(view, R.id.tv_common_left_button, "field 'tvLeftButton'", TextView.class);
        leftButtonView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_common_right_button, "field 'tvRightButton' and method 'onClick'");
        target.tvRightButton = Utils.castView(view, R.id.tv_common_right_button, "field 'tvRightButton'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HarassmentRemindDialog target = this.target;
        // this.target is cleared below, so a repeated unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvLeftButton = null;
        target.tvRightButton = null;

        // Removing the listeners lets the dialog be collected even if the views outlive it.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
