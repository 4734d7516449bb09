/*
 * Builds the signed-in user's profile page: identity line, authentication badges, VIP and diamond
 * state, completeness labels, stamp balance, a bound-partner card and a like counter, and sends
 * taps to the screen behind each row. The page is filled by showUserDetail, first from
 * MyApplication's cached current user on first visibility and later from UserDetail objects
 * delivered on the EventBus, after onVisible has asked UserRepository for fresh data. Fields such
 * as guid, age, height, realNameStatus, uploadedUrl and uploadType hold values between
 * showUserDetail, click handling and the upload observer. WeChat authentication is a chain: the
 * tap shows a shared loading dialog and starts the request, a WxLoginEvent brings back the code,
 * and the user-info and bind steps run through ViewModels until a final state dismisses the
 * dialog. Avatar changes go from the photo picker to uploadAvatar and end in uploadObserver.
 */
package com.core.lib.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.CircleImageView;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.LockLover;
import com.core.lib.http.model.MsgBox;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.RemoveLockLoversRequest;
import com.core.lib.http.model.request.SendInviteRequest;
import com.core.lib.http.model.request.UploadPhotoRequest;
import com.core.lib.http.model.request.WxuserinfoRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.UploadPhotoResponse;
import com.core.lib.http.repository.LockRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.ConditionsBlindActivity;
import com.core.lib.ui.activity.FeedBackActivity;
import com.core.lib.ui.activity.GetPhotoActivity;
import com.core.lib.ui.activity.InputPhoneActivity;
import com.core.lib.ui.activity.MyDiamondActivity;
import com.core.lib.ui.activity.MyLabelActivity;
import com.core.lib.ui.activity.MyStampActivity;
import com.core.lib.ui.activity.PerfectUserInfoActivity;
import com.core.lib.ui.activity.PhoneCertificationActivity;
import com.core.lib.ui.activity.PhoneFeeFreeActivity;
import com.core.lib.ui.activity.PhoneGive100FeeActivity;
import com.core.lib.ui.activity.PraiseMeActivity;
import com.core.lib.ui.activity.RealNameActivity;
import com.core.lib.ui.activity.SettingActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.ui.activity.WalletActivity;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.widget.ItemView;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.LoadingDialogManager;
import unnamed.AppResources;
import unnamed.MsgBoxDao;
import unnamed.ScrollUpEvent;
import unnamed.ShowUploadImgEvent;
import unnamed.UpdateStampNumEvent;
import unnamed.WxLoginEvent;
import unnamed.RegisterViewModel;
import unnamed.PhoneViewModel;
import unnamed.BaseActivity;
import unnamed.UploadGuideChecker;
import unnamed.UploadInfoGuideDialog;
import unnamed.HostLabelUtils;
import unnamed.LoginHelper;
import unnamed.Resource;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {
    /**
     * ButterKnife binds the views below from numeric resource ids, and they exist only while the
     * fragment's view is bound. This is why several later methods check them for null before use.
     */
    @BindView(2131492870)
    ConstraintLayout ctlAvatarAuth;
    @BindView(2131492948)
    CircleImageView civAvatar;
    @BindView(2131493080)
    ItemView itemDatingConditions;
    @BindView(2131493086)
    RelativeLayout itemDiamondStoreLayout;
    @BindView(2131493091)
    RelativeLayout itemGuardUserLayout;
    @BindView(2131493092)
    ItemView itemLabel;
    @BindView(2131493100)
    ItemView itemPersonalInfo;
    @BindView(2131493109)
    ItemView itemStamp;
    @BindView(2131493110)
    ItemView itemTelephoneCharge;
    @BindView(2131493111)
    ItemView itemVip;
    @BindView(2131493112)
    ItemView itemWallet;
    @BindView(2131493137)
    ImageView ivAuthPhone;
    @BindView(2131493138)
    ImageView ivAuthRealName;
    @BindView(2131493148)
    ImageView ivHostLabel;
    @BindView(2131493157)
    ImageView ivNobleLabel;
    @BindView(2131493166)
    ImageView ivVipLabel;
    @BindView(2131493271)
    ScrollView scrollView;
    @BindView(2131493341)
    TextView tvAgeHeightCity;
    @BindView(2131493356)
    TextView tvNickname;
    @BindView(2131493361)
    TextView tvUserId;
    /**
     * Age from the last UserBase shown, kept so the age/height/city line can be rebuilt.
     */
    private int age;
    /**
     * LiveData for the like count. It is replaced on every showUserDetail call, so the previous
     * one must be unobserved first.
     */
    private LiveData<Integer> likeCountLiveData;
    /**
     * Upload stream of the current avatar upload. uploadAvatar replaces it, and uploadObserver
     * detaches from it once a final state arrives.
     */
    private LiveData<Resource<UploadPhotoResponse>> uploadLiveData;
    /**
     * Real-name status, written by showUserDetail and re-read from the cached user on tap. If no
     * cached user exists, the last shown value decides the tap.
     */
    private int realNameStatus;
    /**
     * Set only when the WeChat row is tapped and a UserBase exists, otherwise it keeps its default
     * of 0, which starts authentication.
     */
    private int wechatStatus;
    /**
     * String form of the user's guid, passed as the "guid" extra when opening the user detail
     * screen.
     */
    private String guid;
    /**
     * Only overwritten when a UserMend is present, so a later detail without one keeps the earlier
     * height in the identity line.
     */
    private int height;
    /**
     * Local file path of the picked image. On success it is loaded straight into the avatar view,
     * so the new picture shows without a re-fetch.
     */
    private String uploadedUrl;
    /**
     * uploadAvatar sets this before the upload starts, so the observer can tell whether the
     * finished upload should refresh the avatar.
     */
    private int uploadType;
    private LiveData<MsgBox> msgBoxLiveData;
    /**
     * LOADING is ignored. SUCCESS and every other status detach the observer, so each upload is
     * reported once and a later upload can re-attach it without duplicate toasts.
     */
    private Observer<Resource<UploadPhotoResponse>> uploadObserver = new Observer<Resource<UploadPhotoResponse>>() {
        @Override
        public final void onChanged(Resource<UploadPhotoResponse> resource) {
            switch (resource.status) {
                case Resource.LOADING:
                    break;
                case Resource.SUCCESS:
                    uploadLiveData.removeObserver(this);
                    Tools.showToast("上传成功");
                    // Only type 2 refreshes the avatar; uploadAvatar always sets this value, so an
                    // avatar upload updates the circle image.
                    if (uploadType == 2) {
                        ImgUtils.loadCircle(getContext(), uploadedUrl, civAvatar);
                    }
                    break;
                // Covers ERROR and any other non-loading status, all treated as failure with the
                // same toast.
                default:
                    uploadLiveData.removeObserver(this);
                    Tools.showToast("上传头像视频，可以在我的－点击头像重新上传");
                    break;
            }
        }
    };
    private Observer<Integer> likeCountObserver = this::showLikeCount;
    private Observer<MsgBox> msgBoxObserver = new Observer<MsgBox>() {
        @Override
        public final void onChanged(MsgBox msgBox) {
            if (ILogger.DEBUG) {
                ILogger.d("isShowUploadUserInfoGuide ilkeObserver msgBox " + msgBox);
            }

            if (msgBoxLiveData != null) msgBoxLiveData.removeObserver(this);
            if (msgBox != null) {
                final BaseUserView user = new BaseUserView();
                user.setIconUrlMiddle(msgBox.getSendUserIcon());
                user.setNickName(msgBox.getSendUserName());
                user.setCity(msgBox.getSendUserCity());
                user.setGuid(msgBox.getSendUserId());
                try {
                    user.setAge(Integer.valueOf(msgBox.getSendUserAge()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean isCompleteUserImage = Tools.isCompleteUserImage();
                if (ILogger.DEBUG) {
                    ILogger.d("isShowUploadUserInfoGuide isCompleteUserImage " + isCompleteUserImage +
                            ", isCompleteUserInfo " + Tools.isCompleteUserInfo());
                }
                if (!isCompleteUserImage) {
                    new UploadGuideChecker().check(bindUntilEvent(FragmentEvent.DESTROY),
                            lastCancelTimeInMillis -> showImageGuide(user, lastCancelTimeInMillis));
                } else if (!Tools.isCompleteUserInfo()) {
                    new UploadGuideChecker().check(bindUntilEvent(FragmentEvent.DESTROY),
                            lastCancelTimeInMillis -> showInfoGuide(user, lastCancelTimeInMillis));
                }
            }
        }


        private void showImageGuide(BaseUserView targetUser, long lastCancelTime) {
            UploadInfoGuideDialog.newInstance(0, targetUser).show(getChildFragmentManager(), "dialog");
            PreferencesTools.getInstance().putBoolean("isShowUploadInfoGuide", false);
        }

        private void showInfoGuide(BaseUserView targetUser, long lastCancelTime) {
            UploadInfoGuideDialog.newInstance(1, targetUser).show(getChildFragmentManager(), "dialog");
            PreferencesTools.getInstance().putBoolean("isShowUploadInfoGuide", false);
        }
    };

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Layout resource that holds all bound views and the toolbar child fragment.
     */
    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_mine;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        if (ILogger.DEBUG) {
            ILogger.d(" init afterCreate " + this + ", savedInstanceState " + savedInstanceState);
        }
        ToolBarFragment toolBarFragment = (ToolBarFragment) getChildFragmentManager()
                .findFragmentById(AppResources.id.fragment_toolbar);
        toolBarFragment.setTitle(AppResources.string.str_my);
    }

    @Override
    public final void onVisible(boolean init) {
        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + init);
        }
        if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            UserRepository.getInstance().myinfo();
        }
        if (init) {
            showUserDetail(MyApplication.getInstance().getCurrentUser());
        }
    }

    @Override
    public final boolean isLazyLoad() {
        return true;
    }

    /**
     * Runs on the main thread because showUserDetail touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserDetail userDetail) {
        showUserDetail(userDetail);
    }

    /**
     * A null detail changes nothing. A detail with a null UserBase skips the identity block and
     * still updates the rows below it, using the guid, age and height kept from earlier calls.
     */
    private void showUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            final UserBase userBase = userDetail.getUserBase();
            if (userBase != null) {
                int mobileAuthStatus = userBase.getMobileAuthenticationStatus();
                // Status 1 means verified and shows the badge; any other value hides it. The
                // real-name badge below follows the same rule.
                ivAuthPhone.setVisibility(mobileAuthStatus == 1 ? View.VISIBLE : View.GONE);
                realNameStatus = userBase.getRealNameAuthenticationStatus();
                ivAuthRealName.setVisibility(realNameStatus == 1 ? View.VISIBLE : View.GONE);
                guid = String.valueOf(userBase.getGuid());
                age = userBase.getAge();
                tvNickname.setText(userBase.getNickName());
                ImgUtils.loadCircle(getContext(), userBase.getIcon(), civAvatar);
                int userType = userBase.getUserType();
                // For userType 2 without host info, the host label keeps whatever visibility it
                // had before. HostLabelUtils returning 0 means no label resource, so the icon is
                // hidden.
                if (userBase.getUserType() == 2) {
                    if (userDetail.getHostInfo() != null) {
                        int realHostType = userDetail.getHostInfo().getHostType();
                        int mHostLabel = HostLabelUtils.getHostLabelRes(getContext(), userBase.getGender(), realHostType);
                        if (mHostLabel != 0) {
                            ivHostLabel.setImageResource(mHostLabel);
                            ivHostLabel.setVisibility(View.VISIBLE);
                        } else {
                            ivHostLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ivHostLabel.setVisibility(View.GONE);
                }
                // Wallet row is shown for userType 2 or gender 1, for example a type-1 user of
                // gender 2 gets no wallet row.
                itemWallet.setVisibility(userType == 2 || userBase.getGender() == 1
                        ? View.VISIBLE : View.GONE);
                // The avatar-auth block is hidden whenever a UserBase is present.
                ctlAvatarAuth.setVisibility(View.GONE);
            }

            showPersonalInfo(userDetail);

            UserMend userMend = userDetail.getUserMend();
            boolean isMatchComplete = false;
            boolean isLabelComplete = false;
            if (null != userMend) {
                int province = userMend.getMatchProvince();
                int ageStart = userMend.getMatchAgeStart();
                int ageEnd = userMend.getMatchAgeEnd();
                int heightStart = userMend.getMatchHeightStart();
                int heightEnd = userMend.getMatchHeightEnd();
                int edu = userMend.getMatchEdu();
                int income = userMend.getMatchIncome();
                // All seven matching preferences must be non-zero. For example, income 0 with
                // every other field set still counts as incomplete and shows the red "needs
                // completing" text.
                isMatchComplete = province != 0 && ageStart != 0 && ageEnd != 0 && heightStart != 0 && heightEnd != 0
                        && edu != 0 && income != 0;
                String hobby = userMend.getHobby();
                String personality = userMend.getPersonality();
                // Labels count as complete if either hobby or personality is non-empty, so one
                // filled field is enough.
                isLabelComplete = !TextUtils.isEmpty(hobby) || !TextUtils.isEmpty(personality);
            }
            itemDatingConditions.setLabelValue(isMatchComplete ? ResourceHelper.format(getContext(), AppResources.string.str_completed_info) :
                    ResourceHelper.format(getContext(), AppResources.string.str_need_perfect_info));
            itemDatingConditions.setLabelValueColor(
                    isMatchComplete ? ResourceHelper.getColor(getContext(), AppResources.color.colorA7A7A7) :
                            ResourceHelper.getColor(getContext(), AppResources.color.colorB21E40));

            itemLabel.setLabelValue(isLabelComplete ? ResourceHelper.format(getContext(), AppResources.string.str_completed_info) :
                    ResourceHelper.format(getContext(), AppResources.string.str_need_perfect_info));
            itemLabel.setLabelValueColor(
                    isLabelComplete ? ResourceHelper.getColor(getContext(), AppResources.color.colorA7A7A7) :
                            ResourceHelper.getColor(getContext(), AppResources.color.colorB21E40));

            // vipShow decides whether the VIP row and badge appear, but the vipDays branch below
            // runs after it and can override the badge. For example, vipShow 1 with days 0 ends
            // with the badge hidden.
            if (userDetail.getVipShow() == 1) {
                itemVip.setVisibility(View.VISIBLE);
                ivVipLabel.setVisibility(View.VISIBLE);
            } else {
                itemVip.setVisibility(View.GONE);
                ivVipLabel.setVisibility(View.GONE);
            }
            ivNobleLabel.setVisibility(userDetail.getHonorableType() == 1 ? View.VISIBLE : View.GONE);
            int days = userDetail.getVipDays();
            // -1 means lifelong VIP, a positive value is days remaining, and 0 or any other
            // negative value falls to the not-opened branch, which also hides the diamond store.
            if (days == -1) {
                ivVipLabel.setVisibility(View.VISIBLE);
                itemDiamondStoreLayout.setVisibility(View.VISIBLE);
                itemVip.setLabelValue(MyApplication.getInstance().getString(AppResources.string.str_lifelong_vip));
                itemVip.setLabelValueColor(ResourceHelper.getColor(getContext(), AppResources.color.colorA7A7A7));
            } else if (days > 0) {
                ivVipLabel.setVisibility(View.VISIBLE);
                itemDiamondStoreLayout.setVisibility(View.VISIBLE);
                itemVip.setLabelValue(ResourceHelper.format(getContext(), AppResources.string.str_vip_expiration_time_format, days));
                itemVip.setLabelValueColor(ResourceHelper.getColor(getContext(), AppResources.color.colorA7A7A7));
            } else {
                itemDiamondStoreLayout.setVisibility(View.GONE);
                ivVipLabel.setVisibility(View.GONE);
                itemVip.setLabelValue(ResourceHelper.format(getContext(), AppResources.string.str_vip_dot_open_tips, days));
                itemVip.setLabelValueColor(ResourceHelper.getColor(getContext(), AppResources.color.colorB21E40));
            }

            itemTelephoneCharge.setIntoIcon(true);

            final UserBean user = userDetail.getUserBean();
            // Diamond balance is written into a text view inside the diamond store layout, as the
            // label text followed by the count. It is skipped when no UserBean is present.
            if (null != user) {
                TextView tvMyDiamonds = itemDiamondStoreLayout.findViewById(AppResources.id.tv_my_diamond);
                tvMyDiamonds.setText(TextUtils.concat(MyApplication.getInstance().getString(AppResources.string.str_my_diamond),
                        "：" + user.getCounts()));
            }

            // Uses the guid field, which may come from an earlier call when this detail had no
            // UserBase.
            tvUserId.setText(ResourceHelper.format(getContext(), AppResources.string.str_user_id_format, guid));
            if (userMend != null) {
                height = userMend.getHeight();
            }
            // City falls back to an empty string so the format never prints "null".
            String city = (userBase != null && userBase.getCity() != null) ? userBase.getCity() : "";
            // A positive height picks the three-value format. For example, age 25, height 0 and
            // city "X" uses the age/city format with 25 and "X".
            if (height > 0) {
                tvAgeHeightCity.setText(ResourceHelper.format(getContext(), AppResources.string.str_age_heght_city_format, age,
                        height, city));
            } else {
                tvAgeHeightCity.setText(ResourceHelper.format(getContext(), AppResources.string.str_age_city_format,
                        age, city));
            }

            // Both helpers run on every refresh. The like count re-subscribes to the database, and
            // the partner card is rebuilt from the current UserBase.
            observeLikeCount();
            showGuardUser(userBase);
        }
    }

    /**
     * Completeness is judged by Tools.isCompleteUserInfo on the given detail, and grey versus red
     * text follows the same scheme as the other rows.
     */
    private void showPersonalInfo(UserDetail userDetail) {
        boolean isInfoComplete = Tools.isCompleteUserInfo(userDetail);
        itemPersonalInfo.setLabelValue(isInfoComplete ? ResourceHelper.format(getContext(), AppResources.string.str_completed_info) :
                ResourceHelper.format(getContext(), AppResources.string.str_need_perfect_info));
        itemPersonalInfo.setLabelValueColor(
                isInfoComplete ? ResourceHelper.getColor(getContext(), AppResources.color.colorA7A7A7) :
                        ResourceHelper.getColor(getContext(), AppResources.color.colorB21E40));
    }

    /**
     * ButterKnife routes every listed numeric id here. Each branch compares view.getId() against
     * the matching AppResources id, so an id missing from either side leaves that tap unhandled.
     */
    @OnClick({2131493086, 2131493275, 2131493517, 2131493202, 2131493100, 2131493080,
            2131493092, 2131493111, 2131493110, 2131493272, 2131493109, 2131493395,
            2131493105, 2131493101, 2131493112, 2131493195, 2131493279, 2131492870, 2131492948})
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.ll_auth_phone) {
            // Phone status comes from preferences, not from the shown UserDetail. 0 opens
            // verification, 1 shows an "already verified" toast, and any other value does nothing.
            int status = PreferencesTools.getInstance().getInt("mobileAuthenticationStatus", 0);
            if (status == 0) {
                Intent intent = new Intent(context, PhoneCertificationActivity.class);
                startActivity(intent);
            } else if (status == 1) {
                Tools.showToast(getString(AppResources.string.str_mobile_certification));
            }

        } else if (id == AppResources.id.ll_auth_real_name) {
            // Status is re-read from the cached current user so the decision uses the latest data,
            // with the field as fallback when no user is cached.
            UserBase userBase = null;
            UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
            if (null != userDetail) {
                userBase = userDetail.getUserBase();
            }
            if (null != userBase) {
                realNameStatus = userBase.getRealNameAuthenticationStatus();
            }
            if (realNameStatus == 0) {
                Intent intent = new Intent(context, RealNameActivity.class);
                startActivity(intent);
            } else {
                Tools.showToast(AppResources.string.str_realname_certification);
            }

        } else if (id == AppResources.id.ll_auth_wechat) {
            UserBase userBase = null;
            UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
            if (null != userDetail) {
                userBase = userDetail.getUserBase();
            }
            if (null != userBase) {
                wechatStatus = userBase.getWchatAuthenticationStatus();
            }
            // The loading dialog shown here stays up until wxThirdLogin or the WeChat result
            // handlers dismiss it.
            if (wechatStatus == 0) {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
                LoginHelper.getInstance().requestWechatAuth();
            } else {
                Tools.showToast(AppResources.string.str_wx_certification);
            }

        } else if (id == AppResources.id.item_personal_info) {
            Intent intent = new Intent(context, PerfectUserInfoActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_dating_conditions) {
            Intent intent = new Intent(context, ConditionsBlindActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_label) {
            Intent intent = new Intent(context, MyLabelActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_vip) {
            Intent intent = new Intent(context, VipActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_telephone_charge) {
            // vipType picks the phone-fee screen: 0 or 1 the free screen, 2 the give-100 screen, 3
            // the phone input screen. Other values and a missing cached user do nothing.
            UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
            if (null != userDetail) {
                int vipType = userDetail.getVipType();
                if (vipType == 0 || vipType == 1) {
                    Intent intent = new Intent(getContext(), PhoneFeeFreeActivity.class);
                    startActivity(intent);
                } else if (vipType == 2) {
                    Intent intent = new Intent(getContext(), PhoneGive100FeeActivity.class);
                    startActivity(intent);
                } else if (vipType == 3) {
                    Intent intent = new Intent(getContext(), InputPhoneActivity.class);
                    startActivity(intent);
                }
            }

        } else if (id == AppResources.id.item_diamond_store_layout) {
            Intent intent = new Intent(context, MyDiamondActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_stamp) {
            Intent intent = new Intent(context, MyStampActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_settings) {
            Intent intent = new Intent(context, SettingActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_feedback) {
            Intent intent = new Intent(context, FeedBackActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_wallet) {
            Intent intent = new Intent(context, WalletActivity.class);
            startActivity(intent);

        } else if (id == AppResources.id.item_share) {
            DialogManager.showShareAppDialog(getActivity());

        } else if (id == AppResources.id.ctl_user_base) {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("guid", guid);
            startActivity(intent);

        } else if (id == AppResources.id.civ_avatar || id == AppResources.id.tv_avatar_auth) {
            openPhotoPicker();
        }
    }

    /**
     * Second step of WeChat authentication, triggered by the event carrying the authorization
     * code. An empty code means no authorization, so the loading dialog from onClick is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxThirdLogin(WxLoginEvent event) {
        String code = event.code;
        if (ILogger.DEBUG) {
            ILogger.w("微信第三方认证：" + code);
        }
        if (!StringUtils.isEmpty(code)) {
            // ViewModelProviders.of(this) returns the fragment-scoped instance, so repeated events
            // reuse one RegisterViewModel, and init is called before each request.
            RegisterViewModel registerModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
            registerModel.init();
            registerModel.getWxUserInfo(new WxuserinfoRequest(code))
                    .observe(this, this::handleWxAuthResult);
        } else {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStampItem();
    }

    /**
     * The stamp row is shown only when the user is flagged VIP in preferences, a config is
     * available and its rose switch is not -1. Its value is the stored stampBalance, defaulting to
     * 0.
     */
    private void refreshStampItem() {
        if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
            ConfigResponse configResponse = Tools.getConfig();
            if (configResponse != null && configResponse.getRoseSwitch() != -1) {
                itemStamp.setVisibility(View.VISIBLE);
                int stampNum = PreferencesTools.getInstance().getInt("stampBalance", 0);
                if (itemStamp != null) {
                    itemStamp.setLabelValue(String.valueOf(stampNum));
                }
            } else {
                itemStamp.setVisibility(View.GONE);
            }
        } else {
            itemStamp.setVisibility(View.GONE);
        }
    }

    /**
     * Lets other screens push a stamp balance change while this page is already visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStampNum(UpdateStampNumEvent event) {
        refreshStampItem();
    }

    /**
     * LOADING keeps the loading dialog up. SUCCESS moves to the bind step and leaves the dialog
     * open for handleWxBindResult to close. ERROR shows the exception message if any, and every
     * other status just closes the dialog.
     */
    private void handleWxAuthResult(Resource resource) {
        switch (resource.status) {
            case Resource.LOADING:
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
                break;
            case Resource.SUCCESS:
                PhoneViewModel phoneModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
                phoneModel.init();
                // The bind result handler is static because it only touches application-wide state
                // and the shared dialog, not this fragment's views.
                phoneModel.bindWechat().observe(this, MyFragment::handleWxBindResult);
                break;
            case Resource.ERROR:
                Exception e = resource.exception;
                if (e != null) {
                    Tools.showToast(e.getMessage());
                }
                LoadingDialogManager.getInstance().dismiss();
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
        }
    }

    /**
     * SUCCESS and EMPTY both count as bound. The cached user's WeChat status is set to 1 and
     * stored back, so a later tap on the WeChat row shows the "already certified" toast instead of
     * starting again.
     */
    private static void handleWxBindResult(Resource resource) {
        switch (resource.status) {
            case Resource.LOADING:
                break;
            case Resource.SUCCESS:
            case Resource.EMPTY:
                LoadingDialogManager.getInstance().dismiss();
                UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                if (null != userDetail) {
                    if (userDetail.getUserBase() != null) {
                        userDetail.getUserBase().setWchatAuthenticationStatus(1);
                        MyApplication.getInstance().setCurrentUser(userDetail);
                    }
                }
                Tools.showToast(AppResources.string.str_success);
                break;
            case Resource.ERROR:
                Exception e = resource.exception;
                if (e != null) {
                    Tools.showToast(e.getMessage());
                }
                LoadingDialogManager.getInstance().dismiss();
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
        }
    }

    /**
     * The picker reports the chosen file path through the callback, which starts the upload.
     */
    private void openPhotoPicker() {
        GetPhotoActivity.launchShowCamera(filePath -> MyFragment.this.uploadAvatar(filePath));
    }

    /**
     * Scrolls to the top when the event arrives. The null check covers events received while the
     * view is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollUp(ScrollUpEvent event) {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * If the database or DAO is unavailable, the current like-count subscription is left as it
     * was. The old observer is removed before the LiveData is swapped so repeated refreshes never
     * keep two queries delivering. The "who likes me" click listener is set on every call
     * regardless.
     */
    private void observeLikeCount() {
        final RocketDatabase db = MyApplication.getInstance().getDatabase();
        if (db != null) {
            final MsgBoxDao msgBoxDao = db.msgBoxDao();
            if (msgBoxDao != null) {
                if (likeCountLiveData != null) {
                    likeCountLiveData.removeObserver(likeCountObserver);
                }
                likeCountLiveData = msgBoxDao.getLikeCount();
                likeCountLiveData.observe(this, likeCountObserver);
            }
        }
        // Relies on rootView being inflated, which holds whenever showUserDetail runs after view
        // creation.
        TextView tvLikeMe = rootView.findViewById(AppResources.id.btn_who_like_me);
        tvLikeMe.setOnClickListener(this::onLikeMeClick);
    }

    /**
     * VIP users open the like list with type 1 and an analytics event, others go to the VIP
     * screen. Both start from the application context, so FLAG_ACTIVITY_NEW_TASK is required by
     * Android, and any exception while starting is swallowed.
     */
    private void onLikeMeClick(View view) {
        try {
            if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
                Intent intent = new Intent(context, PraiseMeActivity.class);
                intent.putExtra("type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                LogMonitoringUtil.getInstance().onEvent("myInfoLikeMe");
            } else {
                Intent intent = new Intent(context, VipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds one line from a fixed prefix, the count and a fixed suffix. The count is passed both
     * as the text and as the keyword to colour, so only the number is highlighted, for example 5
     * gives prefix, a coloured "5", then suffix.
     */
    private void showLikeCount(Integer integer) {
        TextView tvIncreaseFansLabel = rootView.findViewById(AppResources.id.tv_verify_user_name);
        tvIncreaseFansLabel.setText(TextUtils.concat("30天内",
                StringUtils.setKeywordColor(new StringBuilder()
                                .append(integer),
                        null, integer.toString(), -1f,
                        Color.parseColor("#ef3868")),
                "人喜欢了你"));
    }

    /**
     * The partner card is filled only when the lock status is 1 and a LockLover exists. In every
     * other case its visibility is left unchanged, not hidden. The user's own icon goes to the
     * female image slot and the partner's icon to the male slot, followed by the lock-day count
     * and the menu button.
     */
    private void showGuardUser(final UserBase userBase) {
        if (userBase != null && userBase.getIsLockStatus() == 1) {
            final LockLover lockLover = userBase.getLockLover();
            if (lockLover == null) return;
            if (itemGuardUserLayout != null) {
                itemGuardUserLayout.setVisibility(View.VISIBLE);
                ImageView ivFemaleImg = itemGuardUserLayout.findViewById(AppResources.id.iv_female_img);
                String userIcon = userBase.getIconUrlMiddle();
                ImgUtils.loadCircle(getContext(), userIcon, ivFemaleImg);
                ImageView ivMaleImg = itemGuardUserLayout.findViewById(AppResources.id.iv_male_img);
                String lockIcon = lockLover.getIconUrl();
                ImgUtils.loadCircle(getContext(), lockIcon, ivMaleImg);
                TextView tvLockDays = itemGuardUserLayout.findViewById(AppResources.id.tv_lock_days);
                int lockDays = lockLover.getLockDays();
                tvLockDays.setText(ResourceHelper.getString(context, AppResources.string.str_verify_user_format, lockDays));
                ImageView btnMore = itemGuardUserLayout.findViewById(AppResources.id.btn_more);
                // The lambda captures this call's LockLover, so the menu acts on the partner shown
                // when the card was last built.
                btnMore.setOnClickListener(v -> showGuardUserMenu(lockLover, v));
            }
        }
    }

    /**
     * The host must be a BaseActivity for the cast to succeed. A null activity, as when detached,
     * skips the menu. The user id and card view are captured before the popup so the item handler
     * works without re-reading fields.
     */
    private void showGuardUserMenu(LockLover lockLover, View view) {
        long userId = lockLover.getUserId();
        View layout = itemGuardUserLayout;
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            PopupMenu popupMenu = new PopupMenu(activity, view);
            int menu = AppResources.menu.pop_lock_user_item;
            activity.getMenuInflater().inflate(menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> onGuardMenuItemClick(userId, layout, item));
            popupMenu.show();
        }
    }

    private boolean onGuardMenuItemClick(long userId, View layout, MenuItem item) {
        // Inviting sends a request for the partner's user id and toasts on success. Errors are
        // shown only when ApiResponse.filterError returns true.
        if (item.getItemId() == AppResources.id.menu_invite_dating) {
            RoomRepository.getInstance().sendInvite(
                    new SendInviteRequest(userId), new ApiObserver() {
                        @Override
                        public final void onErrorResolved(Throwable e, String message) {
                            if (ApiResponse.filterError(e, message)) {
                                Tools.showToast(message);
                            }
                        }

                        @Override
                        public final void onNext(Object o) {
                            Tools.showToast(AppResources.string.str_dating_invitation_success);
                        }
                    });
        } else if (item.getItemId() == AppResources.id.menu_remove_lock_user) {
            // Removing the lock toasts on success and hides the captured card, so the page
            // reflects the unbinding without a profile refresh.
            LockRepository.getInstance().removeLockLovers(
                    new RemoveLockLoversRequest(userId), new ApiObserver() {
                        @Override
                        public final void onErrorResolved(Throwable e, String message) {
                            if (ApiResponse.filterError(e, message)) {
                                Tools.showToast(message);
                            }
                        }

                        @Override
                        public final void onNext(Object o) {
                            Tools.showToast("解除绑定成功");
                            if (layout != null) {
                                layout.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        return false;
    }

    /**
     * Lets other components ask this page to start the avatar picker and upload flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUploadImg(ShowUploadImgEvent event) {
        openPhotoPicker();
    }

    /**
     * Path and type are stored before the request so uploadObserver can use them on success. An
     * empty path skips the upload and closes the loading dialog. The observer is detached from any
     * earlier upload stream before the new one is observed, so only the latest upload reports.
     */
    private void uploadAvatar(String filePath) {
        this.uploadedUrl = filePath;
        this.uploadType = 2;
        if (!StringUtils.isEmpty(filePath)) {
            PhoneViewModel model = ViewModelProviders.of(this).get(PhoneViewModel.class);
            model.init();
            if (uploadLiveData != null) uploadLiveData.removeObserver(uploadObserver);
            uploadLiveData = model.uploadPhoto(new UploadPhotoRequest(
                    2, 0L, filePath));
            uploadLiveData.observe(this, uploadObserver);
        } else {
            LoadingDialogManager.getInstance().dismiss();
        }
    }
}
