/*
 * Binds a list of chat Message objects to RecyclerView rows, choosing one of thirteen bubble
 * layouts from each message's view type. onBindViewHolder fills the type-specific views first and
 * collects the avatar, timestamp, spinner and failure icon it found, then runs shared steps for
 * avatar loading, send-state display and timestamp grouping. Helper bind methods and inner
 * listener classes handle links, copy menus, gift icons, location text and call-invite countdowns.
 * State shared across rows includes the two avatar URLs, a cached base width for voice bubbles,
 * one PopupMenuHelper reused by every long-press menu, and a position-keyed map of running
 * countdown views.
 */
package com.core.lib.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.roundedimageview.RoundedImageView;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.VideoOrImage;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.PerfectUserInfoActivity;
import com.core.lib.ui.activity.PhotoViewActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.ui.widget.RoundAngleImageView;
import com.core.lib.ui.widget.ShowTiemTextView;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChatSendCallEvent;
import unnamed.GetQaMsgEvent;
import unnamed.PopupMenuHelper;
import unnamed.PopupMenuHelper$1;
import unnamed.R;
import unnamed.ResendMessageEvent;
import unnamed.TaskExecutor;
import unnamed.VoicePlayManager;

/**
 * Item storage (mDatas), mContext, mLayoutId and mParent come from BaseRecyclerAdapter; every item
 * is cast to Message, so the list must hold only Message instances.
 */
public final class ChatAdapter extends BaseRecyclerAdapter {
    private final int maxIconSize = 120;
    /**
     * Avatar URL for the other party, passed in once at construction; when non-empty it overwrites
     * the icon on every incoming message at bind time.
     */
    private String otherUserIcon;
    /**
     * Medium avatar of the logged-in user, read once in the constructor. It stays null when there
     * is no current user and becomes "" when that user has no UserBase; in both cases outgoing
     * messages keep the icon they already carry.
     */
    private String selfUserIcon;
    /**
     * Countdown views of call invites that are still live, keyed by the adapter position at bind
     * time. The map is created on the first live invite, and onRemainingTime removes an entry when
     * its countdown reaches zero.
     */
    public SparseArray<ShowTiemTextView> remainingTimers = null;

    /**
     * The current user is read only here, so an avatar change after construction does not reach
     * selfUserIcon. The popup helper and clipboard come from the application object, not from the
     * passed context.
     */
    public ChatAdapter(Context context, String otherUserIcon) {
        super(context);
        this.otherUserIcon = otherUserIcon;
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        if (currentUser != null) {
            UserBase userBase = currentUser.getUserBase();
            selfUserIcon = userBase != null ? userBase.getIconUrlMiddle() : "";
        }
        // 创建PopupMenuHelper实例
        popupHelper = new PopupMenuHelper(MyApplication.getInstance());
        clipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(
                Context.CLIPBOARD_SERVICE);

        // The copy menu has exactly one entry, so its index 0 is the copy action in
        // ContentLongClickListener's item listener.
        copyMenuItems = new ArrayList<>();
        copyMenuItems.add(MyApplication.getInstance().getString(R.string.copy));
    }

    /** Told when the message list scrolls; the chat screen calls it from its scroll listener. */
    public ScrollCallback scrollCallback;

    public interface ScrollCallback {
        void onScrolled();
    }

    /** Puts an older page of messages (oldest first) before the ones shown. */
    public void addMessages(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The page goes in at index 0 in its given order, so a page [a, b] before an existing [c]
        // gives [a, b, c], and all old positions shift by the page size.
        mDatas.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void removeMessage(Message message) {
        // Looks the message up with equals, so the first equal entry in the list is the one
        // removed.
        removeItem(mDatas.indexOf(message));
    }

    /** Closes the copy menu if it is still showing. */
    public void release() {
        // Only the shared helper's window is checked, because every long-press menu in the list
        // reuses that one PopupMenuHelper.
        if (popupHelper != null && popupHelper.popupWindow != null && popupHelper.popupWindow.isShowing()) {
            popupHelper.popupWindow.dismiss();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        Message message = (Message) this.getItem(i);
        return message != null ? message.getItemViewType() : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Holder creation goes through createHolder so that layout choice and the mParent
        // bookkeeping stay in one place.
        return this.createHolder(parent, itemViewType);
    }

    @Override
    public final BaseViewHolder createHolder(ViewGroup parent, int itemViewType) {
        switch (itemViewType) {
            case 1:// 左-文字消息
                mLayoutId = R.layout.item_chat_msg_left;
                break;
            case 2:// 右-文字消息
                mLayoutId = R.layout.item_chat_msg_right;
                break;
            case 3:// 左-语音消息
                mLayoutId = R.layout.item_chat_voice_left;
                break;
            case 4:// 右-语音消息
                mLayoutId = R.layout.item_chat_voice_right;
                break;
            case 5:// 左-图片消息
                mLayoutId = R.layout.item_chat_img_left;
                break;
            case 6:// 右-图片消息
                mLayoutId = R.layout.item_chat_img_right;
                break;
            case 7:// 左-礼物消息
                mLayoutId = R.layout.item_chat_gift_left;
                break;
            case 8:// 右-礼物消息
                mLayoutId = R.layout.item_chat_gift_right;
                break;
            case 9:// 系统消息
                mLayoutId = R.layout.item_chat_sys_content;
                break;
            case 10:// 相遇匹配人消息
                mLayoutId = R.layout.item_chat_match_user;
                break;
            case 11:// 动态匹配消息
                mLayoutId = R.layout.item_chat_dynamic_content;
                break;
            case 12:// LBS分享位置消息
                mLayoutId = R.layout.item_chat_lbs_left;
                break;
            case 14:// 左-语音通话邀请
            case 13:// 左-视频通话邀请
                mLayoutId = R.layout.item_chat_call_invite_left;
                break;

        }

        BaseViewHolder create = BaseViewHolder.create(this.mContext, parent, mLayoutId);
        // The first parent seen is kept; later calls do not replace it.
        if (this.mParent == null) {
            this.mParent = parent;
        }
        return create;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, Object data) {
        Message item = (Message) data;

        if (item.isMyMsg()) {
            if (!StringUtils.isEmpty(selfUserIcon)) {
                item.setSendUserIcon(selfUserIcon);
            }
        } else {
            if (!StringUtils.isEmpty(otherUserIcon)) {
                item.setSendUserIcon(otherUserIcon);
            }
        }

        // Stays true unless the timestamp section finds the previous anchor time within five
        // minutes.
        boolean showTime = true;
        ImageView iv_icon = null;
        TextView tv_time = null;
        ProgressBar pb_loading = null;// 加载框
        ImageView iv_fail = null;// 失败按钮

        switch (item.getItemViewType()) {
            case 1:// 左-文字消息
                tv_time = holder.findView(R.id.tv_msg_left_time);
                iv_icon = holder.findView(R.id.iv_msg_left_avatar);

                final TextView tvContent = holder.findView(R.id.tv_msg_left_content);
                // A recycled holder may still carry a compound drawable or the URL click listener
                // from an earlier text message bound into it, so both are cleared before binding.
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvContent.setOnClickListener(null);

                // Visibility is restored to the normal text state first, because an earlier
                // withdrawn message bound into this holder hides the content, avatar and arrow.
                holder.setVisible(R.id.tv_msg_left_content, true);
                holder.setVisible(R.id.tv_withdraw, false);
                holder.setVisible(R.id.rl_qa_voice, false);
                holder.setVisible(R.id.iv_msg_left_avatar, true);
                holder.setVisible(R.id.tv_msg_left_arrow, true);

                // 撤回消息延迟显示不超过5秒
                if (item.getWithdraw() == 1) {
                    // 晚一点展示撤回布局，0表示立即展示
                    int delay;
                    // The preference key is the sender account followed by the message id, and the
                    // stored value is the message id; for account "u1" and message "42" the key is
                    // "u142" and the value "42". A stored match means the withdrawal was already
                    // shown once.
                    String showWithdrawMsgId = PreferencesTools.getInstance().getString(item.getSendUserAccount() + item.getMsgId());
                    if (!TextUtils.isEmpty(showWithdrawMsgId) && item.getMsgId().equals(showWithdrawMsgId)) {
                        delay = 0;
                    } else {
                        // On the first bind of a withdrawn message the marker is stored before
                        // anything is shown, so every later bind takes the immediate path.
                        PreferencesTools.getInstance().putString(
                                item.getSendUserAccount() + item.getMsgId(), item.getMsgId());

                        Random random = new Random();
                        delay = random.nextInt(4) + 2;// [2,6)
                    }

                    // The random path always yields 2 to 5 seconds, so a delay of 0 can only come
                    // from the stored marker.
                    if (delay == 0) {
                        String txt = ResourceHelper.format(mContext, R.string.withdraw_msg,
                                item.getSendUserName());
                        holder.setText(R.id.tv_withdraw, txt);
                        holder.setVisible(R.id.tv_withdraw, true);
                        holder.setVisible(R.id.tv_msg_left_content, false);
                        holder.setVisible(R.id.iv_msg_left_avatar, false);
                        holder.setVisible(R.id.tv_msg_left_arrow, false);
                    } else {
                        // 默认展示消息
                        bindTextContent(item, tvContent);

                        // Handler() attaches to the looper of the thread running the bind. The
                        // callback rebinds only when the holder still shows this exact item by
                        // identity, because the holder may be recycled for another row within the
                        // 2 to 5 second wait.
                        new Handler().postDelayed(() -> {
                            int boundPos = holder.getAdapterPosition();
                            if (boundPos != RecyclerView.NO_POSITION && getItem(boundPos) == item) {
                                bindWithdrawMessage(holder, item);
                            }
                        }, delay * 1000);
                    }


                } else if (item.getExtendType() == 19) {
                    holder.setVisible(R.id.rl_qa_voice, true);
                    holder.setVisible(R.id.tv_msg_left_content, false);
                    TextView tv_voice_left_time = holder.findView(R.id.tv_voice_left_voice_time);
                    ImageView iv_voice_left = holder.findView(R.id.iv_voice_left);
                    // The static play frame is reset only when no voice is playing, so an icon
                    // currently animating for playback is left alone.
                    if (!VoicePlayManager.getInstance().isPlaying() && iv_voice_left != null) {
                        iv_voice_left.setImageResource(R.drawable.voice_play_left_3);
                    }
                    bindVoiceDuration(item, tv_voice_left_time);

                    EventUtils.getInstance().postEvent("isQaMsg", new GetQaMsgEvent(item.getQaContent(), item.getMsgId()));
                } else if (item.getExtendType() == 9) {
                    EventUtils.getInstance().postEvent("isQaMsg", new GetQaMsgEvent(item.getQaContent(), item.getMsgId()));
                    bindTextContent(item, tvContent);

                } else {
                    bindTextContent(item, tvContent);
                    if (item.getIsUrl() == 1) {
                        if (tvContent != null) {
                            // The bound text is flattened to a plain String here, so spans added
                            // by bindTextContent are dropped when the text is replaced below.
                            String htmlStr = tvContent.getText().toString();
                            Pattern pattern = Patterns.WEB_URL;
                            Matcher matcher = pattern.matcher(htmlStr);
                            if (matcher.find()) {
                                final String linkUrl = matcher.group();
                                int start = htmlStr.indexOf(linkUrl);
                                SpannableString builder = new SpannableString(htmlStr);
                                // The span's own click does nothing; it only colours and
                                // underlines the link, and opening the URL is left to the listener
                                // set on the whole TextView.
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(mContext.getResources().getColor(R.color.blue_main_color));
                                        ds.setUnderlineText(true);
                                    }
                                };
                                builder.setSpan(clickableSpan, start, linkUrl.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent.setText(builder);
                                // A tap anywhere on the bubble opens the link found above, not
                                // only a tap on the link text.
                                tvContent.setOnClickListener(v -> openUrl(linkUrl, v));
                            }
                        }
                    }
                }

                break;

            case 2:// 右-文字消息
                // Outgoing layouts are the only ones that provide the sending spinner and failure
                // icon, so only right-hand cases assign pb_loading and iv_fail.
                tv_time = holder.findView(R.id.tv_msg_right_time);
                iv_icon = holder.findView(R.id.iv_msg_right_avatar);
                pb_loading = holder.findView(R.id.pb_send_msg_loading);
                iv_fail = holder.findView(R.id.iv_send_msg_fail);

                final TextView tvContentRight = holder.findView(R.id.tv_msg_right_content);
                bindTextContent(item, tvContentRight);
                break;

            case 3:// 左-语音消息
                // Restores the normal voice layout before the withdrawal check, since a recycled
                // holder may still be in the withdrawn state.
                holder.setVisible(R.id.iv_voice_left_avatar, true);
                holder.setVisible(R.id.tv_voice_left_arrow, true);
                holder.setVisible(R.id.rl_voice_left, true);
                holder.setVisible(R.id.tv_withdraw, false);

                // 撤回消息延迟显示不超过5秒
                if (item.getWithdraw() == 1) {
                    int delay;
                    String showWithdrawMsgId = PreferencesTools.getInstance().getString(item.getSendUserAccount() + item.getMsgId());
                    if (!TextUtils.isEmpty(showWithdrawMsgId) && item.getMsgId().equals(showWithdrawMsgId)) {
                        delay = 0;
                    } else {
                        PreferencesTools.getInstance().putString(
                                item.getSendUserAccount() + item.getMsgId(), item.getMsgId());

                        Random random = new Random();
                        delay = random.nextInt(4) + 2;// [2,6)
                    }

                    // In the immediate branch tv_time and iv_icon stay null, so the shared
                    // sections skip avatar and timestamp for this row.
                    if (delay == 0) {
                        holder.setVisible(R.id.iv_voice_left_avatar, false);
                        holder.setVisible(R.id.tv_voice_left_arrow, false);
                        holder.setVisible(R.id.rl_voice_left, false);
                        holder.setVisible(R.id.tv_withdraw, true);
                    } else {
                        tv_time = holder.findView(R.id.tv_voice_left_time);
                        iv_icon = holder.findView(R.id.iv_voice_left_avatar);
                        final TextView tv_voice_left_voice_time
                                = holder.findView(R.id.tv_voice_left_voice_time);

                        bindVoiceDuration(item, tv_voice_left_voice_time);

                        // After 2 to 5 seconds the voice bubble, avatar and arrow are hidden and
                        // the withdrawn notice is shown.
                        new Handler().postDelayed(() -> showVoiceWithdrawn(holder), delay * 1000);
                    }
                } else {
                    tv_time = holder.findView(R.id.tv_voice_left_time);
                    iv_icon = holder.findView(R.id.iv_voice_left_avatar);
                    final TextView tv_voice_left_voice_time = holder.findView(R.id.tv_voice_left_voice_time);
                    ImageView iv_voice_left = holder.findView(R.id.iv_voice_left);
                    if (!VoicePlayManager.getInstance().isPlaying() && iv_voice_left != null) {
                        iv_voice_left.setImageResource(R.drawable.voice_play_left_3);
                    }
                    bindVoiceDuration(item, tv_voice_left_voice_time);
                }

                break;

            case 4:// 右-语音消息
                tv_time = holder.findView(R.id.tv_voice_right_time);
                iv_icon = holder.findView(R.id.iv_voice_right_avatar);
                pb_loading = holder.findView(R.id.pb_send_msg_loading);
                iv_fail = holder.findView(R.id.iv_send_msg_fail);
                final TextView tv_voice_right_time = holder.findView(R.id.tv_voice_right_voice_time);
                bindVoiceDuration(item, tv_voice_right_time);
                break;

            case 5:// 左-图片消息
                // Same reset as the voice case: image and avatar are made visible and the notice
                // hidden before checking withdrawal.
                holder.setVisible(R.id.iv_img_left_avatar, true);
                holder.setVisible(R.id.rai_img_left_img, true);
                holder.setVisible(R.id.tv_withdraw, false);

                // 撤回消息延迟显示不超过5秒
                if (item.getWithdraw() == 1) {

                    int delay;
                    String showWithdrawMsgId = PreferencesTools.getInstance().getString(item.getSendUserAccount() + item.getMsgId());
                    if (!TextUtils.isEmpty(showWithdrawMsgId) && item.getMsgId().equals(showWithdrawMsgId)) {
                        delay = 0;
                    } else {
                        PreferencesTools.getInstance().putString(
                                item.getSendUserAccount() + item.getMsgId(), item.getMsgId());

                        Random random = new Random();
                        delay = random.nextInt(4) + 2;// [2,6)
                    }

                    // Like the voice case, the immediate branch leaves tv_time and iv_icon null.
                    if (delay == 0) {
                        holder.setVisible(R.id.iv_img_left_avatar, false);
                        holder.setVisible(R.id.rai_img_left_img, false);
                        holder.setVisible(R.id.tv_withdraw, true);
                    } else {
                        tv_time = holder.findView(R.id.tv_img_left_time);
                        iv_icon = holder.findView(R.id.iv_img_left_avatar);

                        final RoundAngleImageView rai_img_left_img
                                = holder.findView(R.id.rai_img_left_img);

                        bindImageContent(item, rai_img_left_img);
                        // The image is loaded first so the message appears normally, and
                        // showImageWithdrawn replaces it after the delay.
                        new Handler().postDelayed(() -> showImageWithdrawn(holder), delay * 1000);
                    }

                } else {
                    tv_time = holder.findView(R.id.tv_img_left_time);
                    iv_icon = holder.findView(R.id.iv_img_left_avatar);

                    final RoundAngleImageView rai_img_left_img
                            = holder.findView(R.id.rai_img_left_img);

                    bindImageContent(item, rai_img_left_img);
                }

                break;

            case 6:// 右-图片消息
                tv_time = holder.findView(R.id.tv_img_right_time);
                iv_icon = holder.findView(R.id.iv_img_right_avatar);
                pb_loading = holder.findView(R.id.pb_send_msg_loading);
                iv_fail = holder.findView(R.id.iv_send_msg_fail);
                final RoundAngleImageView rai_img_right_img
                        = holder.findView(R.id.rai_img_right_img);
                bindImageContent(item, rai_img_right_img);
                break;

            case 7:// 左-礼物消息
                // Gift layouts reuse the text-message view ids, so the gift text and icon go into
                // the content TextView.
                tv_time = holder.findView(R.id.tv_msg_left_time);
                iv_icon = holder.findView(R.id.iv_msg_left_avatar);
                final TextView tv_msg_left_gift_content
                        = holder.findView(R.id.tv_msg_left_content);
                bindGiftMessage(item, tv_msg_left_gift_content);
                break;

            case 8:// 右-礼物消息
                tv_time = holder.findView(R.id.tv_msg_right_time);
                iv_icon = holder.findView(R.id.iv_msg_right_avatar);
                pb_loading = holder.findView(R.id.pb_send_msg_loading);
                iv_fail = holder.findView(R.id.iv_send_msg_fail);
                final TextView tv_msg_right_gift_content
                        = holder.findView(R.id.tv_msg_right_content);
                bindGiftMessage(item, tv_msg_right_gift_content);
                break;

            case 9:// 系统消息
                // System messages set no avatar, so only the timestamp and text are bound, with
                // the same %s and link handling as text messages.
                tv_time = holder.findView(R.id.tv_msg_time);
                bindTextContent(item, holder.findView(R.id.tv_msg_content));
                break;

            case 10:
                tv_time = holder.findView(R.id.tv_match_time);
                iv_icon = holder.findView(R.id.iv_match_avatar);
                // Taps on the card open the sender's profile; the text and the success label
                // forward their taps to the card so the whole block behaves as one target.
                CardView match_user_info_layout = holder.findView(R.id.match_user_info_layout);
                TextView tv_match_content = holder.findView(R.id.iv_match_user_text);
                TextView tv_match_success = holder.findView(R.id.tv_match_success);
                RoundedImageView iv_match_user_img = holder.findView(R.id.iv_match_user_img);
                if (tv_match_content != null) {
                    if (match_user_info_layout != null) {
                        match_user_info_layout.setOnClickListener(new UserClickListener(item.getSendUserId()));
                        tv_match_content.setOnClickListener(v -> onMatchInfoClick(match_user_info_layout, v));
                        if (tv_match_success != null) {
                            tv_match_success.setOnClickListener(v -> onMatchSuccessClick(match_user_info_layout, v));
                        }
                    }

                    String url = item.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        // The target size is read from the view at bind time and may be 0 on a
                        // view not yet laid out.
                        ImgUtils.load(mContext, url, iv_match_user_img,
                                iv_match_user_img.getWidth(), iv_match_user_img.getHeight());
                    }
                    String text = item.getContent();
                    if (!StringUtils.isEmpty(text)) {
                        tv_match_content.setText(Html.fromHtml(text));
                        // The long press copies the raw HTML content string, not the rendered
                        // text.
                        tv_match_content.setOnLongClickListener(new ContentLongClickListener(text));
                    }
                }
                break;

            case 11:// 动态匹配消息
                tv_time = holder.findView(R.id.tv_msg_time);
                // The dynamic layout sets no avatar, so only its timestamp and the bind in
                // bindDynamicMessage apply.
                bindDynamicMessage(item, holder);
                break;

            case 12:// LBS分享位置消息
                tv_time = holder.findView(R.id.tv_msg_time);
                iv_icon = holder.findView(R.id.iv_img_left_avatar);
                bindLbsMessage(item, holder);
                break;

            case 13: // 左-对方发起通话邀请
            case 14: // 左-对方发起通话邀请

                tv_time = holder.findView(R.id.tv_msg_left_time);
                iv_icon = holder.findView(R.id.iv_msg_left_avatar);

                // Type 13 is the video invite and type 14 the voice invite; the flag picks the
                // title wording and the call type sent from the accept button.
                boolean isVideoInvite = (item.getItemViewType() == 13);
                boolean isAcceptInvite = (item.getIsAccept() == 1);
                if (ILogger.DEBUG) {
                    ILogger.i("bindCallInviteData isVideo " + isVideoInvite + ", isAccept " + isAcceptInvite
                            + ", roomId " + item.getRoomId() + ", isRefuseInvite " + item.getIsRefuseInvite());
                }

                // 通话邀请布局
                View msg_left_call_layout = holder.findView(R.id.msg_left_call_layout);
                // 等待时间
                ShowTiemTextView id_wait_time = holder.findView(R.id.id_wait_time);
                // 通话标题
                TextView tv_call_title = holder.findView(R.id.tv_call_title);
                // 通话描述
                TextView tv_call_desc = holder.findView(R.id.tv_call_desc);
                // 挂断按钮
                TextView btn_hangup = holder.findView(R.id.btn_hangup);
                // 接受按钮
                TextView btn_accept = holder.findView(R.id.btn_accept);
                // 重拨按钮
                TextView btn_return_call = holder.findView(R.id.btn_return_call);

                String sendTime = item.getSendTime();

                // Captured once per bind and used as the key in remainingTimers and in the
                // countdown callback.
                int position = holder.getAdapterPosition();
                // 是否显示挂断、接受按钮：true显示挂断按钮或接听按钮、false显示重播按钮
                boolean showBtnHungUpOrAccept = false;
                // A refused invite always goes to the ended state. Otherwise
                // DateTimeUtil.isTimeMatch with the send time and 2 decides whether the live state
                // is tried.
                if (item.getIsRefuseInvite() == 0) {
                    showBtnHungUpOrAccept = DateTimeUtil.isTimeMatch(sendTime, 2);
                } else {
                    showBtnHungUpOrAccept = false;
                }

                if (showBtnHungUpOrAccept) {
                    // 发送时间
                    long sendTimeMillis = 0L;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date parse = formatter.parse(sendTime);
                        // If parsing fails sendTimeMillis stays 0, so the remaining time below is
                        // hugely negative and the invite falls into the ended branch.
                        sendTimeMillis = parse.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long currTime = System.currentTimeMillis();

                    if (ILogger.DEBUG) {
                        ILogger.v("bindCallInviteData sendTime " + sendTimeMillis);
                        ILogger.v("bindCallInviteData currTime " + currTime);
                        ILogger.v("bindCallInviteData currTime - sendTime " + (currTime - sendTimeMillis));
                        ILogger.v("bindCallInviteData currTime - sendTime < 120 " + ((currTime - sendTimeMillis) / 1000 < 120));
                        ILogger.v("bindCallInviteData 120 - 差值 " + (120 - (currTime - sendTimeMillis) / 1000));
                    }

                    // Remaining seconds of a 120-second window, using whole elapsed seconds. Sent
                    // 30.5 seconds ago gives 30500 / 1000 = 30 and a remaining time of 90.
                    long remainingTime = 120 - (currTime - sendTimeMillis) / 1000;
                    if (remainingTime > 0) {
                        if (remainingTimers == null) {
                            remainingTimers = new SparseArray<>();
                        }
                        // Putting at an existing position replaces the view stored there before.
                        remainingTimers.put(position, id_wait_time);

                        id_wait_time.setTime(remainingTime);
                        id_wait_time.suffix = "";

                        ShowTiemTextView timerView = id_wait_time;
                        TextView hangupBtn = btn_hangup;
                        TextView acceptBtn = btn_accept;
                        TextView returnBtn = btn_return_call;
                        boolean isVideoCopy = isVideoInvite;
                        boolean isAcceptedCopy = isAcceptInvite;

                        // The listener receives each tick's remaining time; onRemainingTime acts
                        // only at zero or below, switching the row to the ended state and removing
                        // its map entry.
                        timerView.setRemainingTimeListener(time -> onRemainingTime(timerView, tv_call_title,
                                tv_call_desc, returnBtn, hangupBtn, acceptBtn, isVideoCopy, isAcceptedCopy,
                                position, time));
                        id_wait_time.start();
                        // The live state shows the invite title with hangup and accept buttons and
                        // hides the return-call button.
                        updateCallStatus(tv_call_title, tv_call_desc, btn_return_call, btn_hangup, btn_accept, isVideoInvite, false);
                    } else {
                        // An expired invite stops any countdown still attached to this recycled
                        // view and shows the ended layout, with the title chosen by the accepted
                        // flag.
                        id_wait_time.stop();
                        id_wait_time.setText("");
                        updateCallStatusDetail(tv_call_title, tv_call_desc,
                                btn_return_call, btn_hangup,
                                btn_accept, isVideoInvite, true,
                                isAcceptInvite);
                    }
                } else {
                    id_wait_time.stop();
                    id_wait_time.setText("");
                    updateCallStatusDetail(tv_call_title, tv_call_desc,
                            btn_return_call, btn_hangup,
                            btn_accept, isVideoInvite, true,
                            isAcceptInvite);
                }

                // 接受邀请按钮标签
                btn_accept.setTag(R.id.tab_mode_obj, isVideoInvite);
                btn_accept.setTag(R.id.tab_index, item.getMsgId());
                btn_accept.setOnClickListener(this::onCallInviteClick);

                ShowTiemTextView timerView = id_wait_time;
                TextView hangupBtn = btn_hangup;
                TextView acceptBtn = btn_accept;
                TextView returnBtn = btn_return_call;
                boolean isVideoFlag = isVideoInvite;
                Message itemCopy = item;

                // Hangup stops the countdown, shows the ended state with the not-accepted title,
                // and records the refusal in the database on a background task.
                hangupBtn.setOnClickListener(v -> onHangupClick(
                        timerView, tv_call_title, tv_call_desc, returnBtn,
                        hangupBtn, acceptBtn, isVideoFlag, itemCopy, v));

                // The return-call button reuses the accept button's click, so both go through the
                // same VIP check and call event.
                btn_return_call.setOnClickListener(v -> performTextClick(acceptBtn, v));

                // Tapping the card starts a call only in the ended state, when the return-call
                // button is visible.
                msg_left_call_layout.setOnClickListener(v -> clickIfVisible(btn_return_call, btn_accept, v));
                break;
        }

        // 头像
        if (iv_icon != null) {
            // Avatars are loaded with 5 dp rounded corners, and a tap opens the sender's profile
            // through UserClickListener.
            ImgUtils.loadRoundedCorners(
                    this.mContext, item.getSendUserIcon(),
                    iv_icon, Tools.dp2px(5));

            iv_icon.setOnClickListener(new UserClickListener(item.getSendUserId()));
        }

        // 消息状态
        final int msgState = item.getSendState();
        // Send state 1 is sending and 2 is failed; any other value is treated as sent. Incoming
        // layouts leave both views null, so this section only affects outgoing rows.
        if (msgState == 1) {// 发送中
            if (pb_loading != null) {
                pb_loading.setVisibility(View.VISIBLE);
            }

            if (iv_fail != null) {
                iv_fail.setVisibility(View.GONE);
            }
        } else if (msgState == 2) {// 发送失败
            if (pb_loading != null) {
                pb_loading.setVisibility(View.GONE);
            }

            if (iv_fail != null) {
                iv_fail.setVisibility(View.VISIBLE);
                // The failure icon carries its Message as a tag, so the retry handler needs no
                // position lookup.
                iv_fail.setTag(R.id.tab_mode_obj, item);

                iv_fail.setOnClickListener(v -> resendFailedMessage(v));
            }
        } else {// 发送成功
            if (pb_loading != null) {
                pb_loading.setVisibility(View.GONE);
            }

            if (iv_fail != null) {
                iv_fail.setVisibility(View.GONE);
            }
        }

        // Timestamps are grouped by anchor: each message's previousTime holds the time of the last
        // shown timestamp in its run. Messages at 10:00, 10:03 and 10:06 give: 10:00 shown and
        // anchored; 10:03 is 3 minutes from the anchor, hidden, and carries 10:00; 10:06 is 6
        // minutes from 10:00, shown and re-anchored.
        if (tv_time != null) {
            String sendTime = item.getSendTime();// yyyy-MM-dd HH:mm:ss
            if (!StringUtils.isEmpty(sendTime)) {
                int pos = holder.getLayoutPosition();
                String cSendTime = item.getSendTime();
                // The previous row may not have been bound yet, for example when scrolling upward,
                // and then its own send time is used instead of its anchor.
                if (pos > 0) {
                    Message lastMsg = (Message) getItem(pos - 1);

                    String prevTime = "";
                    if (lastMsg != null) {
                        prevTime = lastMsg.getPreviousTime();
                    }


                    if (StringUtils.isEmpty(prevTime)) {
                        prevTime = lastMsg.getSendTime();// yyyy-MM-dd HH:mm:ss
                    }

                    if (!StringUtils.isEmpty(prevTime)) {
                        long min = DateTimeUtil.getIntervalMinutes(cSendTime, prevTime);
                        if (min <= 5) {// 5分钟后才显示
                            showTime = false;
                            item.setPreviousTime(prevTime);
                        } else {
                            item.setPreviousTime(cSendTime);
                        }
                    } else {
                        item.setPreviousTime(cSendTime);
                    }

                } else {
                    item.setPreviousTime(cSendTime);
                }

                if (showTime) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(DateTimeUtil.getNewChatTime(sendTime));
                } else {
                    tv_time.setVisibility(View.GONE);
                }
            } else {
                tv_time.setVisibility(View.GONE);
            }

        }
    }

    // ------------------------------------------------------------------
    public PopupMenuHelper popupHelper;
    List<String> copyMenuItems;
    ClipboardManager clipboardManager;

    /**
     * Produces the same withdrawn look as the immediate branch of the left text case, for the
     * delayed callback.
     */
    private void bindWithdrawMessage(BaseViewHolder holder, Message item) {
        String txt = ResourceHelper.format(mContext, R.string.withdraw_msg,
                item.getSendUserName());
        holder.setText(R.id.tv_withdraw, txt);
        holder.setVisible(R.id.tv_withdraw, true);
        holder.setVisible(R.id.tv_msg_left_content, false);
        holder.setVisible(R.id.iv_msg_left_avatar, false);
        holder.setVisible(R.id.tv_msg_left_arrow, false);
    }

    /**
     * Mirrors the immediate withdrawn branch of the left voice case, but sets no notice text.
     */
    private static void showVoiceWithdrawn(BaseViewHolder holder) {
        holder.setVisible(R.id.iv_voice_left_avatar, false);
        holder.setVisible(R.id.tv_voice_left_arrow, false);
        holder.setVisible(R.id.rl_voice_left, false);
        holder.setVisible(R.id.tv_withdraw, true);
    }

    /**
     * Mirrors the immediate withdrawn branch of the left image case.
     */
    private static void showImageWithdrawn(BaseViewHolder holder) {
        holder.setVisible(R.id.iv_img_left_avatar, false);
        holder.setVisible(R.id.rai_img_left_img, false);
        holder.setVisible(R.id.tv_withdraw, true);
    }

    /**
     * 发送失败后点击重试
     */
    private static void resendFailedMessage(View view) {
        // Taps within 2000 ms of the last one, as judged by Tools.isFastDoubleClick, are ignored
        // so one failure is not resent twice.
        if (!Tools.isFastDoubleClick(2000L)) {
            Message item = (Message) view.getTag(R.id.tab_mode_obj);
            if (item != null) {
                int resendMessageType = item.getResendMessageType();
                String requestJson = item.getRequestJson();
                if (ILogger.DEBUG) {
                    ILogger.v("sendGift 发送消息失败重试 type= " + resendMessageType + ", json= " + requestJson);
                }
                // The adapter does not resend itself; it posts the stored request JSON and resend
                // type with an empty event key for another component to handle.
                EventUtils.getInstance().postEvent("", new ResendMessageEvent(resendMessageType, requestJson));
            }
        }
    }

    /**
     * 文字消息绑定
     */
    private void bindTextContent(Message item, TextView textView) {
        String content = item.getContent();
        if (!StringUtils.isEmpty(content)) {
            // Own messages have the placeholder removed; others get the localized "other user"
            // string filled in. For "%s sent a gift", the sender sees " sent a gift". replaceAll
            // treats "%s" as a regex, which here matches the literal text.
            if (content.contains("%s")) {
                if (item.isMyMsg()) {
                    content = content.replaceAll("%s", "");
                } else {
                    content = ResourceHelper.format(content, ResourceHelper.getString(mContext, R.string.str_other_user));
                }
            }
            // Messages from sender id 666666 get phone-number autolinking. The mask is set before
            // setText because linkify runs when the text is set.
            if (666666L == item.getSendUserId()) {
                textView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            }
            textView.setText(Html.fromHtml(content));
            // Without LinkMovementMethod, spans in the text would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnLongClickListener(new ContentLongClickListener(content));
            // 自定义链接处理
            try {
                CharSequence text = textView.getText();
                if (text instanceof Spannable) {
                    Spannable spannable = (Spannable) text;
                    // UrlSpan全部替换为RedirectURLSpan(重定向，自定义跳转)
                    for (URLSpan span : spannable.getSpans(0, text.length(), URLSpan.class)) {
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);
                        spannable.removeSpan(span);

                        URLSpan newSpan = new RedirectURLSpan(span.getURL());
                        spannable.setSpan(newSpan, start, end, 0);
                        if (ILogger.DEBUG) {
                            ILogger.e("NewClickableSpan url--- " + newSpan.getURL() + ", start " + start + ", end " + end);
                        }
                        spannable.setSpan(new TelClickableSpan(newSpan.getURL()),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Setting the edited spannable back makes the TextView pick up the replaced
                    // spans.
                    textView.setText(spannable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用浏览器打开链接
     */
    private void openUrl(String url, View v) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        if (content_url.getScheme() == null) {
            content_url = Uri.parse("http://" + url);
        }
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * 重定向自定义链接，做一些独立的事
     */
    class RedirectURLSpan extends URLSpan {

        private String url;

        public RedirectURLSpan(String url) {
            super(url);
            this.url = url;
        }

        @Override //重定向url前缀，实现自定义跳转
        public void onClick(View v) {
            if (ILogger.DEBUG) {
                ILogger.e("重定向url RedirectURLSpan " + url);
            }
            if (!StringUtils.isEmpty(url)) {
                if (url.toLowerCase().indexOf("upload-icon") >= 0) {
                    // Opens the main screen with the "MyInfoToUploadImg" source, from the
                    // application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
                    Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
                    intent.putExtra("from", "MyInfoToUploadImg");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                } else if (url.toLowerCase().indexOf("perfect-data") >= 0) {
                    // 跳转到完善资料
                    Intent intent = new Intent(MyApplication.getInstance(), PerfectUserInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                } else if (url.toLowerCase().indexOf("safe-hint") >= 0) {
                    // 跳转到防范指南
                    DatingPluginRouter.showWebViewActivity(
                            "https://www.site.example/sale.html",
                            "防骗指南");
                } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                    DatingPluginRouter.showWebViewActivity(url, "");
                }
            }
        }
    }

    /**
     * 拨打电话
     */
    final class TelClickableSpan extends ClickableSpan {
        private String url;

        public TelClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public final void onClick(View paramAnonymousView) {
            if (ILogger.DEBUG) {
                ILogger.e("NewClickableSpan onClick url " + url);
            }
            if (!StringUtils.isEmpty(url) && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(url);
                intent.setData(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                LogMonitoringUtil.getInstance().onEvent("clickVipPhoneNum");
            }
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.parseColor("#ff7d41"));
        }
    }

    /**
     * Ids of 0 or below and the fixed account ids 10000 and 666666 open nothing; any other id
     * opens the profile screen with the id as a string under "guid".
     */
    final class UserClickListener implements View.OnClickListener {
        private long userId;

        public UserClickListener(long userId) {
            this.userId = userId;
        }

        @Override
        public final void onClick(View v) {
            if (userId > 0) {
                String sendUserId = String.valueOf(userId);// 发送人的ID
                if ("10000".equals(sendUserId) || "666666".equals(sendUserId)) {
                    return;
                }
                Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
                intent.putExtra("guid", sendUserId);
                intent.putExtra("from", "privateMsgActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Builds and shows the copy menu directly on the shared helper. The anchor is the pressed view
     * itself, so offsetX is half its width and offsetY is 0. A view at x=100, y=500 with width 200
     * gives x=200, offsetX=100, and the menu is centred on x=200 just above y=500.
     */
    final class ContentLongClickListener implements View.OnLongClickListener {
        private String content;

        public ContentLongClickListener(String string) {
            this.content = string;
        }

        @Override
        public final boolean onLongClick(View v) {
            if (popupHelper != null && copyMenuItems != null && !copyMenuItems.isEmpty()) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Integer division halves the width before the float conversion, so an odd width
                // of 201 gives 100, not 100.5.
                float x = location[0] + v.getWidth() / 2;
                float y = location[1];
                PopupMenuHelper helper = popupHelper;

                // 复制菜单的点击处理
                PopupMenuHelper.OnItemClickListener listener = position -> {
                    // Index 0 is the only entry of copyMenuItems, so a tap on it copies the stored
                    // content to the clipboard.
                    if (position == 0) {
                        if (clipboardManager != null) {
                            clipboardManager.setText(content);
                        }
                    }
                };

                // 设置菜单选项，重置弹窗
                helper.anchorView = v;
                helper.selectedPosition = 0;
                helper.items = copyMenuItems;
                helper.itemListener = listener;
                // Clearing popupWindow makes the build branch below run on every long press, so
                // the window is recreated with the current items and listener.
                helper.popupWindow = null;
                helper.sourceView = v;

                // 相对于anchorView的偏移
                int[] anchorLocation = new int[2];
                helper.anchorView.getLocationOnScreen(anchorLocation);
                float offsetX = x - anchorLocation[0];
                float offsetY = y - anchorLocation[1];

                // The menu is skipped when the helper's context is an Activity that is finishing.
                if (!(helper.context instanceof Activity) || !((Activity) helper.context).isFinishing()) {
                    if (helper.popupWindow == null
                            || helper.itemListener instanceof PopupMenuHelper.TextItemListener) {
                        // 建立PopupWindow的内部内容，包括图标和选项内容
                        LinearLayout contentLayout = new LinearLayout(helper.context);
                        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        contentLayout.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout menuLayout = new LinearLayout(helper.context);
                        menuLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
                        menuLayout.setBackgroundDrawable(helper.popupBackground);
                        contentLayout.addView(menuLayout);

                        // 填充图标区域
                        if (helper.iconView != null) {
                            LinearLayout.LayoutParams layoutParams;
                            if (helper.iconView.getLayoutParams() == null) {
                                layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                            } else {
                                layoutParams = (LinearLayout.LayoutParams) helper.iconView.getLayoutParams();
                            }
                            layoutParams.gravity = Gravity.CENTER;
                            helper.iconView.setLayoutParams(layoutParams);
                            ViewParent parent = helper.iconView.getParent();
                            // The icon view is detached from any earlier parent first, since a
                            // view can have only one parent and a previous menu may still hold it.
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(helper.iconView);
                            }
                            contentLayout.addView(helper.iconView);
                        }

                        // 填充菜单列表
                        for (int index = 0; index < helper.items.size(); index++) {
                            TextView menuItemView = new TextView(helper.context);
                            menuItemView.setTextColor(helper.textColor);
                            menuItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.textSize);
                            menuItemView.setPadding(
                                    helper.paddingLeft,
                                    helper.paddingTop,
                                    helper.paddingRight,
                                    helper.paddingBottom);
                            menuItemView.setClickable(true);
                            // Each entry's tap goes through PopupMenuHelper$1 with its index; the
                            // listener set above acts on index 0.
                            menuItemView.setOnClickListener(new PopupMenuHelper$1(helper, index));

                            if (helper.itemListener instanceof PopupMenuHelper.TextItemListener) {
                                PopupMenuHelper.TextItemListener textListener =
                                        (PopupMenuHelper.TextItemListener) helper.itemListener;
                                helper.items.get(index);
                                menuItemView.setText(textListener.getText());
                            } else {
                                menuItemView.setText(helper.items.get(index));
                            }

                            // 设置菜单选项的背景
                            if (helper.items.size() > 1 && index == 0) {
                                // 第一个按钮
                                menuItemView.setBackgroundDrawable(helper.firstItemBackground);
                            } else if (helper.items.size() > 1 && index == helper.items.size() - 1) {
                                // 最后一个按钮
                                menuItemView.setBackgroundDrawable(helper.lastItemBackground);
                            } else if (helper.items.size() == 1) {
                                // 唯一一个选项
                                menuItemView.setBackgroundDrawable(helper.singleItemBackground);
                            } else {
                                StateListDrawable stateList = new StateListDrawable();
                                GradientDrawable stateDrawable = new GradientDrawable();
                                stateDrawable.setColor(helper.pressedColor);
                                GradientDrawable normalDrawable = new GradientDrawable();
                                normalDrawable.setColor(0x00000000);

                                // 添加点击选中状态
                                stateList.addState(new int[]{android.R.attr.state_pressed}, stateDrawable);
                                stateList.addState(new int[]{}, normalDrawable);
                                menuItemView.setBackgroundDrawable(stateList);
                            }

                            menuLayout.addView(menuItemView);

                            // 在不是最后一项时添加分隔条
                            if (helper.items.size() > 1 && index != helper.items.size() - 1) {
                                View dividerView = new View(helper.context);
                                LinearLayout.LayoutParams layoutParams =
                                        new LinearLayout.LayoutParams(helper.dividerWidth, helper.dividerHeight);
                                layoutParams.gravity = Gravity.CENTER;
                                dividerView.setLayoutParams(layoutParams);
                                dividerView.setBackgroundColor(helper.dividerColor);

                                menuLayout.addView(dividerView);
                            }
                        }

                        // 测量弹窗及图标的大小
                        if (helper.popupWidth == 0) {
                            helper.popupWidth = PopupMenuHelper.measureWidth(menuLayout);
                        }
                        if (helper.iconView != null && helper.iconWidth == 0) {
                            if (helper.iconView.getLayoutParams().width > 0) {
                                helper.iconWidth = helper.iconView.getLayoutParams().width;
                            } else {
                                helper.iconWidth = PopupMenuHelper.measureWidth(helper.iconView);
                            }
                        }
                        if (helper.iconView != null && helper.iconHeight == 0) {
                            if (helper.iconView.getLayoutParams().height > 0) {
                                helper.iconHeight = helper.iconView.getLayoutParams().height;
                            } else {
                                helper.iconHeight = PopupMenuHelper.measureHeight(helper.iconView);
                            }
                        }
                        if (helper.popupHeight == 0) {
                            helper.popupHeight = PopupMenuHelper.measureHeight(menuLayout) + helper.iconHeight;
                        }
                        // The window is created focusable and sized from the cached measurements.
                        helper.popupWindow = new PopupWindow(contentLayout, helper.popupWidth, helper.popupHeight, true);
                        helper.popupWindow.setTouchable(true);
                        helper.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }

                    int[] screenLocation = new int[2];
                    helper.anchorView.getLocationOnScreen(screenLocation);
                    if (helper.iconView != null) {
                        // 默认居中显示，左右超出屏幕时平移图标
                        float leftOffset = helper.iconWidth / 2.0F + helper.iconOffset - helper.popupWidth / 2.0F;
                        float rightOffset = helper.popupWidth / 2.0F - helper.iconWidth / 2.0F - helper.iconOffset;
                        float limitWidth = helper.context.getResources().getDisplayMetrics().widthPixels;

                        if (screenLocation[0] + offsetX < helper.popupWidth / 2.0F) {
                            // 菜单左侧超出
                            helper.iconView.setTranslationX(Math.max(
                                    screenLocation[0] + offsetX - helper.popupWidth / 2.0F, leftOffset));
                        } else if (screenLocation[0] + offsetX + helper.popupWidth / 2.0F > limitWidth) {
                            // 菜单右侧超出
                            helper.iconView.setTranslationX(Math.min(
                                    screenLocation[0] + offsetX + helper.popupWidth / 2.0F - limitWidth, rightOffset));
                        } else {
                            helper.iconView.setTranslationX(0.0F);
                        }
                    }

                    // 菜单未显示时才显示
                    if (!helper.popupWindow.isShowing()) {
                        // Adding 0.5 before the int cast rounds positive values to the nearest
                        // pixel. A centre at 200 with popupWidth 150 gives x = 125, and y is the
                        // anchor top minus the popup height.
                        int showAtLocationX = (int) (screenLocation[0] + offsetX - helper.popupWidth / 2.0F + 0.5F);
                        int showAtLocationY = (int) (screenLocation[1] + offsetY - helper.popupHeight + 0.5F);
                        helper.popupWindow.showAtLocation(helper.anchorView, Gravity.NO_GRAVITY,
                                showAtLocationX, showAtLocationY);
                    }
                }
            }

            return true;
        }
    }

    final class PhotoClickListener implements View.OnClickListener {
        private String url;

        public PhotoClickListener(String url) {
            this.url = url;
        }

        @Override
        public final void onClick(View v) {
            // The viewer gets a one-item list holding just this image URL.
            VideoOrImage item = new VideoOrImage(url, false, null);
            ArrayList<VideoOrImage> dataList = new ArrayList<>();
            dataList.add(item);

            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putExtra("PhotoList", dataList);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * 动态类型点击事件
     */
    final class DynamicClickListener implements View.OnClickListener {
        private long userId;
        private String userName;

        public DynamicClickListener(long userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public final void onClick(View v) {
            // Opens the sender's dynamic page with the sender id and name, and logs
            // "privateMsgUserDynamic".
            Intent intent = new Intent(MyApplication.getInstance(), DynamicActivity.class);
            intent.putExtra("from", "userDynamicActivity");
            intent.putExtra("sendName", userName);
            intent.putExtra("guid", userId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
            LogMonitoringUtil.getInstance().onEvent("privateMsgUserDynamic");
        }
    }

    /**
     * 语音时长，并按时长调整宽度
     */
    private void bindVoiceDuration(Message item, TextView textView) {
        int audioSeconds = item.getAudioSeconds();
        textView.setText(audioSeconds + "''");

        // The first bound view's layout width is kept in audioWidth as the base, because the same
        // params object is widened on every bind and reading it again would grow the bubble each
        // time. A base of 100 with 10 seconds gives 100 + 20 + 50 = 170.
        RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (audioWidth == 0) {
            audioWidth = linearParam.width;
        }
        linearParam.width = audioWidth + (audioSeconds * 2) + 50;
        textView.setLayoutParams(linearParam);
    }

    /**
     * Base width of the voice duration view, shared by all voice rows and read once from the first
     * one bound.
     */
    private int audioWidth = 0;


    private void bindImageContent(Message item, RoundAngleImageView roundAngleImageView) {
        String url = item.getUrl();
        // With no URL nothing is loaded and no click listener is set, so a recycled view keeps its
        // earlier image and listener.
        if (!StringUtils.isEmpty(url)) {
            ImgUtils.loadRoundedCorners(
                    this.mContext, url,
                    roundAngleImageView, Tools.dp2px(5),
                    roundAngleImageView.getWidth(), roundAngleImageView.getHeight());

            roundAngleImageView.setOnClickListener(new PhotoClickListener(url));
        }
    }

    private static void onMatchInfoClick(CardView match_user_info_layout, View v) {
        // The card's own listener opens the sender profile; the text view forwards to it.
        match_user_info_layout.performClick();
    }

    private static void onMatchSuccessClick(CardView match_user_info_layout, View v) {
        // Same forwarding as onMatchInfoClick, for the success label.
        match_user_info_layout.performClick();
    }

    /**
     * 动态消息布局
     */
    private void bindDynamicMessage(final Message msg, final BaseViewHolder holder) {
        RelativeLayout dynamic_layout = holder.findView(R.id.dynamic_layout);
        // Tapping anywhere in the block opens the sender's dynamic page.
        dynamic_layout.setOnClickListener(new DynamicClickListener(msg.getSendUserId(), msg.getSendUserName()));
        TextView tv_dynamic_type = holder.findView(R.id.tv_dynamic_type);
        RoundedImageView iv_dynamic_img = holder.findView(R.id.iv_dynamic_img);
        ImageView iv_play_icon = holder.findView(R.id.iv_play_icon);
        TextView tv_img_num = holder.findView(R.id.tv_img_num);
        TextView tv_dynamic_content = holder.findView(R.id.tv_dynamic_content);
        TextView tv_add_time = holder.findView(R.id.tv_add_time);

        String multimediaUrl = msg.getUrl();
        if (!StringUtils.isEmpty(multimediaUrl)) {
            ImgUtils.load(mContext, multimediaUrl, iv_dynamic_img,
                    iv_dynamic_img.getWidth(), iv_dynamic_img.getHeight());
            iv_dynamic_img.setVisibility(View.VISIBLE);
        } else {
            iv_dynamic_img.setVisibility(View.GONE);
        }
        int dynamicType = msg.getDynamicType();
        // Type 2 shows the video label and play icon; any other type shows the post label, hides
        // the play icon and shows the image count only when above 0.
        if (dynamicType == 2) {// 动态视频
            tv_dynamic_type.setText(MyApplication.getInstance().getString(R.string.str_relese_video));

            iv_play_icon.setVisibility(View.VISIBLE);
        } else {
            tv_dynamic_type.setText(MyApplication.getInstance().getString(R.string.str_release_dynamic));

            iv_play_icon.setVisibility(View.GONE);

            int imgNum = msg.getDynamicImgNum();
            if (imgNum > 0) {
                tv_img_num.setText(String.valueOf(imgNum));
                tv_img_num.setVisibility(View.VISIBLE);
            } else {
                tv_img_num.setVisibility(View.GONE);
            }
        }
        long dynamicAddTime = msg.getDynamicAddTime();
        // The millisecond add time is converted to a date string first, then to the display form.
        String addTime = DateTimeUtil.convertTimeMillis2String(dynamicAddTime);
        String displayAddTime = DateTimeUtil.getTimeStringDisplay(addTime);
        tv_add_time.setText(displayAddTime);
        // content
        String content = msg.getContent();
        // Same link replacement as bindTextContent, without the %s and phone-number handling.
        if (!StringUtils.isEmpty(content)) {
            tv_dynamic_content.setText(Html.fromHtml(content));
            tv_dynamic_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_dynamic_content.setOnLongClickListener(new ContentLongClickListener(content));
            // 自定义链接处理
            try {
                CharSequence text = tv_dynamic_content.getText();
                if (text instanceof Spannable) {
                    Spannable spannable = (Spannable) text;
                    // 完全自定义处理，UrlSpan全部替换为RedirectURLSpan(重定向，自定义跳转)
                    for (URLSpan uRLSpan : spannable.getSpans(0, text.length(), URLSpan.class)) {
                        int start = spannable.getSpanStart(uRLSpan);
                        int end = spannable.getSpanEnd(uRLSpan);
                        spannable.removeSpan(uRLSpan);//删除原有的

                        URLSpan newSpan = new RedirectURLSpan(uRLSpan.getURL());
                        spannable.setSpan(newSpan, start, end, 0);
                        if (ILogger.DEBUG) {
                            ILogger.e("NewClickableSpan url--- " + newSpan.getURL() + ", start " + start + ", end " + end);
                        }
                        spannable.setSpan(new TelClickableSpan(newSpan.getURL()),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_dynamic_content.setText(spannable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * lbs消息布局
     */
    private void bindLbsMessage(final Message msg, final BaseViewHolder holder) {
        RoundAngleImageView rai_img_left_img = holder.findView(R.id.rai_img_left_img);
        String multimediaUrl = msg.getUrl();
        StringBuilder builder = null;
        if (!StringUtils.isEmpty(multimediaUrl)) {
            ImgUtils.loadRoundedCorners(
                    this.mContext, multimediaUrl, rai_img_left_img,
                    R.drawable.lbs_address_bg, Tools.dp2px(5),
                    rai_img_left_img.getWidth(), rai_img_left_img.getHeight());
            // The location image is not clickable, and a listener left from an earlier binding is
            // cleared.
            rai_img_left_img.setOnClickListener(null);
        }

        String content = msg.getContent();

        TextView tv_lbs_address = holder.findView(R.id.tv_lbs_address);
        TextView tv_lbs_time_and_distance = holder.findView(R.id.tv_lbs_time_and_distance);

        if (!StringUtils.isEmpty(content)) {
            // The first "_" piece goes to the time-and-distance line, the second starts the
            // address, and later pieces are added in parentheses. "3 min_Park Road_Gate 2_North"
            // gives "3 min" and "Park Road(Gate 2)(North)".
            String[] split = content.split("_");
            if (split != null) {
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (i == 0) {
                            builder = new StringBuilder();
                            tv_lbs_time_and_distance.setText(s);
                            tv_lbs_time_and_distance.setVisibility(View.VISIBLE);
                        } else {
                            if (builder.length() > 0) {
                                builder.append("(").append(s).append(")");
                            } else {
                                builder.append(s);
                            }
                        }
                    }
                }
                // A single-piece content leaves the builder empty, so the address view is shown
                // with empty text.
                if (builder != null) {
                    tv_lbs_address.setText(builder);
                    tv_lbs_address.setVisibility(View.VISIBLE);
                }
            } else {
                tv_lbs_address.setVisibility(View.GONE);
                tv_lbs_time_and_distance.setVisibility(View.GONE);
            }
        } else {
            tv_lbs_address.setVisibility(View.GONE);
            tv_lbs_time_and_distance.setVisibility(View.GONE);
        }
    }

    /**
     * 礼物消息绑定
     */
    private static void bindGiftMessage(Message item, TextView textView) {
        String text = item.getContent();
        if (!StringUtils.isEmpty(text)) {
            // The content is HTML, so markup in gift text is rendered.
            textView.setText(Html.fromHtml(text));
        }

        String giftId = item.getGiftId();
        if (!StringUtils.isEmpty(giftId)) {
            // The icon arrives through GiftUtil's callback; until then the TextView shows only the
            // text.
            GiftUtil.getInstance().getGiftIcon(giftId, drawable ->
                    applyGiftIcon(item, textView, drawable));
        }
    }

    private static void applyGiftIcon(final Message item, final TextView textView, Drawable drawable) {
        if (drawable != null) {
            // Icons wider than 120 px are drawn at half size, with the height halved on the same
            // width test: 200x180 becomes 100x90, while 100x80 stays as is.
            int width = drawable.getMinimumWidth();
            int height = drawable.getMinimumHeight();

            int maxIconSize = 120;
            drawable.setBounds(
                    0,
                    0,
                    width > maxIconSize ? width / 2 : width,
                    width > maxIconSize ? height / 2 : height);

            // Own messages show the icon to the left of the text and others to the right.
            // setCompoundDrawables uses the bounds set above.
            if (item.isMyMsg()) {
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    private void onRemainingTime(
            ShowTiemTextView id_wait_time,
            TextView tv_call_title,
            TextView tv_call_desc,
            TextView btn_return_call,
            TextView btn_hangup,
            TextView btn_accept,
            boolean isVideo, boolean isAccept,
            int position,
            long remainingTime) {

        if (ILogger.DEBUG) {
            ILogger.v("bindCallInviteData remainingTime " + remainingTime);
        }
        // 如果时间小于等于0了，还是显示重拨按钮
        if (remainingTime <= 0) {
            if (id_wait_time != null) {
                id_wait_time.setText("");
                updateCallStatusDetail(tv_call_title,
                        tv_call_desc,
                        btn_return_call,
                        btn_hangup,
                        btn_accept,
                        isVideo,
                        true, isAccept);

                // The entry is removed only if this same view is still stored for the position, so
                // a view registered there by a later bind is kept.
                if (remainingTimers != null && remainingTimers.get(position) == id_wait_time) {
                    remainingTimers.remove(position);
                }
            }
        }
    }

    private void onCallInviteClick(View view) {
        // Non-VIP users, decided by the "userIsVip" preference with a default of false, are sent
        // to the VIP screen instead of placing a call.
        if (!PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
            Intent vipIntent = new Intent(this.mContext, VipActivity.class);
            this.mContext.startActivity(vipIntent);
        } else {
            Object videoFlagObj = view.getTag(R.id.tab_mode_obj);
            Object msgIdObj = view.getTag(R.id.tab_index);

            if (videoFlagObj instanceof Boolean) {
                String msgId = (String) msgIdObj;
                boolean isVideo = (boolean) videoFlagObj;
                // Video invites send chat type 8 and voice invites type 9, with the message id, on
                // the "chatSendCall" event key.
                int chatType = (isVideo ? 8 : 9);
                EventUtils.getInstance().postEvent("chatSendCall",
                        new ChatSendCallEvent(chatType, msgId));
            }
        }
    }

    private void onHangupClick(ShowTiemTextView id_wait_time, TextView tv_call_title, TextView tv_call_desc, TextView btn_return_call, TextView btn_hangup, TextView btn_accept, boolean isVideo,
                               final Message item, View view) {
        // The countdown stops first so its callback cannot switch the layout again afterwards.
        if (id_wait_time != null) {
            id_wait_time.stop();
            id_wait_time.setText("");
        }
        // update layout
        updateCallStatus(
                tv_call_title,
                tv_call_desc,
                btn_return_call,
                btn_hangup,
                btn_accept,
                isVideo,
                true);
        // update db status
        try {
            // The database write runs through TaskExecutor, off the calling thread; an exception
            // thrown while scheduling is only printed.
            TaskExecutor.execute(() -> refuseCallInvite(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void refuseCallInvite(Message item) {
        // Marks the invite refused in the message DAO by sender id and message id, so later binds
        // from the database take the ended branch; with no database nothing is written.
        RocketDatabase db = MyApplication.getInstance().getDatabase();
        if (db != null) {
            if (ILogger.DEBUG) {
                ILogger.v("bindCallInviteData setRefuseCallInvite getSendUserId " + item.getSendUserId() + ", getMsgId " + item.getMsgId());
            }
            db.messageDao().setRefuseCallInvite(item.getSendUserId(), item.getMsgId());
        }
    }

    private static void performTextClick(TextView btn_accept, View view) {
        // Forwards to the accept button so the VIP check and call event are shared.
        btn_accept.performClick();
    }

    private static void clickIfVisible(TextView btn_return_call, TextView btn_accept, View v) {
        // The return-call button is visible only in the ended state, so the card tap calls back
        // only after the invite ended.
        if (btn_return_call.getVisibility() == View.VISIBLE) {
            btn_accept.performClick();
        }
    }

    private static void updateCallStatus(
            TextView tv_call_title,
            TextView tv_call_desc,
            TextView btn_return_call,
            TextView btn_hangup,
            TextView btn_accept, boolean isVideo, boolean showBtnHungUpOrAccept) {
        // Always passes false for the accepted flag, so the ended state from this path uses the
        // not-accepted title.
        updateCallStatusDetail(tv_call_title, tv_call_desc, btn_return_call, btn_hangup, btn_accept, isVideo, showBtnHungUpOrAccept, false);
    }

    private static void updateCallStatusDetail(
            TextView tv_call_title,
            TextView tv_call_desc,
            TextView btn_return_call,
            TextView btn_hangup,
            TextView btn_accept, boolean isVideo, boolean showBtnHungUpOrAccept, boolean isAcceptInvite) {

        Resources resources = MyApplication.getInstance().getResources();
        String callType = resources.getString(isVideo ? R.string.str_video : R.string.str_voice);
        // When the flag is true the ended state is shown: title by accepted flag, return-call
        // button visible, hangup and accept hidden. When false, the live invite title with hangup
        // and accept is shown. The call type word fills the title format in both states.
        if (showBtnHungUpOrAccept) {
            // 显示重拨按钮
            if (!isAcceptInvite) {
                String title = resources.getString(R.string.str_unaccept_call_format);
                tv_call_title.setText(ResourceHelper.format(title, callType));
                tv_call_desc.setText(R.string.str_call_reminder);
            } else {
                String title = resources.getString(R.string.str_call_invite_format);
                tv_call_title.setText(ResourceHelper.format(title, callType));
                tv_call_desc.setText(R.string.str_wait_accept);
            }
            btn_return_call.setVisibility(View.VISIBLE);
            btn_hangup.setVisibility(View.GONE);
            btn_accept.setVisibility(View.GONE);
        } else {
            // 邀请你视频聊天, 接受, 挂断
            String title = resources.getString(R.string.str_call_invite_format);
            tv_call_title.setText(ResourceHelper.format(title, callType));
            tv_call_desc.setText(R.string.str_wait_accept);
            btn_return_call.setVisibility(View.GONE);
            btn_hangup.setVisibility(View.VISIBLE);
            btn_accept.setVisibility(View.VISIBLE);
        }
    }

}
