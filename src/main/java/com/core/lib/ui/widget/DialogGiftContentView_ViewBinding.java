/*
 * Binds DialogGiftContentView's fields to views in its layout and sends taps on the give and
 * recharge buttons to its onClick. The recharge button gets a listener but no field; it is kept
 * only in rechargeView so unbind can remove that listener. unbind clears every bound field and
 * listener, and throws if run a second time.
 */
package com.core.lib.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.CircleImageView;
import com.hhl.recyclerviewindicator.CirclePageIndicator;

import unnamed.AppResources;

public class DialogGiftContentView_ViewBinding implements Unbinder {
    private DialogGiftContentView target;

    private View giveView;

    private View rechargeView;

    public DialogGiftContentView_ViewBinding(DialogGiftContentView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class, naming the
        // field in the message.
        target.civAvatar = Utils.findRequiredViewAsType(source, AppResources.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, AppResources.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvGiveGiftAddFriendTips = Utils.findRequiredViewAsType(source, AppResources.id.tv_give_gift_add_friend_tips, "field 'tvGiveGiftAddFriendTips'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, AppResources.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, AppResources.id.cpi_page_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        view = Utils.findRequiredView(source, AppResources.id.btn_give, "field 'btnGive' and method 'onClick'");
        target.btnGive = Utils.castView(view, AppResources.id.btn_give, "field 'btnGive'", Button.class);
        giveView = view;
        // Debounced: a second quick tap on give is ignored until a runnable posted to the main
        // thread turns clicks back on, so the gift callback runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.id.btn_recharge, "method 'onClick'");
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogGiftContentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of touching released views.
        this.target = null;

        target.civAvatar = null;
        target.tvNickname = null;
        target.tvGiveGiftAddFriendTips = null;
        target.tvBalance = null;
        target.recyclerView = null;
        target.circlePageIndicator = null;
        target.btnGive = null;
        // Removing the listeners drops their captured reference to the target view.
        giveView.setOnClickListener(null);
        giveView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
