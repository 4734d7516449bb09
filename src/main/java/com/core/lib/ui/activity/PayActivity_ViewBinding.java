/*
 * ButterKnife view binding for PayActivity. The two pay rows and the phone-description row are
 * looked up with findViewById, cast with Utils.castView and given a DebouncingOnClickListener that
 * forwards to PayActivity.onClick, which switches on the view id. The other fields use optional
 * lookups, so a view missing from the layout leaves its field null instead of throwing. Each
 * clickable view is also kept in a field of this binding, because unbind must reach those views to
 * remove their listeners after the target's fields have been cleared.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.MyDeleteLineTextView;

import unnamed.AppResources;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * alipayView, wxPayView and phoneDesView exist only so unbind can detach their listeners.
   */
  private View alipayView;

  private View wxPayView;

  private View phoneDesView;

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    View view;
    // setOnClickListener is called on the lookup result directly, so all three clickable ids must
    // be present in the layout.
    view = source.findViewById(AppResources.id.pay_activity_rl_alipay);
    target.rlAlipay = Utils.castView(view, AppResources.id.pay_activity_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    alipayView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from calling
    // startPayment twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = source.findViewById(AppResources.id.pay_activity_rl_wx_pay);
    target.rlWeChatPay = Utils.castView(view, AppResources.id.pay_activity_rl_wx_pay, "field 'rlWeChatPay'", RelativeLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional lookups: the text, web, input and banner fields may end up null, which
    // PayActivity's own null check on mPhoneNum relies on.
    target.tvService = Utils.findOptionalViewAsType(source, AppResources.id.pay_activity_tv_purchase_product, "field 'tvService'", TextView.class);
    target.tvMoney = Utils.findOptionalViewAsType(source, AppResources.id.pay_activity_tv_purchase_money, "field 'tvMoney'", TextView.class);
    target.tvAliPresent = Utils.findOptionalViewAsType(source, AppResources.id.tv_alipay_present, "field 'tvAliPresent'", TextView.class);
    target.tvWeixinPresent = Utils.findOptionalViewAsType(source, AppResources.id.tv_weixin_present, "field 'tvWeixinPresent'", TextView.class);
    target.webView = Utils.findOptionalViewAsType(source, AppResources.id.wv_pay_h5, "field 'webView'", WebView.class);
    view = source.findViewById(AppResources.id.ll_phone_des);
    target.ll_phone_des = Utils.castView(view, AppResources.id.ll_phone_des, "field 'll_phone_des'", LinearLayout.class);
    phoneDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneNum = Utils.findOptionalViewAsType(source, AppResources.id.et_input_phone, "field 'mPhoneNum'", EditText.class);
    target.ivNobleBanner = Utils.findOptionalViewAsType(source, AppResources.id.iv_noble_banner, "field 'ivNobleBanner'", ImageView.class);
    target.llInput = Utils.findOptionalViewAsType(source, AppResources.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.mMyTextView = Utils.findOptionalViewAsType(source, AppResources.id.mMyTextView, "field 'mMyTextView'", MyDeleteLineTextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlipay = null;
    target.rlWeChatPay = null;
    target.tvService = null;
    target.tvMoney = null;
    target.tvAliPresent = null;
    target.tvWeixinPresent = null;
    target.webView = null;
    target.ll_phone_des = null;
    target.mPhoneNum = null;
    target.ivNobleBanner = null;
    target.llInput = null;
    target.mMyTextView = null;

    // Listeners are removed last, after the target's fields are nulled, so the views no longer
    // hold listeners that call back into the activity.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    phoneDesView.setOnClickListener(null);
    phoneDesView = null;
  }
}
