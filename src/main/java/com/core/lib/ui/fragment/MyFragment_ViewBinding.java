/*
 * Butter Knife binding for MyFragment that connects its layout to the fragment's fields and click
 * handling. The constructor looks up each required view in source; Butter Knife's findRequiredView
 * throws if an id is missing. Some views are only stored in fields, some are stored and also get a
 * click listener, and some only get a listener. Every listener calls the same target.onClick(v).
 * Each clickable view is also kept in a private field of this class so that unbind can detach its
 * listener. unbind sets the fragment's fields to null, removes all listeners, and may run only
 * once.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.CircleImageView;
import com.core.lib.ui.widget.ItemView;

import unnamed.AppResources;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings were
     * already cleared.
     */
    private MyFragment target;

    /**
     * These 17 fields hold the clickable views only so that unbind can remove their listeners; the
     * fragment itself does not see them through this class.
     */
    private View civAvatarView;
    private View itemPersonalInfoView;
    private View itemDatingConditionsView;
    private View itemLabelView;
    private View itemVipView;
    private View itemTelephoneChargeView;
    private View itemStampView;
    private View itemWalletView;
    private View itemDiamondStoreLayoutView;
    private View tvAvatarAuthView;
    private View llAuthPhoneView;
    private View llAuthRealNameView;
    private View llAuthWechatView;
    private View itemSettingsView;
    private View itemFeedbackView;
    private View ctlUserBaseView;
    private View itemShareView;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // A single scratch variable reused for every clickable lookup below.
        View view;
        // Looking up the view and casting it are two separate steps because the same view is
        // needed both as the typed fragment field and as the target of the listener. The
        // description string appears in the error message if the view is missing.
        view = Utils.findRequiredView(source, AppResources.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
        target.civAvatar = Utils.castView(view, AppResources.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        civAvatarView = view;
        // Butter Knife's debouncing listener drops a click that comes right after another one, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Every clickable view calls the same onClick with the clicked view, so telling
                // the views apart is left to the fragment's onClick.
                target.onClick(v);
            }
        });
        // These display-only views get fields but no listeners, so unbind only needs to clear
        // them.
        target.ivVipLabel = Utils.findRequiredViewAsType(source, AppResources.id.iv_vip_label, "field 'ivVipLabel'", ImageView.class);
        target.ivNobleLabel = Utils.findRequiredViewAsType(source, AppResources.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
        target.itemGuardUserLayout = Utils.findRequiredViewAsType(source, AppResources.id.item_guard_user_layout, "field 'itemGuardUserLayout'", RelativeLayout.class);
        target.tvAgeHeightCity = Utils.findRequiredViewAsType(source, AppResources.id.tv_age_height_city, "field 'tvAgeHeightCity'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, AppResources.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, AppResources.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivHostLabel = Utils.findRequiredViewAsType(source, AppResources.id.iv_host_label, "field 'ivHostLabel'", ImageView.class);
        target.ivAuthRealName = Utils.findRequiredViewAsType(source, AppResources.id.iv_auth_real_name, "field 'ivAuthRealName'", ImageView.class);
        target.ivAuthPhone = Utils.findRequiredViewAsType(source, AppResources.id.iv_auth_phone, "field 'ivAuthPhone'", ImageView.class);
        // The field is named scrollView but is bound to the scroll_container id.
        target.scrollView = Utils.findRequiredViewAsType(source, AppResources.id.scroll_container, "field 'scrollView'", ScrollView.class);

        // The ItemView rows from here through itemWallet all follow the same pattern: find the
        // view, cast it, keep it for unbind, and attach a debouncing listener.
        view = Utils.findRequiredView(source, AppResources.id.item_personal_info, "field 'itemPersonalInfo' and method 'onClick'");
        target.itemPersonalInfo = Utils.castView(view, AppResources.id.item_personal_info, "field 'itemPersonalInfo'", ItemView.class);
        itemPersonalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_dating_conditions, "field 'itemDatingConditions' and method 'onClick'");
        target.itemDatingConditions = Utils.castView(view, AppResources.id.item_dating_conditions, "field 'itemDatingConditions'", ItemView.class);
        itemDatingConditionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        
        view = Utils.findRequiredView(source, AppResources.id.item_label, "field 'itemLabel' and method 'onClick'");
        target.itemLabel = Utils.castView(view, AppResources.id.item_label, "field 'itemLabel'", ItemView.class);
        itemLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_vip, "field 'itemVip' and method 'onClick'");
        target.itemVip = Utils.castView(view, AppResources.id.item_vip, "field 'itemVip'", ItemView.class);
        itemVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_telephone_charge, "field 'itemTelephoneCharge' and method 'onClick'");
        target.itemTelephoneCharge = Utils.castView(view, AppResources.id.item_telephone_charge, "field 'itemTelephoneCharge'", ItemView.class);
        itemTelephoneChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_stamp, "field 'itemStamp' and method 'onClick'");
        target.itemStamp = Utils.castView(view, AppResources.id.item_stamp, "field 'itemStamp'", ItemView.class);
        itemStampView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_wallet, "field 'itemWallet' and method 'onClick'");
        target.itemWallet = Utils.castView(view, AppResources.id.item_wallet, "field 'itemWallet'", ItemView.class);
        itemWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        
        // Bound as a field with no listener; tv_avatar_auth below gets a listener but no field.
        target.ctlAvatarAuth = Utils.findRequiredViewAsType(source, AppResources.id.ctl_avatar_auth, "field 'ctlAvatarAuth'", ConstraintLayout.class);

        // Unlike the ItemView rows above, this clickable view is cast to RelativeLayout.
        view = Utils.findRequiredView(source, AppResources.id.item_diamond_store_layout, "field 'itemDiamondStoreLayout' and method 'onClick'");
        target.itemDiamondStoreLayout = Utils.castView(view, AppResources.id.item_diamond_store_layout, "field 'itemDiamondStoreLayout'", RelativeLayout.class);
        itemDiamondStoreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // From here to the end, the views get a listener but no fragment field. The description
        // names only the method, and the private field is the only reference kept.
        view = Utils.findRequiredView(source, AppResources.id.tv_avatar_auth, "method 'onClick'");
        tvAvatarAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.ll_auth_phone, "method 'onClick'");
        llAuthPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.ll_auth_real_name, "method 'onClick'");
        llAuthRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.ll_auth_wechat, "method 'onClick'");
        llAuthWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_settings, "method 'onClick'");
        itemSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, AppResources.id.item_feedback, "method 'onClick'");
        itemFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // The user base block is clickable as a whole, apart from the fields bound inside it.
        view = Utils.findRequiredView(source, AppResources.id.ctl_user_base, "method 'onClick'");
        ctlUserBaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // This is the last binding. A new clickable view needs its own private field here and
        // matching cleanup in unbind.
        view = Utils.findRequiredView(source, AppResources.id.item_share, "method 'onClick'");
        itemShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is set to null.
        MyFragment target = this.target;
        // A second unbind, or one after a failed constructor, reaches this check and throws
        // instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call is rejected by the check above.
        this.target = null;

        // Sets all 20 fragment fields that the constructor assigned back to null, so the fragment
        // stops holding the destroyed views.
        target.civAvatar = null;
        target.ivVipLabel = null;
        target.ivNobleLabel = null;
        target.itemGuardUserLayout = null;
        target.tvAgeHeightCity = null;
        target.tvUserId = null;
        target.tvNickname = null;
        target.ivHostLabel = null;
        target.ivAuthRealName = null;
        target.ivAuthPhone = null;
        target.scrollView = null;
        target.itemPersonalInfo = null;
        target.itemDatingConditions = null;
        target.itemLabel = null;
        target.itemVip = null;
        target.itemTelephoneCharge = null;
        target.itemStamp = null;
        target.itemWallet = null;
        target.ctlAvatarAuth = null;
        target.itemDiamondStoreLayout = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a view that stayed attached would keep the fragment reachable.
        civAvatarView.setOnClickListener(null);
        civAvatarView = null;
        itemPersonalInfoView.setOnClickListener(null);
        itemPersonalInfoView = null;
        itemDatingConditionsView.setOnClickListener(null);
        itemDatingConditionsView = null;
        itemLabelView.setOnClickListener(null);
        itemLabelView = null;
        itemVipView.setOnClickListener(null);
        itemVipView = null;
        itemTelephoneChargeView.setOnClickListener(null);
        itemTelephoneChargeView = null;
        itemStampView.setOnClickListener(null);
        itemStampView = null;
        itemWalletView.setOnClickListener(null);
        itemWalletView = null;
        itemDiamondStoreLayoutView.setOnClickListener(null);
        itemDiamondStoreLayoutView = null;
        // The listener-only views are cleaned up the same way as the ones that also have fragment
        // fields.
        tvAvatarAuthView.setOnClickListener(null);
        tvAvatarAuthView = null;
        llAuthPhoneView.setOnClickListener(null);
        llAuthPhoneView = null;
        llAuthRealNameView.setOnClickListener(null);
        llAuthRealNameView = null;
        llAuthWechatView.setOnClickListener(null);
        llAuthWechatView = null;
        itemSettingsView.setOnClickListener(null);
        itemSettingsView = null;
        itemFeedbackView.setOnClickListener(null);
        itemFeedbackView = null;
        ctlUserBaseView.setOnClickListener(null);
        ctlUserBaseView = null;
        // Removing this last listener leaves none of the views from the constructor with a
        // listener.
        itemShareView.setOnClickListener(null);
        itemShareView = null;
    }
}
