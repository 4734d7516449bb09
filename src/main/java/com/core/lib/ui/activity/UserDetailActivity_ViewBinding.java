/*
 * Wires a UserDetailActivity to its profile layout. The constructor fills dozens of the activity's
 * view fields by id, from the scroll view and photo banner through the label/value profile rows to
 * the call buttons and online-status views. It also registers click listeners on nine views, and
 * every listener forwards to the same target.onClick(View), so the activity tells them apart by
 * the View it receives. unbind() nulls all those fields, removes the listeners and can run only
 * once.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.ui.widget.banner2.PhotoBannerView;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as a repeated call.
   */
  private UserDetailActivity target;

  /**
   * The nine view fields below keep each view that got a click listener, so unbind() can remove
   * it. Two of those views are not held under a matching activity field: iv_back_user_detail has
   * no field at all, and iv_user_info_more is stored as flMore.
   */
  private View viewCtlMoment;

  private View viewBtnWatchList;

  private View viewBtnSayHi;

  private View viewIvUserInfoMore;

  private View viewTvUserId;

  private View viewBtnVipIntercept;

  private View viewTvNickname;

  private View viewIvUserInfoShare;

  private View viewIvBackUserDetail;

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws with the quoted description if the id is missing or
    // the view is not of the given class. The layout must therefore contain every id used here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // photoBanner is typed as PhotoBannerView, so the view at photo_banner must be that widget or
    // a subclass of it.
    target.photoBanner = Utils.findRequiredViewAsType(source, R.id.photo_banner, "field 'photoBanner'", PhotoBannerView.class);
    // A view that is both a field and a click target is fetched once as a View, kept for unbind,
    // given a listener and cast from that same view into the field.
    view = Utils.findRequiredView(source, R.id.ctl_moment, "field 'ctlMoment' and method 'onClick'");
    target.ctlMoment = Utils.findRequiredViewAsType(view, R.id.ctl_moment, "field 'ctlMoment'", ConstraintLayout.class);
    viewCtlMoment = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread's next pass
    // after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are display-only fields; of the moment views, only the ctlMoment container takes
    // clicks.
    target.tvMomentCount = Utils.findRequiredViewAsType(source, R.id.tv_moment_count, "field 'tvMomentCount'", TextView.class);
    // momentRecyclerView and irvPhotos use the library's IRecyclerView, while recyclerView below
    // is a plain RecyclerView; the layout's classes must match these types.
    target.momentRecyclerView = Utils.findRequiredViewAsType(source, R.id.irv_moment, "field 'momentRecyclerView'", IRecyclerView.class);
    // The female and male sex labels are separate TextViews, and both are bound whichever one the
    // activity ends up showing.
    target.tvLabelSexFemale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_female, "field 'tvLabelSexFemale'", TextView.class);
    target.tvLabelSexMale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_male, "field 'tvLabelSexMale'", TextView.class);
    target.tvLabelHeight = Utils.findRequiredViewAsType(source, R.id.tv_label_height, "field 'tvLabelHeight'", TextView.class);
    // The VIP, noble and two authentication badges are ImageViews bound as plain fields with no
    // listeners.
    target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
    target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
    target.ivLabelAuthRealName = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_real_name, "field 'ivLabelAuthRealName'", ImageView.class);
    target.ivLabelAuthPhone = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_phone, "field 'ivLabelAuthPhone'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // tvUserId and tvNickname are text views that also take clicks through the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onClick'");
    target.tvUserId = Utils.findRequiredViewAsType(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    viewTvUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserInfoLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_info_label, "field 'tvUserInfoLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The profile rows below come in label/value pairs of TextViews. The hobby row instead puts
    // its values in a FlexboxLayout.
    target.tvInnerVoice = Utils.findRequiredViewAsType(source, R.id.tv_inner_voice, "field 'tvInnerVoice'", TextView.class);
    target.tvInnerVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_inner_voice_value, "field 'tvInnerVoiceValue'", TextView.class);
    target.tvEduLabel = Utils.findRequiredViewAsType(source, R.id.tv_edu_label, "field 'tvEduLabel'", TextView.class);
    target.tvEduValue = Utils.findRequiredViewAsType(source, R.id.tv_edu_value, "field 'tvEduValue'", TextView.class);
    target.tvProfessionalLabel = Utils.findRequiredViewAsType(source, R.id.tv_professional_label, "field 'tvProfessionalLabel'", TextView.class);
    target.tvProfessionalValue = Utils.findRequiredViewAsType(source, R.id.tv_professional_value, "field 'tvProfessionalValue'", TextView.class);
    target.tvMarriageLabel = Utils.findRequiredViewAsType(source, R.id.tv_marriage_label, "field 'tvMarriageLabel'", TextView.class);
    target.tvMarriageValue = Utils.findRequiredViewAsType(source, R.id.tv_marriage_value, "field 'tvMarriageValue'", TextView.class);
    target.tvIncomeLabel = Utils.findRequiredViewAsType(source, R.id.tv_income_label, "field 'tvIncomeLabel'", TextView.class);
    target.tvIncomeValue = Utils.findRequiredViewAsType(source, R.id.tv_income_value, "field 'tvIncomeValue'", TextView.class);
    target.tvHouseStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_house_status_label, "field 'tvHouseStatusLabel'", TextView.class);
    target.tvHouseStatusValue = Utils.findRequiredViewAsType(source, R.id.tv_house_status_value, "field 'tvHouseStatusValue'", TextView.class);
    target.tvCharmPartLabel = Utils.findRequiredViewAsType(source, R.id.tv_charm_part_label, "field 'tvCharmPartLabel'", TextView.class);
    target.tvCharmPartValue = Utils.findRequiredViewAsType(source, R.id.tv_charm_part_value, "field 'tvCharmPartValue'", TextView.class);
    target.tvBloodTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_blood_type_label, "field 'tvBloodTypeLabel'", TextView.class);
    target.tvBloodTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_type_value, "field 'tvBloodTypeValue'", TextView.class);
    target.tvLiveWithParentsLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_with_parents_label, "field 'tvLiveWithParentsLabel'", TextView.class);
    target.tvLiveWithParentsValue = Utils.findRequiredViewAsType(source, R.id.tv_live_with_parents_value, "field 'tvLiveWithParentsValue'", TextView.class);
    target.tvPremaritalCohabitationLabel = Utils.findRequiredViewAsType(source, R.id.tv_premarital_cohabitation_label, "field 'tvPremaritalCohabitationLabel'", TextView.class);
    target.tvPremaritalCohabitationValue = Utils.findRequiredViewAsType(source, R.id.tv_premarital_cohabitation_value, "field 'tvPremaritalCohabitationValue'", TextView.class);
    target.tvPersonalsConditionsLabel = Utils.findRequiredViewAsType(source, R.id.tv_personals_conditions_label, "field 'tvPersonalsConditionsLabel'", TextView.class);
    target.tvPersonalsConditionsValue = Utils.findRequiredViewAsType(source, R.id.tv_personals_conditions_value, "field 'tvPersonalsConditionsValue'", TextView.class);
    target.tvHobbyCharacteristicsLabel = Utils.findRequiredViewAsType(source, R.id.tv_hobby_characteristics_label, "field 'tvHobbyCharacteristicsLabel'", TextView.class);
    target.flexboxHobbyWithCharacteristics = Utils.findRequiredViewAsType(source, R.id.flexbox_hobby_with_characteristics, "field 'flexboxHobbyWithCharacteristics'", FlexboxLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // ctlGift is bound as a ConstraintLayout field with no listener.
    target.ctlGift = Utils.findRequiredViewAsType(source, R.id.ctl_gift, "field 'ctlGift'", ConstraintLayout.class);
    // btnWatchList is a Button and a click target, and its view is also kept in viewBtnWatchList.
    view = Utils.findRequiredView(source, R.id.btn_watch_list, "field 'btnWatchList' and method 'onClick'");
    target.btnWatchList = Utils.findRequiredViewAsType(view, R.id.btn_watch_list, "field 'btnWatchList'", Button.class);
    viewBtnWatchList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The iv_user_info_more id goes into a field named flMore, typed as ImageView.
    view = Utils.findRequiredView(source, R.id.iv_user_info_more, "field 'flMore' and method 'onClick'");
    target.flMore = Utils.findRequiredViewAsType(view, R.id.iv_user_info_more, "field 'flMore'", ImageView.class);
    viewIvUserInfoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The video and voice call buttons are bound as fields only; no listener is set on them here.
    target.ibVideoCall = Utils.findRequiredViewAsType(source, R.id.ib_video_call, "field 'ibVideoCall'", ImageButton.class);
    target.ibVoiceCall = Utils.findRequiredViewAsType(source, R.id.ib_voice_call, "field 'ibVoiceCall'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_say_hi, "field 'btnSayHi' and method 'onClick'");
    // btnSayHi is typed as TextView, so any TextView subclass in the layout, including a Button,
    // passes the cast.
    target.btnSayHi = Utils.findRequiredViewAsType(view, R.id.btn_say_hi, "field 'btnSayHi'", TextView.class);
    viewBtnSayHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the other clickable views, ivUserInfoShare calls onClick(v) with itself as v.
    view = Utils.findRequiredView(source, R.id.iv_user_info_share, "field 'ivUserInfoShare' and method 'onClick'");
    target.ivUserInfoShare = Utils.findRequiredViewAsType(view, R.id.iv_user_info_share, "field 'ivUserInfoShare'", ImageView.class);
    viewIvUserInfoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The host label, online status text, anchor status icon and its LinearLayout are display-only
    // fields.
    target.ivHostLabel = Utils.findRequiredViewAsType(source, R.id.iv_host_label, "field 'ivHostLabel'", ImageView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.ivAnchorOnlineStatus = Utils.findRequiredViewAsType(source, R.id.iv_anchor_online_status, "field 'ivAnchorOnlineStatus'", ImageView.class);
    target.llAnchorOnlineStatus = Utils.findRequiredViewAsType(source, R.id.ll_anchor_online_status, "field 'llAnchorOnlineStatus'", LinearLayout.class);
    // The photo section's count text, its container, the IRecyclerView list and ctlPhotos are
    // bound without listeners.
    target.tvPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_photos_count, "field 'tvPhotosCount'", TextView.class);
    target.llPhotosCount = Utils.findRequiredViewAsType(source, R.id.ll_photos_count, "field 'llPhotosCount'", LinearLayout.class);
    target.irvPhotos = Utils.findRequiredViewAsType(source, R.id.irv_photos, "field 'irvPhotos'", IRecyclerView.class);
    target.ctlPhotos = Utils.findRequiredViewAsType(source, R.id.ctl_photos, "field 'ctlPhotos'", ConstraintLayout.class);
    // btn_vip_intercept is stored without a cast, so the vipIntercept field holds a plain View.
    view = Utils.findRequiredView(source, R.id.btn_vip_intercept, "field 'vipIntercept' and method 'onClick'");
    target.vipIntercept = view;
    viewBtnVipIntercept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back_user_detail gets a listener but no activity field, so only viewIvBackUserDetail
    // keeps it.
    view = Utils.findRequiredView(source, R.id.iv_back_user_detail, "method 'onClick'");
    viewIvBackUserDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // Calling unbind() twice throws here. The local copy lets the fields below be cleared after
    // this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout once the binding
    // ends; any later use of them in the activity meets null.
    target.scrollView = null;
    target.photoBanner = null;
    target.ctlMoment = null;
    target.tvMomentCount = null;
    target.momentRecyclerView = null;
    target.tvLabelSexFemale = null;
    target.tvLabelSexMale = null;
    target.tvLabelHeight = null;
    target.ivLabelVip = null;
    target.ivNobleLabel = null;
    target.ivLabelAuthRealName = null;
    target.ivLabelAuthPhone = null;
    target.tvLocation = null;
    target.tvUserId = null;
    target.tvUserInfoLabel = null;
    target.tvNickname = null;
    target.tvInnerVoice = null;
    target.tvInnerVoiceValue = null;
    target.tvEduLabel = null;
    target.tvEduValue = null;
    target.tvProfessionalLabel = null;
    target.tvProfessionalValue = null;
    target.tvMarriageLabel = null;
    target.tvMarriageValue = null;
    target.tvIncomeLabel = null;
    target.tvIncomeValue = null;
    target.tvHouseStatusLabel = null;
    target.tvHouseStatusValue = null;
    target.tvCharmPartLabel = null;
    target.tvCharmPartValue = null;
    target.tvBloodTypeLabel = null;
    target.tvBloodTypeValue = null;
    target.tvLiveWithParentsLabel = null;
    target.tvLiveWithParentsValue = null;
    target.tvPremaritalCohabitationLabel = null;
    target.tvPremaritalCohabitationValue = null;
    target.tvPersonalsConditionsLabel = null;
    target.tvPersonalsConditionsValue = null;
    target.tvHobbyCharacteristicsLabel = null;
    target.flexboxHobbyWithCharacteristics = null;
    target.recyclerView = null;
    target.ctlGift = null;
    target.btnWatchList = null;
    target.flMore = null;
    target.ibVideoCall = null;
    target.ibVoiceCall = null;
    target.btnSayHi = null;
    target.ivUserInfoShare = null;
    target.ivHostLabel = null;
    target.tvOnlineStatus = null;
    target.ivAnchorOnlineStatus = null;
    target.llAnchorOnlineStatus = null;
    target.tvPhotosCount = null;
    target.llPhotosCount = null;
    target.irvPhotos = null;
    target.ctlPhotos = null;
    // vipIntercept is the last field cleared. The listener on that same view is removed below
    // through viewBtnVipIntercept.
    target.vipIntercept = null;

    // Listeners are removed in the order they were set, each through the View kept for it, so a
    // late click cannot reach the detached activity.
    viewCtlMoment.setOnClickListener(null);
    viewCtlMoment = null;
    viewTvUserId.setOnClickListener(null);
    viewTvUserId = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewBtnWatchList.setOnClickListener(null);
    viewBtnWatchList = null;
    viewIvUserInfoMore.setOnClickListener(null);
    viewIvUserInfoMore = null;
    viewBtnSayHi.setOnClickListener(null);
    viewBtnSayHi = null;
    viewIvUserInfoShare.setOnClickListener(null);
    viewIvUserInfoShare = null;
    viewBtnVipIntercept.setOnClickListener(null);
    viewBtnVipIntercept = null;
    viewIvBackUserDetail.setOnClickListener(null);
    viewIvBackUserDetail = null;
  }
}
