/*
 * Connects DatingVipInviteActivity to its layout. It fills the three view fields and routes taps
 * on the refuse and accept buttons to the activity's onClick, then undoes all of that in unbind.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.CircleImageView;

import unnamed.AppResources;

public class DatingVipInviteActivity_ViewBinding implements Unbinder {
    private DatingVipInviteActivity target;

    private View viewRefuse;
    private View viewAccept;

    public DatingVipInviteActivity_ViewBinding(DatingVipInviteActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave a field null, rather than throwing, when the layout lacks that
        // id.
        target.civMatchmakerAvatar = Utils.findOptionalViewAsType(source, AppResources.id.civ_matchmaker_avatar, "field 'civMatchmakerAvatar'", CircleImageView.class);
        target.tvMatchmakerName = Utils.findOptionalViewAsType(source, AppResources.id.tv_matchmaker_name, "field 'tvMatchmakerName'", TextView.class);
        target.tvMatchmakerInfo = Utils.findOptionalViewAsType(source, AppResources.id.tv_matchmaker_info, "field 'tvMatchmakerInfo'", TextView.class);
        // The two buttons are looked up without the optional check, so the layout must contain
        // both ids before setOnClickListener runs.
        view = source.findViewById(AppResources.id.iv_refuse);
        viewRefuse = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap on accept does not
        // run the accept logic twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = source.findViewById(AppResources.id.iv_accept);
        viewAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DatingVipInviteActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.civMatchmakerAvatar = null;
        target.tvMatchmakerName = null;
        target.tvMatchmakerInfo = null;

        // Clearing the listeners drops the button views' references to the activity once the
        // bindings end.
        viewRefuse.setOnClickListener(null);
        viewRefuse = null;
        viewAccept.setOnClickListener(null);
        viewAccept = null;
    }
}
