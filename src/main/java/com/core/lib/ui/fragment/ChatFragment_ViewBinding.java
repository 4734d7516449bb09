/*
 * Binds ChatFragment's chat screen views to their layout ids and forwards six tappable views to
 * one handler, onViewClicked. That handler receives the tapped View and must tell the views apart
 * by id. The constructor assigns the fields in layout order, and each lookup throws if its id is
 * missing or has the wrong type. unbind runs once: it nulls all eighteen fields, then detaches and
 * releases the six listener views.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.DrawableCenterTextView;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.ui.widget.recorder.AudioRecorderButton;
import com.core.lib.ui.widget.roundprogressbar.RxTextRoundProgress;

import unnamed.R;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    /**
     * These six views are the ones given click listeners, and they are kept only so that unbind
     * can detach them.
     */
    private View sendView;
    private View addView;
    private View vipInterceptView;
    private View giftView;
    private View callLayoutView;
    private View moreView;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        // This field is typed as a plain RecyclerView, while bottomMoreLayout and
        // replyRecyclerView are bound as the library's IRecyclerView.
        target.irvRecycleview = Utils.findRequiredViewAsType(source, R.id.irv_recycleview, "field 'irvRecycleview'", RecyclerView.class);
        target.match_view = Utils.findRequiredViewAsType(source, R.id.match_view, "field 'match_view'", RxTextRoundProgress.class);
        target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etChatInput'", EditText.class);
        // The send button is both stored in a field and wired to onViewClicked. The quoted text
        // names both in the error message if the lookup fails.
        view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'tvChatSend' and method 'onViewClicked'");
        target.tvChatSend = Utils.castView(view, R.id.tv_chat_send, "field 'tvChatSend'", TextView.class);
        sendView = view;
        // The debouncing listener drops a tap arriving before the previous one has been handled,
        // so a quick double tap on send reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomMoreLayout = Utils.findRequiredViewAsType(source, R.id.bottom_more_layout, "field 'bottomMoreLayout'", IRecyclerView.class);
        target.addFriendsText = Utils.findRequiredViewAsType(source, R.id.add_friends_text, "field 'addFriendsText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        // btn_add is cast to TextView, so the layout must use a TextView or a subclass of it for
        // this id.
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbInputState = Utils.findRequiredViewAsType(source, R.id.cb_input_state, "field 'cbInputState'", CheckBox.class);
        target.btnRecorder = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'btnRecorder'", AudioRecorderButton.class);
        target.qaView = Utils.findRequiredViewAsType(source, R.id.chat_activity_bottom_view, "field 'qaView'", TextView.class);
        target.waiteReply = Utils.findRequiredViewAsType(source, R.id.btn_write_report, "field 'waiteReply'", Button.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
        // The VIP intercept view is a DrawableCenterTextView that is both stored in a field and
        // clickable, unlike btnOnlineCustomer, which is bound without a listener.
        view = Utils.findRequiredView(source, R.id.btn_vip_intercept, "field 'vipIntercept' and method 'onViewClicked'");
        target.vipIntercept = Utils.castView(view, R.id.btn_vip_intercept, "field 'vipIntercept'", DrawableCenterTextView.class);
        vipInterceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.btn_online_customer, "field 'btnOnlineCustomer'", DrawableCenterTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
        target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageButton.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnCallLayout is a plain View field, so no cast is needed. One lookup fills the field,
        // the saved listener view and the local variable.
        callLayoutView = target.btnCallLayout = view = Utils.findRequiredView(source, R.id.btn_call_layout, "field 'btnCallLayout' and method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnCall is only stored and gets no listener here, so its taps are not forwarded to
        // onViewClicked.
        target.btnCall = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
        target.replyRecyclerView = Utils.findRequiredViewAsType(source, R.id.irv_reply_view, "field 'replyRecyclerView'", IRecyclerView.class);
        // btn_more has no field and is bound only for its click, so ChatFragment can reach it only
        // through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.irvRecycleview = null;
        target.match_view = null;
        target.etChatInput = null;
        target.tvChatSend = null;
        target.bottomMoreLayout = null;
        target.addFriendsText = null;
        target.btnAdd = null;
        target.cbInputState = null;
        target.btnRecorder = null;
        target.qaView = null;
        target.waiteReply = null;
        target.inputLayout = null;
        target.vipIntercept = null;
        target.btnOnlineCustomer = null;
        target.btnGift = null;
        target.btnCallLayout = null;
        target.btnCall = null;
        target.replyRecyclerView = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back to the fragment through this binding.
        sendView.setOnClickListener(null);
        sendView = null;
        addView.setOnClickListener(null);
        addView = null;
        vipInterceptView.setOnClickListener(null);
        vipInterceptView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        callLayoutView.setOnClickListener(null);
        callLayoutView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
