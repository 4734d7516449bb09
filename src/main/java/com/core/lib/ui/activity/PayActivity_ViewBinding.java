package com.core.lib.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.core.lib.ui.widget.MyDeleteLineTextView;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds PayActivity's views and forwards clicks on the Alipay, WeChat Pay and phone-fee rows to
 * PayActivity.onClick, which switches on the view id.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View alipayView;

  private View wxPayView;

  private View phoneDesView;

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same object is both cast into the field and
    // given the click listener.
    view = ViewFinder.findView(source, AppResources.id.pay_activity_rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = ViewFinder.castView(view, AppResources.id.pay_activity_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    alipayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, AppResources.id.pay_activity_rl_wx_pay, "field 'rlWeChatPay' and method 'onClick'");
    target.rlWeChatPay = ViewFinder.castView(view, AppResources.id.pay_activity_rl_wx_pay, "field 'rlWeChatPay'", RelativeLayout.class);
    wxPayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without click handling are found and cast in one step. Each id must match the
    // @BindView id in PayActivity.
    target.tvService = ViewFinder.findViewAs(source, AppResources.id.pay_activity_tv_purchase_product, "field 'tvService'", TextView.class);
    target.tvMoney = ViewFinder.findViewAs(source, AppResources.id.pay_activity_tv_purchase_money, "field 'tvMoney'", TextView.class);
    target.tvAliPresent = ViewFinder.findViewAs(source, AppResources.id.tv_alipay_present, "field 'tvAliPresent'", TextView.class);
    target.tvWeixinPresent = ViewFinder.findViewAs(source, AppResources.id.tv_weixin_present, "field 'tvWeixinPresent'", TextView.class);
    target.webView = ViewFinder.findViewAs(source, AppResources.id.wv_pay_h5, "field 'webView'", WebView.class);
    // Clicks on this row open PhoneFeeDesActivity through onClick.
    view = ViewFinder.findView(source, AppResources.id.ll_phone_des, "field 'll_phone_des' and method 'onClick'");
    target.ll_phone_des = ViewFinder.castView(view, AppResources.id.ll_phone_des, "field 'll_phone_des'", LinearLayout.class);
    phoneDesView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneNum = ViewFinder.findViewAs(source, AppResources.id.et_input_phone, "field 'mPhoneNum'", EditText.class);
    target.ivNobleBanner = ViewFinder.findViewAs(source, AppResources.id.iv_noble_banner, "field 'ivNobleBanner'", ImageView.class);
    target.llInput = ViewFinder.findViewAs(source, AppResources.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.mMyTextView = ViewFinder.findViewAs(source, AppResources.id.mMyTextView, "field 'mMyTextView'", MyDeleteLineTextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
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

    alipayView.setOnClickListener(null);
    alipayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    phoneDesView.setOnClickListener(null);
    phoneDesView = null;
  }
}
