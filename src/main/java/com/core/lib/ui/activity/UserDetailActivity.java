/*
 * Displays one user's profile, picked by the "guid" intent extra, and offers greeting, chat, voice
 * or video call and share actions for it. initView binds the widgets, reads the extras and
 * observes RecommendViewModel.getUserInfo. handleInfoResult then fills the sections from the
 * returned UserDetail and keeps it in the userDetail field. It also decides which action buttons
 * appear by comparing genders, VIP state, user types and remote config switches. Most click
 * handlers and the call, share and moments helpers read userDetail, guid and from, so they do
 * little until a profile has loaded. When opened from the share panel, the page ignores touches,
 * renders once, is captured as an image by sharePicture and then closes.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.FileUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.SizeUtils;
import com.base.lib.util.StringUtils;
import com.base.lib.util.Utils;
import com.base.lib.widget.irecyclerview.GridLayoutManagerWrapper;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.basetools.CallHelper;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.GiftInfo;
import com.core.lib.http.model.HostInfo;
import com.core.lib.http.model.TMomentMedia;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.UserPhoto;
import com.core.lib.http.model.VideoOrImage;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.response.LikeResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.widget.banner2.PhotoBannerView;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.DialogBottom;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.ShareManager;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ixdadex.callplugin.callapi.CallApiImpl;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.ChangeImageEvent;
import unnamed.ClickCallback;
import unnamed.GiftAdapter;
import unnamed.HeadMenuEvent;
import unnamed.HostLabelUtils;
import unnamed.LikeViewModel;
import unnamed.LoadingDialogManager;
import unnamed.LoadingHelper;
import unnamed.MatchDialog;
import unnamed.MomentAdapter;
import androidx.lifecycle.Observer;
import unnamed.PhoneViewModel;
import unnamed.PhotoAdapter;
import unnamed.R;
import unnamed.RecommendViewModel;
import unnamed.Resource;
import unnamed.ScreenshotMaker;
import unnamed.ShareCallback;
import unnamed.UserLikeEvent;
import androidx.lifecycle.ViewModelProviders;

/**
 * Hosts the profile screen; the overrides below turn off the base toolbar and swipe-back and ask
 * for a dark, immersive status bar, while the annotated fields are bound to the view ids they
 * name.
 */
public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_user_info_label)
    TextView tvUserInfoLabel;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.photo_banner)
    PhotoBannerView photoBanner;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_nobleLabel)
    ImageView ivNobleLabel;
    @BindView(R.id.iv_auth_phone)
    ImageView ivLabelAuthPhone;
    @BindView(R.id.iv_auth_realName)
    ImageView ivLabelAuthRealName;
    @BindView(R.id.iv_host_label)
    ImageView ivHostLabel;
    @BindView(R.id.iv_vip_label)
    ImageView ivLabelVip;
    @BindView(R.id.tv_label_sex_male)
    TextView tvLabelSexMale;
    @BindView(R.id.tv_label_sex_female)
    TextView tvLabelSexFemale;
    @BindView(R.id.tv_label_height)
    TextView tvLabelHeight;
    @BindView(R.id.llPhotosCount)
    LinearLayout llPhotosCount;
    @BindView(R.id.tvPhotosCount)
    TextView tvPhotosCount;
    @BindView(R.id.irv_photos)
    IRecyclerView irvPhotos;
    @BindView(R.id.tv_forInnerVoice)
    TextView tvInnerVoice;
    @BindView(R.id.tv_innerVoice)
    TextView tvInnerVoiceValue;
    @BindView(R.id.ctlMoment)
    ConstraintLayout ctlMoment;
    @BindView(R.id.iMomentRecyclerView)
    IRecyclerView momentRecyclerView;
    @BindView(R.id.tv_momentCount)
    TextView tvMomentCount;
    @BindView(R.id.tv_home_professional_label)
    TextView tvProfessionalLabel;
    @BindView(R.id.tv_home_professional_value)
    TextView tvProfessionalValue;
    @BindView(R.id.tv_home_marriage_label)
    TextView tvMarriageLabel;
    @BindView(R.id.tv_home_marriage_value)
    TextView tvMarriageValue;
    @BindView(R.id.tv_home_edu_label)
    TextView tvEduLabel;
    @BindView(R.id.tv_home_edu_value)
    TextView tvEduValue;
    @BindView(R.id.tv_home_income_label)
    TextView tvIncomeLabel;
    @BindView(R.id.tv_home_income_value)
    TextView tvIncomeValue;
    @BindView(R.id.tv_home_house_status_label)
    TextView tvHouseStatusLabel;
    @BindView(R.id.tv_home_house_status_value)
    TextView tvHouseStatusValue;
    @BindView(R.id.tv_charmPart_label)
    TextView tvCharmPartLabel;
    @BindView(R.id.tv_charm_part_value)
    TextView tvCharmPartValue;
    @BindView(R.id.tv_home_blood_type_label)
    TextView tvBloodTypeLabel;
    @BindView(R.id.tv_home_blood_type_value)
    TextView tvBloodTypeValue;
    @BindView(R.id.tv_home_liveWithParents_label)
    TextView tvLiveWithParentsLabel;
    @BindView(R.id.tv_home_liveWithParents_value)
    TextView tvLiveWithParentsValue;
    @BindView(R.id.tv_home_premarital_cohabitation_label)
    TextView tvPremaritalCohabitationLabel;
    @BindView(R.id.tv_home_premarital_cohabitation_value)
    TextView tvPremaritalCohabitationValue;
    @BindView(R.id.tv_home_hobby_characteristics_label)
    TextView tvHobbyCharacteristicsLabel;
    @BindView(R.id.flexbox_hobby_characteristics)
    FlexboxLayout flexboxHobbyWithCharacteristics;
    @BindView(R.id.tv_home_personals_conditions_label)
    TextView tvPersonalsConditionsLabel;
    @BindView(R.id.tv_home_personals_conditions_value)
    TextView tvPersonalsConditionsValue;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ctl_gift)
    ConstraintLayout ctlGift;
    @BindView(R.id.ctl_photo)
    ConstraintLayout ctlPhotos;
    @BindView(R.id.btn_say_hi)
    TextView btnSayHi;
    @BindView(R.id.ib_video_call)
    ImageButton ibVideoCall;
    @BindView(R.id.ib_voice_call)
    ImageButton ibVoiceCall;
    @BindView(R.id.vip_intercept)
    View vipIntercept;
    @BindView(R.id.fl_more_user_detail)
    ImageView flMore;
    @BindView(R.id.iv_user_info_share)
    ImageView ivUserInfoShare;
    @BindView(R.id.ll_anchor_online_status)
    LinearLayout llAnchorOnlineStatus;
    @BindView(R.id.iv_anchor_online_status)
    ImageView ivAnchorOnlineStatus;
    @BindView(R.id.tv_anchor_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.btn_watch_list)
    Button btnWatchList;

    /**
     * Block flag copied from the loaded profile; it is handed to DialogBottom only when the more
     * menu is first opened.
     */
    private int isBlock;
    /**
     * Friend state from the profile, recorded only for an opposite-gender viewer who did not
     * arrive from the private message page; values 1 and 2 let a VIP viewer get the chat button.
     */
    private int isFriend;
    /**
     * Counters for the hidden nickname tap gesture: clickCount counts taps inside a window that
     * starts at lastClickTime, and lastClickTime 0 means no window is open.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;

    /**
     * Entry source extra; it is compared against fixed values to switch share-panel mode, banner
     * event posting, hiding of the chat buttons and the VIP intercept layer.
     */
    private String from;
    /**
     * Share target, -1 when the intent lacks it; sharePicture acts on 1, 2 and 3, and
     * shareWithType overwrites it when the share dialog is used.
     */
    private int shareType;
    /**
     * Index supplied by the caller and sent back inside the sticky UserLikeEvent after a
     * successful greeting.
     */
    int selectImgPosition;
    /**
     * Profile id kept as the raw string extra; the paths that need a number call Long.valueOf or
     * Long.parseLong on it, so it must hold a decimal long for them.
     */
    private String guid;
    private GiftAdapter giftAdapter;
    private LikeViewModel likeViewModel;
    private RecommendViewModel userInfoViewModel;

    private ConstraintLayout toolbarLayout;
    private DialogBottom dialogBottom;

    /**
     * Frame animation for the online indicator, built on the first VIP status render, reused on
     * later renders and stopped in onDestroy.
     */
    private AnimationDrawable onlineAnimation;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_detail_new;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean isStatusBarDark() {
        return true;
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }

    /**
     * Opens the full-screen viewer on the banner's current resource list, starting at the tapped
     * index; the list travels as a Serializable extra, and NEW_TASK is set on the intent.
     */
    private void showPhotoViewer(int index, UserPhoto photoBean) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("PhotoList", (Serializable) photoBanner.getResourceWrapList());
        intent.putExtra("position", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs on every banner page change but posts "changeBigImg" only when the page came from the
     * recommend list and the photo has a middle-size URL; the event carries that URL, the page
     * index and guid parsed as a long.
     */
    private void postBigImageChange(int index, UserPhoto photoBean) {
        if ("RecommendToUserDetailActivity".equals(from) && !StringUtils.isEmpty(photoBean.getFileUrlMiddle())) {
            ChangeImageEvent event = new ChangeImageEvent(photoBean.getFileUrlMiddle(), index, Long.valueOf(guid));
            EventUtils.getInstance().postEvent("changeBigImg", event);
        }
    }

    /**
     * Gate for voice and video calls; videoCallType goes unchanged to startVideoCall (8 from the
     * video button, 9 from the voice button). Nothing happens without a current user and base. A
     * gender-0 user with zero VIP days gets a dialog, and with any VIP days the call starts. A
     * gender-1 user starts a call only with userType 1; every other combination is ignored without
     * feedback.
     */
    private void checkVideoCallPermission(int videoCallType) {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        if (currentUser == null) return;
        UserBase currentUserBase = currentUser.getUserBase();
        if (currentUserBase == null) return;
        if (currentUserBase.getGender() == 0) {
            if (currentUser.getVipDays() == 0) {
                // The left button only dismisses; the right button launches VipActivity without
                // dismissing the dialog.
                DialogManager.showBlindDateCommonDialog(this, "", 0,
                        MyApplication.getInstance().getString(R.string.vip_video_call),
                        MyApplication.getInstance().getString(R.string.dating_cancel), R.color.colorA7A7A7,
                        MyApplication.getInstance().getString(R.string.go_vip), R.color.colorF03668,
                        new CustomDialogCallback() {
                            @Override
                            public void onLeftButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightButtonClick(Dialog dialog) {
                                startActivity(new Intent(context, VipActivity.class));
                            }
                        });
            } else if (currentUser.getVipDays() != 0) {
                startVideoCall(videoCallType);
            }
        } else if (currentUserBase.getGender() == 1 && currentUserBase.getUserType() == 1) {
            startVideoCall(videoCallType);
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // The toolbar is pushed down by the status bar height on KITKAT and later so it clears the
        // status bar in this immersive layout; the height is added to whatever top margin the
        // layout already gives it.
        toolbarLayout = findViewById(R.id.toobar_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbarLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin += Tools.getStatusBarHeight(MyApplication.getInstance());
            }
        }

        // Banner taps open the photo viewer and page changes may sync the image in the recommend
        // list; both callbacks receive the page index and photo.
        photoBanner.setOnPhotoClickListener(this::showPhotoViewer);
        photoBanner.setOnPageChangeListener(this::postBigImageChange);

        // Gift records are shown as a four-column grid; the adapter only gets data later when the
        // profile has records.
        giftAdapter = new GiftAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManagerWrapper(4));
        recyclerView.setAdapter(giftAdapter);

        // Both call buttons start hidden and are revealed only in handleInfoResult after roles and
        // config switches are checked.
        ibVideoCall.setVisibility(View.GONE);
        ibVoiceCall.setVisibility(View.GONE);

        // Each ViewModel is initialised before use; the phone model is only initialised here and
        // no reference to it is kept.
        PhoneViewModel phoneViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        phoneViewModel.init();

        userInfoViewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        userInfoViewModel.init();

        likeViewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        likeViewModel.init();

        // Extras are read before the share-panel check and the info request, since both depend on
        // them.
        guid = getIntent().getStringExtra("guid");
        from = getIntent().getStringExtra("from");
        shareType = getIntent().getIntExtra("shareType", -1);// shareType --> 1:分享到动态 2:分享给朋友 3:分享到朋友圈
        selectImgPosition = getIntent().getIntExtra("selectImgPosition", 0);

        // In share-panel mode the window ignores touches for its whole life, as the page is only
        // rendered to be captured and closed; without a shareType (-1) there is no target, so it
        // shows an error and finishes before any request is sent.
        if ("fromSharePanelToUserDetailActivity".equals(from)) {// 来自分享面板进入用户详情页
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);// 不响应触摸
            if (shareType == -1) {
                Tools.showToast(R.string.str_params_error);
                finish();
                return;
            }
        }

        // The request is keyed by the guid string, and each emission goes to handleInfoResult
        // while this activity's lifecycle is active.
        LiveData<Resource<UserDetail>> result = userInfoViewModel.getUserInfo(new InfoRequest(guid));
        result.observe(this, this::handleInfoResult);

        // Posts a "refreshHeadMenu" event carrying 25 dp converted to pixels to whatever
        // subscribes to it.
        EventUtils.getInstance().postEvent("refreshHeadMenu", new HeadMenuEvent(Tools.dp2px(25)));
    }

    /**
     * Renders one user-info resource. Only SUCCESS with non-null data touches the views: it stores
     * the data, fills the sections, sets the action buttons, intercept layer, ranking button and
     * share icon, and finally starts share-panel capture. ERROR toasts the message and closes a
     * share-panel page; other statuses are ignored. Many fields are only ever switched to visible,
     * so otherwise their visibility is whatever the layout gives.
     */
    private void handleInfoResult(Resource<UserDetail> resource) {
        switch (resource.status) {
            case Resource.SUCCESS:// 成功
                if (resource.data != null) {
                    userDetail = resource.data;
                    // Viewer VIP state as cached in preferences; isVip further down is instead
                    // derived from the current user's VIP days, and the two drive different
                    // decisions.
                    boolean currentIsVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        tvUserInfoLabel.setVisibility(View.VISIBLE);
                        // A positive moment count shows the section and its count even with no
                        // media; the thumbnail strip appears only with media, and tapping a
                        // thumbnail opens the same moments page as tapping the section.
                        if (userDetail.getMomentCount() > 0) {
                            ctlMoment.setVisibility(View.VISIBLE);
                            tvMomentCount.setText(ResourceHelper.format(this, R.string.str_activity_count_format, userDetail.getMomentCount()));

                            if (userDetail.getMomentMedia() == null || userDetail.getMomentMedia().isEmpty()) {
                                momentRecyclerView.setVisibility(View.GONE);
                            } else {
                                momentRecyclerView.setVisibility(View.VISIBLE);
                                tvMomentCount.setText(ResourceHelper.format(this, R.string.str_activity_count_format, userDetail.getMomentCount()));
                                MomentAdapter adapter = new MomentAdapter(UserDetailActivity.this);
                                momentRecyclerView.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, RecyclerView.HORIZONTAL, false));
                                momentRecyclerView.setAdapter(adapter);
                                adapter.onItemClickListener = this::onMomentItemClick;
                                adapter.setData(userDetail.getMomentMedia());
                            }
                        } else {
                            ctlMoment.setVisibility(View.GONE);
                        }

                        // 渲染用户相册
                        ArrayList<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        // The photo section appears only for a non-null, non-empty list. One
                        // converted list feeds the "more" link and the thumbnail adapter, so the
                        // gallery and the viewer open on the same items, and a missing base gives
                        // the name "Ta".
                        if (userPhotos != null) {
                            int size = userPhotos.size();
                            if (size > 0) {
                                ArrayList<VideoOrImage> videoOrImageList = (ArrayList<VideoOrImage>) PhotoBannerView.toVideoOrImageList(userPhotos);
                                tvPhotosCount.setText(ResourceHelper.format(UserDetailActivity.this, R.string.str_photos_count_format, size));
                                llPhotosCount.setOnClickListener(v -> {// 展示更多相册
                                    Intent intent = new Intent(context, PhotosActivity.class);
                                    intent.putExtra("PhotoList", videoOrImageList);
                                    intent.putExtra("userName", userBase != null ? userBase.getNickName() : "Ta");
                                    startActivity(intent);
                                });
                                PhotoAdapter photoAdapter = new PhotoAdapter(UserDetailActivity.this);
                                irvPhotos.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, RecyclerView.HORIZONTAL, false));
                                irvPhotos.setAdapter(photoAdapter);
                                // Null items are ignored; position is the adapter index, which
                                // matches videoOrImageList because that same list feeds the
                                // adapter.
                                photoAdapter.onItemClickListener = (parent, view, item, position) -> {// 打开相册图片预览
                                    if (item != null) {
                                        Intent intent = new Intent(context, PhotoViewActivity.class);
                                        intent.putExtra("PhotoList", videoOrImageList);
                                        intent.putExtra("position", position);
                                        intent.putExtra("userName", userBase != null ? userBase.getNickName() : "Ta");
                                        startActivity(intent);
                                    }
                                };
                                photoAdapter.setData(videoOrImageList);
                                irvPhotos.setVisibility(View.VISIBLE);
                                ctlPhotos.setVisibility(View.VISIBLE);
                            } else {
                                ctlPhotos.setVisibility(View.GONE);
                            }
                        } else {
                            ctlPhotos.setVisibility(View.GONE);
                        }

                        // The banner holds a single entry built from the avatar URLs at three
                        // sizes, not the album, which is rendered separately above.
                        if (userBase != null) {
                            // 填充个人主页banner数据
                            ArrayList<UserPhoto> photoList = new ArrayList<>(1);
                            UserPhoto photo = new UserPhoto();
                            photo.setFileUrl(userBase.getIcon());
                            photo.setFileUrlMiddle(userBase.getIconUrlMiddle());
                            photo.setFileUrlminimum(userBase.getIconUrlMininum());
                            photoList.add(0, photo);
                            photoBanner.setResourceList(photoList);

                            // 填充用户名字
                            tvNickname.setText(userBase.getNickName());

                            // 填充用户定位
                            tvLocation.setText(TextUtils.isEmpty(userBase.getCity()) ? (!TextUtils.isEmpty(userDetail.getDistanceStr()) ? "< " + userDetail.getDistanceStr() : ResourceHelper.getString(context, R.string.str_unknown)) : userBase.getCity());
                            // The location just set prefers the city; with no city it shows the
                            // distance prefixed by "< " (distance "3km" gives "< 3km"), and with
                            // neither it shows the unknown string.
                            tvLocation.setVisibility(View.VISIBLE);

                            // 填充用户性别和年龄
                            if (userBase.getAge() != 0) {
                                // An age of 0 leaves both sex labels in their layout state;
                                // otherwise exactly one is shown, gender 0 using the male label
                                // and any other value the female one.
                                if (userBase.getGender() == 0) {// 性别：男
                                    tvLabelSexMale.setVisibility(View.VISIBLE);
                                    tvLabelSexMale.setText(String.valueOf(userBase.getAge()));
                                    tvLabelSexFemale.setVisibility(View.GONE);
                                } else {
                                    tvLabelSexMale.setVisibility(View.GONE);
                                    tvLabelSexFemale.setVisibility(View.VISIBLE);
                                    tvLabelSexFemale.setText(String.valueOf(userBase.getAge()));
                                }
                            }

                            // 填充主播标签
                            HostInfo hostInfo = userDetail.getHostInfo();
                            // The host badge applies only to userType 2 with host info; a 0
                            // resource id from HostLabelUtils hides the image.
                            if (userBase.getUserType() == 2) {
                                if (hostInfo != null) {
                                    int hostType = hostInfo.getHostType();
                                    int labelResId = HostLabelUtils.getLabelResId(this, userBase.getGender(), hostType);
                                    if (labelResId != 0) {
                                        ivHostLabel.setVisibility(View.VISIBLE);
                                        ivHostLabel.setImageResource(labelResId);
                                    } else {
                                        ivHostLabel.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // 填充手机和实名认证标签
                            ivLabelAuthPhone.setVisibility(userBase.getMobileAuthenticationStatus() == 0 ? View.GONE : View.VISIBLE);
                            // Any non-zero authentication status counts as verified for both
                            // badges.
                            ivLabelAuthRealName.setVisibility(userBase.getRealNameAuthenticationStatus() == 0 ? View.GONE : View.VISIBLE);

                            // 填写用户ID
                            long showID = userBase.getGuid();
                            // Ids of 20000 or less leave the id text in its layout state; the same
                            // threshold also gates the online status row below and the host test
                            // for calls.
                            if (showID > 20000) {
                                tvUserId.setText(String.valueOf(showID));
                                tvUserId.setVisibility(View.VISIBLE);
                            }

                            // 填写内心独白
                            if (!TextUtils.isEmpty(userBase.getOwnWords())) {
                                // Label and value appear together and only for non-empty text.
                                tvInnerVoice.setVisibility(View.VISIBLE);
                                tvInnerVoiceValue.setVisibility(View.VISIBLE);
                                tvInnerVoiceValue.setText(userBase.getOwnWords());
                            }

                            // 显示在线状态：VIP显示呼叫价格，非VIP不显示呼叫价格
                            int videoOnlineStatus = userBase.getStatus();
                            // The row needs a positive status, an id above 20000 and userType 1;
                            // status 1 reads as online, any other positive value as busy. VIP
                            // viewers see a price: the host's own, or the configured per-call
                            // price when that is 0 (host 0 with config 50 shows 50, host 80 shows
                            // 80), plus the animated icon. Non-VIP viewers get plain text and a
                            // selected or unselected icon.
                            if (videoOnlineStatus > 0 && showID > 20000 && userBase.getUserType() == 1) {
                                String anchorOnlineStatusText;
                                if (currentIsVip) {// VIP价格
                                    int vipPrice = Tools.getConfig().getVideoCallPricePer();// 配置中的视频呼叫价格
                                    int videoOnlineStatusPrice = hostInfo != null ? hostInfo.getPrice() : 0;// 主播单独设置的价格
                                    int videoOnlineStatusPriceRes = (videoOnlineStatusPrice == 0) ? vipPrice : videoOnlineStatusPrice;// 未单独设置时使用配置价格
                                    // The five-frame animation is assembled only on the first VIP
                                    // render; later renders reuse the same instance.
                                    if (onlineAnimation == null) {
                                        List<Drawable> drawables = new ArrayList<>();
                                        drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.host_online_anim_0));
                                        drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.host_online_anim_1));
                                        drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.host_online_anim_2));
                                        drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.host_online_anim_3));
                                        drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.host_online_anim_4));
                                        onlineAnimation = Tools.getFrameAnim(drawables, true, 200);
                                    }
                                    if (videoOnlineStatus == 1) {
                                        anchorOnlineStatusText = ResourceHelper.getString(UserDetailActivity.this.context, R.string.str_vip_online, videoOnlineStatusPriceRes);// 当前是在线状态
                                        ivAnchorOnlineStatus.setImageDrawable(onlineAnimation);
                                    } else {
                                        anchorOnlineStatusText = ResourceHelper.getString(UserDetailActivity.this.context, R.string.str_vip_busyness, videoOnlineStatusPriceRes);// 当前是忙碌状态
                                        // For busy, the animation is wrapped and mutated before
                                        // tinting so the tint does not spread through shared
                                        // drawable state; it is started in either state.
                                        Drawable wrappedInstance = DrawableCompat.wrap(onlineAnimation).mutate();
                                        DrawableCompat.setTint(wrappedInstance, ContextCompat.getColor(UserDetailActivity.this.context, R.color.color_ff6100));
                                        ivAnchorOnlineStatus.setImageDrawable(wrappedInstance);
                                    }
                                    onlineAnimation.start();
                                } else {// 普通会员
                                    if (videoOnlineStatus == 1) {
                                        anchorOnlineStatusText = ResourceHelper.getString(UserDetailActivity.this.context, R.string.str_online);
                                    } else {
                                        anchorOnlineStatusText = ResourceHelper.getString(UserDetailActivity.this.context, R.string.str_busyness);
                                    }
                                    ivAnchorOnlineStatus.setSelected(videoOnlineStatus == 1);
                                }
                                tvOnlineStatus.setText(anchorOnlineStatusText);
                                llAnchorOnlineStatus.setVisibility(View.VISIBLE);
                            } else {
                                llAnchorOnlineStatus.setVisibility(View.GONE);
                            }

                        }

                        // 填充VIP标签
                        ivLabelVip.setVisibility(userDetail.getVipDays() != 0 ? View.VISIBLE : View.GONE);

                        // Both badges come from the viewed user's record: VIP for non-zero VIP
                        // days, the other only when honorableType is exactly 1.
                        ivNobleLabel.setVisibility(userDetail.getHonorableType() == 1 ? View.VISIBLE : View.GONE);

                        UserMend userMend = userDetail.getUserMend();
                        // Each attribute below is shown only when set (non-zero id or non-empty
                        // text); ids become display text through CurrentUserUtils.queryValue with
                        // the table number written at each call.
                        if (userMend != null) {
                            // 填充身高标签
                            if (userMend.getHeight() != 0) {
                                tvLabelHeight.setVisibility(View.VISIBLE);
                                tvLabelHeight.setText(ResourceHelper.format(context, R.string.str_height_format, userMend.getHeight()));
                            }

                            // 填充学历标签
                            if (userMend.getEducationId() != 0) {
                                tvEduLabel.setVisibility(View.VISIBLE);
                                tvEduValue.setVisibility(View.VISIBLE);
                                tvEduValue.setText(CurrentUserUtils.getInstance(false).queryValue(9, userMend.getEducationId()));
                            }

                            // 填充职业标签
                            if (userMend.getIndustry() != 0) {
                                // The value starts as the industry name; a non-zero job whose
                                // lookup is non-empty appends " - " and the job name, so industry
                                // "IT" with job "Engineer" shows "IT - Engineer".
                                tvProfessionalLabel.setVisibility(View.VISIBLE);
                                tvProfessionalValue.setVisibility(View.VISIBLE);
                                String industryName = CurrentUserUtils.getInstance(false).queryValue(6, userMend.getIndustry());
                                tvProfessionalValue.setText(industryName);
                                // With job 0, the value view shows the industry name alone.
                                if (userMend.getIndustry() != 0 && userMend.getJob() != 0) {
                                    String jobName = CurrentUserUtils.getInstance(false).queryValue(7, userMend.getJob());
                                    tvProfessionalValue.setText(!TextUtils.isEmpty(jobName) ? industryName + " - " + jobName : industryName);
                                }
                            }

                            // 填充婚恋状态标签
                            if (userMend.getRelationshipId() != 0) {
                                tvMarriageLabel.setVisibility(View.VISIBLE);
                                tvMarriageValue.setVisibility(View.VISIBLE);
                                tvMarriageValue.setText(CurrentUserUtils.getInstance(false).queryValue(5, userMend.getRelationshipId()));
                            }

                            // 填充收入标签
                            if (userMend.getIncomeId() != 0) {
                                tvIncomeLabel.setVisibility(View.VISIBLE);
                                tvIncomeValue.setVisibility(View.VISIBLE);
                                tvIncomeValue.setText(CurrentUserUtils.getInstance(false).queryValue(10, userMend.getIncomeId()));
                            }

                            // 填充住房标签
                            if (userMend.getHouse() != 0) {
                                tvHouseStatusLabel.setVisibility(View.VISIBLE);
                                tvHouseStatusValue.setVisibility(View.VISIBLE);
                                tvHouseStatusValue.setText(CurrentUserUtils.getInstance(false).queryValue(18, userMend.getHouse()));
                            }

                            // 填充魅力部位标签
                            if (!TextUtils.isEmpty(userMend.getCharm())) {
                                // The charm field is a comma-separated list of ids, each of which
                                // must parse as an int; the names are looked up and joined with
                                // commas in the same order, so "2,5" becomes name(2) + "," +
                                // name(5). A single id skips the split.
                                String charm;
                                String getCharm = userMend.getCharm();
                                if (getCharm.contains(",")) {
                                    String[] str = getCharm.split(",");
                                    charm = "";
                                    for (int i = 0; i < str.length; i++) {
                                        String value = CurrentUserUtils.getInstance(false).queryValue(17, Integer.parseInt(str[i]));
                                        charm = (i == 0) ? value : charm + "," + value;
                                    }
                                } else {
                                    charm = CurrentUserUtils.getInstance(false).queryValue(17, Integer.parseInt(getCharm));
                                }
                                tvCharmPartLabel.setVisibility(View.VISIBLE);
                                tvCharmPartValue.setVisibility(View.VISIBLE);
                                tvCharmPartValue.setText(charm);
                            }

                            // 填充血型标签
                            if (userMend.getBloodType() != 0) {
                                tvBloodTypeLabel.setVisibility(View.VISIBLE);
                                tvBloodTypeValue.setVisibility(View.VISIBLE);
                                tvBloodTypeValue.setText(CurrentUserUtils.getInstance(false).queryValue(19, userMend.getBloodType()));
                            }

                            // 填充是否与父母同住标签
                            if (userMend.getLiveWithParent() != 0) {
                                tvLiveWithParentsLabel.setVisibility(View.VISIBLE);
                                tvLiveWithParentsValue.setVisibility(View.VISIBLE);
                                tvLiveWithParentsValue.setText(CurrentUserUtils.getInstance(false).queryValue(21, userMend.getLiveWithParent()));
                            }

                            // 填充婚前同居标签
                            if (userMend.getLiveBeforeMarry() != 0) {
                                tvPremaritalCohabitationLabel.setVisibility(View.VISIBLE);
                                tvPremaritalCohabitationValue.setVisibility(View.VISIBLE);
                                tvPremaritalCohabitationValue.setText(CurrentUserUtils.getInstance(false).queryValue(20, userMend.getLiveBeforeMarry()));
                            }

                            // 填写择偶条件标签
                            if (!TextUtils.isEmpty(userMend.getMatchDescribe())) {
                                tvPersonalsConditionsLabel.setVisibility(View.VISIBLE);
                                tvPersonalsConditionsValue.setVisibility(View.VISIBLE);
                                tvPersonalsConditionsValue.setText(userMend.getMatchDescribe());
                            }

                            // 填充性格爱好的特征标签
                            ArrayList<?> hobbyList = UserInfoTools.getList(11);// 兴趣
                            // Hobby and personality strings are comma-separated ids that must
                            // parse as integers; each is located in its dictionary list through
                            // Dict equality, and ids with no match are dropped. A non-empty string
                            // gives a non-null list even when nothing matches, which still reveals
                            // the tag section with no tags.
                            List<String> tempHobby = null;
                            String getHobby = userMend.getHobby();
                            if (!StringUtils.isEmpty(getHobby)) {
                                tempHobby = new ArrayList<>();
                                String[] hobbyArr = getHobby.split(",");
                                int idx;
                                for (String s : hobbyArr) {
                                    idx = hobbyList.indexOf(new Dict(Integer.valueOf(s), ""));
                                    if (idx >= 0) {
                                        tempHobby.add(((Dict) hobbyList.get(idx)).getName());
                                    }
                                }
                            }

                            ArrayList<?> characterList = UserInfoTools.getList(12);// 性格
                            List<String> tempCharacter = null;
                            String getCharacter = userMend.getPersonality();
                            if (!StringUtils.isEmpty(getCharacter)) {
                                tempCharacter = new ArrayList<>();
                                String[] characterArr = getCharacter.split(",");
                                int idx;
                                for (String s : characterArr) {
                                    idx = characterList.indexOf(new Dict(Integer.valueOf(s), ""));
                                    if (idx >= 0) {
                                        tempCharacter.add(((Dict) characterList.get(idx)).getName());
                                    }
                                }
                            }

                            // The flexbox is cleared before filling so a repeated result does not
                            // duplicate tags; personality tags (style 1) go first, then hobby tags
                            // (style 0).
                            if (tempHobby != null || tempCharacter != null) {
                                tvHobbyCharacteristicsLabel.setVisibility(View.VISIBLE);
                                flexboxHobbyWithCharacteristics.setVisibility(View.VISIBLE);
                                flexboxHobbyWithCharacteristics.setFlexWrap(FlexWrap.WRAP);
                                flexboxHobbyWithCharacteristics.removeAllViews();
                                if (tempCharacter != null && !tempCharacter.isEmpty()) {
                                    for (int i = 0; i < tempCharacter.size(); i++) {
                                        TextView tv = createTagView(1, tempCharacter.get(i));
                                        flexboxHobbyWithCharacteristics.addView(tv);
                                    }
                                }
                                if (tempHobby != null && !tempHobby.isEmpty()) {
                                    for (int i = 0; i < tempHobby.size(); i++) {
                                        TextView tv = createTagView(0, tempHobby.get(i));
                                        flexboxHobbyWithCharacteristics.addView(tv);
                                    }
                                }
                            }
                        }

                        ArrayList<GiftInfo> giftInfoList = userDetail.getUserPayFlowList();
                        // Gift section is revealed only for a non-empty list; otherwise it keeps
                        // its layout state.
                        if (giftInfoList != null && !giftInfoList.isEmpty()) {
                            ctlGift.setVisibility(View.VISIBLE);
                            giftAdapter.setData(giftInfoList);
                        }

                        // The viewer's stored gender is compared with the viewed user's, a missing
                        // base counting as 0. Same gender hides the more menu and greeting button,
                        // and so does arriving from the chat page. Otherwise isFriend is recorded,
                        // and a non-VIP viewer gets chat after an earlier greeting (isSayHello 1)
                        // or say-hi before one.
                        int currentGender = PreferencesTools.getInstance().getInt("currentGender", 0);
                        if (currentGender != (userBase != null ? userBase.getGender() : 0)) {
                            if ("privateMsgActivity".equals(from)) {// 从聊天页进入时隐藏菜单和打招呼按钮
                                flMore.setVisibility(View.GONE);
                                btnSayHi.setVisibility(View.GONE);
                            } else {
                                isFriend = userDetail.getIsFriend();
                                if (!currentIsVip) {// VIP的按钮在下方处理
                                    btnSayHi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    btnSayHi.setBackgroundResource(R.drawable.selector_btn_user_detail_new);
                                    if (userDetail.getIsSayHello() == 1) {
                                        btnSayHi.setText(ResourceHelper.getString(context, R.string.str_chat));
                                    } else {
                                        btnSayHi.setText(ResourceHelper.getString(context, R.string.str_say_hi));
                                    }
                                    btnSayHi.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            flMore.setVisibility(View.GONE);
                            btnSayHi.setVisibility(View.GONE);
                        }

                        // displayVideoChat requires opposite gender, a viewer who is VIP or not
                        // gender 0, and then either a callable host (viewed userType 1 with id
                        // above 20000, or a non-zero host star) or a userType 1 viewer looking at
                        // a profile with VIP days. Example: a VIP viewer facing a userType 1
                        // profile with id 30000 qualifies; a non-VIP gender-0 viewer never does.
                        int anchorModuleStatus = Tools.getConfig().getNearbyAnchorModuleStatus();// 附近的主播模块:0关闭，1开启
                        int videoChatSwitch = Tools.getConfig().getSendVideoSwitch();// 发送视频邀请开关:0关闭，1开启
                        int voiceChatSwitch = Tools.getConfig().getSendVoiceSwitch();// 发送语音邀请开关:0关闭，1开启
                        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                        UserBase currentUserBase = (currentUser != null) ? currentUser.getUserBase() : null;
                        UserBase uiUserBase = userDetail != null ? userDetail.getUserBase() : null;
                        HostInfo hostInfo = userDetail.getHostInfo();
                        int hostStar = hostInfo != null ? hostInfo.getHostStar() : 0;// 主播星级
                        boolean isOppositeSex =
                                PreferencesTools.getInstance().getInt("currentGender", 0) != (uiUserBase != null ? uiUserBase.getGender() : 0);// 是否是异性
                        boolean isVip = currentUser != null && currentUser.getVipDays() != 0;// 当前用户是否是VIP
                        boolean isMale = currentUserBase != null && currentUserBase.getGender() == 0;// 当前用户是否是男性
                        boolean uiIsHost = uiUserBase != null && uiUserBase.getUserType() == 1;
                        boolean displayVideoChat = isOppositeSex && ((isVip || !isMale) && ((uiIsHost && uiUserBase.getGuid() > 20000 || hostStar != 0) || (currentUserBase != null && currentUserBase.getUserType() == 1) && userDetail.getVipDays() != 0));
                        if (displayVideoChat) {
                            // Even when calls qualify, each button also needs the nearby-anchor
                            // module and its own send switch set to 1 in config.
                            ibVideoCall.setVisibility(anchorModuleStatus == 1 && videoChatSwitch == 1 ? View.VISIBLE : View.GONE);// 根据发送视频邀请开关控制可见
                            // For a cached-VIP viewer with the video button visible, the greeting
                            // button becomes the video chat action and the video button becomes a
                            // shortcut to the chat page; onClick detects this mode by comparing
                            // the button text.
                            if (currentIsVip && ibVideoCall.getVisibility() == View.VISIBLE) {// VIP打招呼按钮文案显示视频聊天
                                btnSayHi.setText(ResourceHelper.getString(context, R.string.str_with_video_chat));
                                btnSayHi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_call, 0, 0, 0);
                                btnSayHi.setBackgroundResource(R.drawable.selector_btn_user_detail_vip);
                                btnSayHi.setVisibility(View.VISIBLE);

                                ibVideoCall.setImageResource(R.drawable.message_icon);
                                // The shortcut reads userDetail at click time, so it uses the
                                // profile most recently loaded; onFailure does nothing here.
                                ibVideoCall.setOnClickListener(new ClickCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (userDetail != null) {
                                            DatingPluginRouter.ChatActivity(userDetail.getUserBase().getNickName(), userDetail.getUserBase().getIconUrlMiddle(), userDetail.getUserBase().getGuid());
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            } else {// 视频呼叫
                                // Video calls go through checkVideoCallPermission with type 8;
                                // onFailure logs and toasts the calling-in-progress message.
                                ibVideoCall.setOnClickListener(new ClickCallback() {
                                    @Override
                                    public void onSuccess() {// 视频呼叫
                                        checkVideoCallPermission(8);
                                    }

                                    @Override
                                    public void onFailure() {
                                        ILogger.e("视频呼叫快速点击...");
                                        Tools.showToast(R.string.str_toast_video_calling);
                                    }
                                });
                            }

                            // 语音呼叫开关
                            ibVoiceCall.setVisibility(anchorModuleStatus == 1 && voiceChatSwitch == 1 ? View.VISIBLE : View.GONE);
                            // Voice uses the same permission path with type 9, and its listener is
                            // set even when the voice switch keeps the button hidden.
                            ibVoiceCall.setOnClickListener(new ClickCallback() {
                                @Override
                                public void onSuccess() {// 语音呼叫
                                    checkVideoCallPermission(9);
                                }

                                @Override
                                public void onFailure() {
                                    ILogger.e("视频呼叫快速点击...");
                                    Tools.showToast(R.string.str_toast_video_calling);
                                }
                            });
                            if (vipIntercept.getVisibility() == View.VISIBLE) {
                                vipIntercept.setVisibility(View.GONE);
                            }
                        } else {
                            // Without call eligibility, a cached-VIP viewer of opposite gender
                            // still gets a chat button when isFriend is 1 or 2; where isFriend was
                            // not recorded it stays 0, and the button keeps its earlier state.
                            ibVideoCall.setVisibility(View.GONE);// 视频呼叫开关
                            ibVoiceCall.setVisibility(View.GONE);// 语音呼叫开关
                            if (currentIsVip && PreferencesTools.getInstance().getInt("currentGender", 0) != (userBase != null ? userBase.getGender() : 0)) {// VIP非同性显示聊天
                                if (isFriend == 1 || isFriend == 2) {// 好友时显示聊天按钮
                                    btnSayHi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    btnSayHi.setBackgroundResource(R.drawable.selector_btn_user_detail_new);
                                    btnSayHi.setText(ResourceHelper.getString(context, R.string.str_chat));
                                    btnSayHi.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // VIP拦截层
                        UserDetail currentUser1 = MyApplication.getInstance().getCurrentUser();
                        // The intercept layer covers the page only for a non-VIP viewer of
                        // userType 0 arriving from the chat page while the config close switch is
                        // not 1; every other case hides it.
                        UserBase currentUserBase1 = currentUser1 != null ? currentUser1.getUserBase() : null;
                        if ("privateMsgActivity".equals(from) && !currentIsVip && Tools.getConfig().getCloseMsgInterceptSwitch() != 1 && currentUserBase1 != null && currentUserBase1.getUserType() == 0) {
                            vipIntercept.setVisibility(View.VISIBLE);
                        } else {
                            vipIntercept.setVisibility(View.GONE);
                        }

                        // Stored for the more menu and read only when DialogBottom is first
                        // created.
                        isBlock = userDetail.getIsBlock();
                    }

                    // 榜单
                    if (currentIsVip) {
                        // The ranking button follows the cached VIP flag alone, whatever the
                        // profile contains.
                        btnWatchList.setVisibility(View.VISIBLE);
                    } else {
                        btnWatchList.setVisibility(View.GONE);
                    }

                    UserBase userBase = userDetail != null ? userDetail.getUserBase() : null;

                    // 分享按钮
                    UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                    // The share icon appears only when a userType 2 viewer looks at a profile
                    // whose userType is not 2; it is never hidden here.
                    if (userBase != null && userBase.getUserType() != 2
                            && currentUser != null && currentUser.getUserBase() != null
                            && currentUser.getUserBase().getUserType() == 2) {
                        ivUserInfoShare.setVisibility(View.VISIBLE);
                    }

                    // 来自分享面板进入该页面 -> 打包图片并分享
                    if ("fromSharePanelToUserDetailActivity".equals(from)) {
                        // The toolbar is hidden so it stays out of the captured image;
                        // sharePicture's callbacks restore it or close the page.
                        toolbarLayout.setVisibility(View.GONE);
                        sharePicture();
                    }
                }
                break;
            case Resource.ERROR:// 出错
                // A share-panel page has nothing to capture after an error, so it closes.
                Tools.showToast(resource.error.getMessage());
                if ("fromSharePanelToUserDetailActivity".equals(from)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    // 点击动态图片时打开动态页
    private void onMomentItemClick(ViewGroup parent, View view, TMomentMedia item, int position) {
        // Taps are ignored until a profile with a base has loaded; its nickname becomes the sender
        // name on the moments page.
        if (userDetail != null && userDetail.getUserBase() != null) {
            openDynamicPage(userDetail.getUserBase().getNickName());
        }
    }

    /**
     * Builds one tag chip with 12 dp horizontal and 4 dp vertical padding; tag 0 picks the hobby
     * colours and any other value the personality colours.
     */
    private TextView createTagView(int tag, String value) {
        TextView tv = new TextView(context);
        int dp4 = SizeUtils.dp2px(context, 4);
        int dp12 = SizeUtils.dp2px(context, 12);
        tv.setPadding(dp12, dp4, dp12, dp4);
        tv.setBackgroundResource(tag == 0 ? R.color.colorD0EAD8 : R.color.colorEFB1A4);
        tv.setTextColor(tag == 0 ? ResourceHelper.getColor(context, R.color.color235226) : ResourceHelper.getColor(context, R.color.color812A17));
        tv.setText(value);
        return tv;
    }

    @Override
    public void onDestroy() {
        // Stops the online animation before the base teardown so it is not left running after the
        // activity is destroyed.
        if (onlineAnimation != null) {
            onlineAnimation.stop();
        }
        super.onDestroy();
    }

    /**
     * Chooses the viewer's own moments or this user's by comparing the current user's id with guid
     * parsed as a long; nothing opens without a current user and base. Only the other-user branch
     * passes the name and id and logs the "userDynamic" event.
     */
    private void openDynamicPage(String sendName) {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        if (currentUser == null || currentUser.getUserBase() == null) return;
        if (currentUser.getUserBase().getGuid() == Long.valueOf(guid)) {// 我的动态
            Intent intent = new Intent(this, DynamicActivity.class);
            intent.putExtra("from", "myDynamicActivity");
            startActivity(intent);
        } else {// 用户动态
            Intent intent = new Intent(this, DynamicActivity.class);
            intent.putExtra("from", "userDynamicActivity");
            intent.putExtra("sendName", sendName);
            intent.putExtra("guid", Long.valueOf(guid));
            startActivity(intent);
            LogMonitoringUtil.getInstance().onEvent("userDynamic");
        }
    }

    /**
     * One handler for all bound click targets, dispatched on the view id.
     */
    @OnClick({R.id.iv_back_user_detail, R.id.iv_user_info_more, R.id.btn_say_hi, R.id.tv_user_id, R.id.tv_nickname, R.id.ctl_moment, R.id.btn_watch_list, R.id.btn_vip_intercept, R.id.iv_user_info_share})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_user_detail) {// 关闭
            finish();
        } else if (view.getId() == R.id.iv_user_info_more) {// 点击更多
            // The more menu needs a loaded profile; the bottom dialog is built once with guid and
            // the block flag of that moment and reused for later taps.
            if (userDetail == null) {// 数据异常
                return;
            }
            if (dialogBottom == null) {
                dialogBottom = DialogBottom.getInstance(guid, isBlock);
            }
            dialogBottom.getBlack(this);
        } else if (view.getId() == R.id.iv_user_info_share) {// 点击分享按钮
            // The share dialog's chosen type goes to shareWithType, which starts the same capture
            // used by share-panel entry.
            DialogManager.showShareImageDialog(this, null, this::shareWithType);
        } else if (view.getId() == R.id.tv_user_id) {// 点击userId copy贴板
            // The copied text is the guid extra, not the id from the loaded profile.
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("userId", guid);
            cm.setPrimaryClip(data);
            Tools.showToast(getString(R.string.str_copy_userid_success));
        } else if (view.getId() == R.id.ctl_moment) {
            if (userDetail != null && userDetail.getUserBase() != null) {
                openDynamicPage(userDetail.getUserBase().getNickName());
            }
        } else if (view.getId() == R.id.btn_watch_list) {// 点击主播榜单
            DatingPluginRouter.datingGiftRankingActivity(guid, this, getSupportFragmentManager());
        } else if (view.getId() == R.id.tv_nickname) {// 3秒内连点十次显示用户ID
            // The first tap opens a 3-second window; reaching 10 taps inside it toasts the id and
            // resets. A tap 3 seconds or more after the window opened resets both counters and is
            // itself not counted: nine taps within 2 s and a tenth at 3.2 s start over from zero.
            clickCount++;
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastClickTime < 3 * 1000) {
                if (clickCount >= 10) {
                    lastClickTime = 0;
                    clickCount = 0;
                    // Shows the id from the loaded profile, or 0 before one has loaded.
                    Tools.showToast(String.valueOf(userDetail != null ? userDetail.getUserBase().getGuid() : 0));
                }
            } else {
                lastClickTime = 0;
                clickCount = 0;
            }
        } else if (view.getId() == R.id.btn_say_hi) {
            // The button's current text selects the action: the video chat text starts a type-8
            // call, the chat text opens the chat page, and anything else sends a greeting.
            // handleInfoResult and the greeting result set these texts, so the label doubles as
            // the button's state.
            if (btnSayHi.getText().equals(ResourceHelper.getString(context, R.string.str_with_video_chat))) {// 视频聊天
                checkVideoCallPermission(8);
            } else {// 打招呼
                if (userDetail != null) {
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        if (btnSayHi.getText().equals(ResourceHelper.getString(context, R.string.str_chat))) {// 聊天
                            DatingPluginRouter.ChatActivity(userBase.getNickName(), userBase.getIconUrlMiddle(), userBase.getGuid(), "PushToChatActivity2");
                        } else {
                            // 打招呼
                            if (likeViewModel == null) {
                                // Recreated only when missing; initView normally sets it.
                                likeViewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
                                likeViewModel.init();
                            }
                            LiveData<Resource<LikeResponse>> data = likeViewModel.like(new LikeRequest(guid));
                            // LOADING shows a progress dialog, SUCCESS and EMPTY are both treated
                            // as sent, and ERROR reports failure. After a final status the
                            // observer removes itself so later emissions are not handled again;
                            // each greeting tap registers a fresh observer.
                            data.observe(this, new Observer<Resource<LikeResponse>>() {
                                @Override
                                public void onChanged(Resource<LikeResponse> resource) {
                                    switch (resource.status) {
                                        case Resource.LOADING:// 加载中
                                            LoadingDialogManager.getInstance().show(MyApplication.getInstance().getString(R.string.str_sent_hello), getSupportFragmentManager());
                                            break;
                                        case Resource.SUCCESS:
                                        case Resource.EMPTY:
                                            EventBus eventBus = EventBus.getDefault();
                                            UserLikeEvent likeEvent = new UserLikeEvent(selectImgPosition);
                                            // The event is posted sticky, so subscribers that
                                            // register after this point still receive the latest
                                            // like.
                                            eventBus.postSticky(likeEvent);
                                            // Marks the local profile as greeted and relabels the
                                            // button to chat, so the next tap opens the chat
                                            // rather than greeting again.
                                            userDetail.setIsSayHello(1);
                                            LoadingDialogManager.getInstance().dismiss();
                                            Tools.showToast(context.getResources().getString(R.string.str_sent_hello));
                                            btnSayHi.setText(context.getResources().getString(R.string.str_chat));
                                            if (resource.data != null) {
                                                LikeResponse likeResponse = resource.data;
                                                // Only state 2 opens the match dialog, built from
                                                // the fields of the like response.
                                                if (likeResponse != null && likeResponse.getState() == 2) {// 双方喜欢配对成功
                                                    MatchDialog fragment = MatchDialog.newInstance(likeResponse.getUserView(), likeResponse.getIsShowVideoLive(), likeResponse.getAppRoom(), likeResponse.getMatchDegree());
                                                    fragment.show(getSupportFragmentManager());
                                                }
                                            }
                                            data.removeObserver(this);
                                            break;
                                        case Resource.ERROR:// 发送失败
                                            LoadingDialogManager.getInstance().dismiss();
                                            Tools.showToast(context.getResources().getString(R.string.str_fail_send));
                                            data.removeObserver(this);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.btn_vip_intercept) {// 成为VIP
            startActivity(new Intent(context, VipActivity.class));
        }
    }

    /**
     * Entry point for the share dialog: stores the chosen type for sharePicture's callbacks and
     * hides the toolbar before capture.
     */
    private void shareWithType(int shareType) {
        this.shareType = shareType;
        toolbarLayout.setVisibility(View.GONE);
        sharePicture();
    }

    /**
     * Asks the server for a call channel to guid with the given call type; guid must parse as a
     * long. Errors may toast the message, are passed to CallApiImpl when they are ApiExceptions,
     * and dismiss LoadingHelper. On success the channel id string must be numeric, and the call
     * screen is started either through the plugin router or through a CallHelper intent launched
     * from the application context.
     */
    private void startVideoCall(int calledType) {
        RoomRepository.getInstance().createCallChannel(new RoomCreateRequest("", calledType, Long.valueOf(guid)), new ApiObserver<String>() {
            @Override
            public final void onErrorResolved(Throwable e, String msg) {
                if (ApiResponse.ApiResponseError.filterError(e, msg)) {
                    Tools.showToast(msg);
                }
                if (e instanceof ApiException) {
                    CallApiImpl.isVipOrBalanceNotEnoughError((ApiException) e);
                }
                LoadingHelper.dismiss();
            }

            @Override
            public final void onNext(String channelId) {
                // If no profile is loaded the new channel id is dropped without launching
                // anything.
                if (userDetail == null) return;
                boolean isUseVideoCallPlugin = MyApplication.getInstance().isUseVideoCallPlugin();
                String nickName = userDetail.getUserBase().getNickName();
                String avatarUrl = userDetail.getUserBase().getIconUrlMiddle();
                if (isUseVideoCallPlugin) {
                    DatingPluginRouter.sendNewCallInvite(Long.valueOf(channelId), calledType, Long.valueOf(guid), nickName, avatarUrl, getSupportFragmentManager());
                    if (ILogger.DEBUG) ILogger.i("AlarmReceiver ----push-----使用插件视频邀请拦截");
                } else {
                    // Failures while building or starting the module call intent, including a
                    // non-numeric channel id, are caught and only printed.
                    try {
                        Intent intent = CallHelper.createCallIntentForModule(MyApplication.getInstance(), Long.parseLong(channelId), calledType, Long.parseLong(guid), nickName, avatarUrl, 0, null);
                        MyApplication.getInstance().startActivity(intent);
                        if (ILogger.DEBUG) ILogger.i("AlarmReceiver -----push----使用module依赖视频邀请拦截");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 将用户详情截图打包成分享图片
    private void sharePicture() {
        // Prepares a footer with the download text and QR image; if formatting the text throws,
        // the footer keeps its layout text.
        View footerView = View.inflate(context, R.layout.layout_share_picture_footer, null);
        try {
            ((TextView) footerView.findViewById(R.id.tv_desc)).setText(ResourceHelper.format(context, R.string.str_download_app_text_format, MyApplication.getInstance().getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView ivQrCode = (ImageView) footerView.findViewById(R.id.iv_qr_code);
        String cacheDir = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        String fileName = FileUtils.getFileName("http://img.app.example/app_qr_code.jpg");
        File qrCodeFile = new File(cacheDir, fileName);
        // A cached QR file is decoded downsampled to 80 dp square; otherwise ImgUtils loads the
        // image by URL into the same view.
        if (qrCodeFile.exists()) {
            ivQrCode.setImageBitmap(BitmapUtils.decodeSampledBitmap(qrCodeFile.getPath(), SizeUtils.dp2px(context, 80), SizeUtils.dp2px(context, 80)));
        } else {
            ImgUtils.load(this, "http://img.app.example/app_qr_code.jpg", ivQrCode);
        }
        // Configures the screenshot: capture the scroll view, attach the footer except for
        // shareType 1, and save under the app's external cache directory with a name built from
        // guid and the current time. The callback is attached before start so onStart can show the
        // progress dialog.
        ScreenshotMaker.Builder builder = new ScreenshotMaker.Builder(context);
        ScreenshotMaker.prepare(builder.maker);
        View[] views = {scrollView};
        ScreenshotMaker.setViews(builder.maker, views);
        // 分享到动态时不添加底部二维码
        View footer = shareType == 1 ? null : footerView;
        ScreenshotMaker.setFooterView(builder.maker, footer);
        String saveDir = Utils.getApp().getExternalCacheDir().getAbsolutePath();
        ScreenshotMaker.setSaveDir(builder.maker, saveDir);
        String imageName = "hjxq_" + guid + "_" + System.currentTimeMillis() + ".jpeg";
        ScreenshotMaker.setFileName(builder.maker, imageName);
        ScreenshotMaker maker = builder.maker;
        maker.callback = new ShareCallback() {
            @Override
            public final void onStart() {
                LoadingDialogManager.getInstance().show(getString(R.string.str_package_userinfo), getSupportFragmentManager());
            }

            @Override
            public final void onSuccess(String path) {
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(getString(R.string.str_package_userinfo_success));
                if (shareType == 1) {
                    Intent intent = new Intent(MyApplication.getInstance(), PublishDynamicActivity.class);
                    intent.putExtra("shareImagePath", path);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                } else if (shareType == 2) {
                    ShareManager.getInstance().shareImage2Friend(context, path);
                } else if (shareType == 3) {
                    ShareManager.getInstance().shareImage2FriendCircle(context, path);
                }
                if ("fromSharePanelToUserDetailActivity".equals(from)) {
                    finish();
                    return;
                }
                toolbarLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onFailure() {
                // Mirrors success: dismiss, toast, then close a share-panel page or restore the
                // toolbar.
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(getString(R.string.str_package_userinfo_failure));
                if ("fromSharePanelToUserDetailActivity".equals(from)) {
                    finish();
                    return;
                }
                toolbarLayout.setVisibility(View.VISIBLE);
            }
        };
        maker.start();
    }

    /**
     * Last profile stored by handleInfoResult; null until the first successful load and read by
     * the click handlers, the call launch and the moments navigation.
     */
    UserDetail userDetail;
}
