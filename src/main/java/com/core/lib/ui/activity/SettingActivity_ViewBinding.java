/*
 * Binds SettingActivity's views by id. Four views are assigned to the activity's fields, and five
 * clickable views get debouncing listeners that all call the same onClick. The binding keeps the
 * target and the clicked views so unbind can later null the fields and detach every listener.
 * unbind may run only once.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * unbind clears this field and uses it as the marker that the bindings are still live.
     */
    private SettingActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException naming this description when the id is
        // missing from the layout, so a renamed id fails at bind time rather than as a null later.
        View view = Utils.findRequiredView(source, AppResources.id.tv_setting_version_name, "field 'tvVersionStatus' and method 'onClick'");
        target.tvVersionStatus = Utils.castView(view, AppResources.id.tv_setting_version_name, "field 'tvVersionStatus'", TextView.class);
        this.view = view;
        // Butterknife's DebouncingOnClickListener ignores clicks until its posted re-enable runs,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The switch gets only a field; its change listener is set in SettingActivity.initViews.
        target.switchDisturb = Utils.findRequiredViewAsType(source, AppResources.id.switch_disturb, "field 'switchDisturb'", Switch.class);
        View view2 = Utils.findRequiredView(source, AppResources.id.btn_log_out, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = Utils.castView(view2, AppResources.id.btn_log_out, "field 'btnLogout'", Button.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, AppResources.id.rl_live_config, "field 'rlLivePushConfig' and method 'onClick'");
        target.rlLivePushConfig = Utils.castView(view3, AppResources.id.rl_live_config, "field 'rlLivePushConfig'", RelativeLayout.class);
        this.view3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two rows have no field and are looked up only to attach the click listener.
        View view4 = Utils.findRequiredView(source, AppResources.id.rl_black_list, "method 'onClick'");
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, AppResources.id.tv_reg_protocol, "method 'onClick'");
        this.view5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionStatus = null;
        target.switchDisturb = null;
        target.btnLogout = null;
        target.rlLivePushConfig = null;

        // The listeners are removed so these views no longer hold the anonymous classes that
        // reference the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
