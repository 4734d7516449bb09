/*
 * Attaches click handling for the register screen's five views when built over the fragment's
 * inflated view. No fragment fields are set. Each view is stored so that unbind can later detach
 * its listener, and unbind may run only once.
 */
package com.core.lib.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

/**
 * Binds clicks only. tv_reg_protocol, btn_fast_login, btn_other_login, btn_wx_login and
 * btn_phone_login all route to RegisterFragment.onClick.
 */
public class RegisterFragment_ViewBinding implements Unbinder {

  /**
   * Non-null while bound. It is cleared first in unbind, so a repeat call throws.
   */
  private RegisterFragment target;

  /**
   * These views are kept only so unbind can reach them again.
   */
  private View tvRegProtocolView;
  private View btnFastLoginView;
  private View btnOtherLoginView;
  private View btnWxLoginView;
  private View btnPhoneLoginView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, and the text names the handler method in the error.
    view = Utils.findRequiredView(source, AppResources.id.tv_reg_protocol, "method 'onClick'");
    tvRegProtocolView = view;
    // ButterKnife's debouncing listener drops a rapid second click, so one tap cannot start the
    // same login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        // Each anonymous listener captures the final target, which keeps the fragment reachable
        // until unbind removes the listener.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_fast_login, "method 'onClick'");
    btnFastLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_other_login, "method 'onClick'");
    btnOtherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_wx_login, "method 'onClick'");
    btnWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_phone_login, "method 'onClick'");
    btnPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // The target is checked and cleared before any view is touched, so a second call fails without
    // side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its captured reference to the fragment. Nulling the field
    // releases the view.
    tvRegProtocolView.setOnClickListener(null);
    tvRegProtocolView = null;
    btnFastLoginView.setOnClickListener(null);
    btnFastLoginView = null;
    btnOtherLoginView.setOnClickListener(null);
    btnOtherLoginView = null;
    btnWxLoginView.setOnClickListener(null);
    btnWxLoginView = null;
    btnPhoneLoginView.setOnClickListener(null);
    btnPhoneLoginView = null;
  }
}
