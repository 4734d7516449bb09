/*
 * Binds a RecommendFragment to its inflated view. It looks up the recycler view, the bottom bar
 * layout and the gift button into the fragment's fields, and sends clicks on the gift, unlike and
 * like buttons to the fragment's single onClick. The three clickable views are kept so that unbind
 * can detach their listeners and null the fields. Bindings can be cleared only once.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class RecommendFragment_ViewBinding implements Unbinder {

  /**
   * Non-null while bound. Unbind clears it first, so a second unbind sees null and throws.
   */
  private RecommendFragment target;

  /**
   * These are held only so unbind can remove their click listeners. Unlike and like have no field
   * on the fragment.
   */
  private View btnGiftView;
  private View btnUnlikeView;
  private View btnLikeView;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.sfav_recommended = Utils
        .<RecyclerView>findRequiredViewAsType(
            source, AppResources.id.sfav_recommended,
            "field 'sfav_recommended'", RecyclerView.class);
    target.bottomActionBarLayout = Utils
        .<LinearLayout>findRequiredViewAsType(
            source, AppResources.id.bottom_action_bar_layout,
            "field 'bottomActionBarLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the btnGift field and the click listener, so the description names
    // both.
    view = Utils.findRequiredView(source, AppResources.id.btn_gift,
        "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils
        .<TextView>castView(view, AppResources.id.btn_gift,
        "field 'btnGift'", TextView.class);
    btnGiftView = view;
    // ButterKnife's debouncing listener drops a rapid second click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Unlike and like get only a listener, with no fragment field.
    view = Utils.findRequiredView(source, AppResources.id.btn_unlike, "method 'onClick'");
    btnUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_like, "method 'onClick'");
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfav_recommended = null;
    target.bottomActionBarLayout = null;
    target.btnGift = null;

    // Clearing the listeners drops each listener's captured reference to the fragment.
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnUnlikeView.setOnClickListener(null);
    btnUnlikeView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
  }
}
