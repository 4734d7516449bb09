/*
 * Runs a one-to-one chat screen. It reads the peer's id, name and icon from the fragment arguments
 * and pages that peer's messages from the local database into a ChatAdapter through one shared
 * LiveData observer. Text, voice, image, gift and quiz-answer messages are sent by first echoing a
 * local Message into the adapter and the database, then posting a request through ChatViewModel
 * and reacting only to its errors. A friendship lookup made at start sets friendState, the
 * more-panel items, the call button, quick replies, a room card and a match ring, while
 * needsVipIntercept decides whether the input row or a VIP prompt is shown. EventBus handlers on
 * the main thread react to quiz pushes, resends, call requests, friend changes and stamp updates.
 * onDestroyView undoes the adapter observer, keyboard listener, countdown timers and the
 * currentChatId preference that initData set up.
 */
package com.core.lib.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.DrawableCenterTextView;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.basetools.CallHelper;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.AppRoomInfo;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.ChatMoreItem;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.QaAnswer;
import com.core.lib.http.model.QaMessage;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.ContactRequest;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.QAAnswerRequest;
import com.core.lib.http.model.request.ReadRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.SendGiftRequest;
import com.core.lib.http.model.request.SendMediaRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.FriendShipResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.GetPhotoActivity;
import com.core.lib.ui.activity.StampPayActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.ui.adapter.ChatAdapter;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.dialog.GiveGiftCallback;
import com.core.lib.ui.widget.ShowTiemTextView;
import com.core.lib.ui.widget.recorder.AudioRecorderButton;
import com.core.lib.ui.widget.roundprogressbar.RxTextRoundProgress;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.DialogBottom;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.callplugin.callapi.CallApiImpl;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.ChatSendCallEvent;
import unnamed.ChatViewModel;
import unnamed.GetQaMsgEvent;
import unnamed.KeyboardStateHelper;
import unnamed.LikeViewModel;
import unnamed.MessageDao;
import unnamed.MsgBoxDao;
import unnamed.OnItemClickListener;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PhoneViewModel;
import unnamed.PushAddFriendsEvent;
import unnamed.QaAdapter;
import unnamed.R;
import unnamed.RecommendViewModel;
import unnamed.ReplyAdapter;
import unnamed.ResendMessageEvent;
import unnamed.Resource;
import unnamed.TaskExecutor;
import unnamed.UpdateMsgBoxDaoEvent;
import unnamed.UpdateStampNumEvent;
import unnamed.ViewHolder;
import unnamed.VoiceAnimPlayer;
import unnamed.VoicePlayer;

public class ChatFragment extends BaseFragment {

    /**
     * Peer id as a decimal string built from the long argument sendUid, so a missing argument
     * gives "0". It is the DAO key, and it is parsed back with Long.valueOf for every request and
     * every local message.
     */
    String remoteUid;
    String sendName;
    String sendUserIcon;
    /**
     * Peer VIP flag. It starts at 0 and is filled from the friendship response, so messages sent
     * before that response arrives carry 0 as recvUserVIP.
     */
    int sendUserVip;
    /**
     * Time in ms of the last accepted call attempt. It is shared by the call button and more-panel
     * items 4 and 5, so a tap on any of them throttles the others for 1500 ms.
     */
    private long lastCallTime;

    /**
     * Entry-point tag from the arguments. It is compared against fixed values to choose push-chat
     * read marking, the VIP customer-service greeting and quick-reply suppression, and it disables
     * the host checks in isCurrentUser.
     */
    private String from;

    //聊天列表相关
    private RecommendViewModel userViewModel;
    /**
     * Null when the application returns no database; the initial message load and the local read
     * marks are skipped then.
     */
    MessageDao messageDao;
    private MsgBoxDao msgBoxDao;
    /**
     * Size of the last list handled on the path where needsVipIntercept is false. A new list that
     * is not larger than this is shown at once instead of after the typing delay.
     */
    private int lastListSize;
    @BindView(R.id.cb_input_state) CheckBox cbInputState;

    @BindView(R.id.tv_chat_send) TextView tvChatSend;
    @BindView(R.id.et_chat_input) EditText etChatInput;
    @BindView(R.id.iv_match_view) RxTextRoundProgress match_view;
    @BindView(R.id.btn_recorder) AudioRecorderButton btnRecorder;
    @BindView(R.id.et_input_layout) RelativeLayout inputLayout;
    @BindView(R.id.bottom_more_layout) IRecyclerView bottomMoreLayout;
    @BindView(R.id.tv_add_friend) TextView addFriendsText;
    @BindView(R.id.btn_add) TextView btnAdd;
    @BindView(R.id.btn_gift) ImageButton btnGift;
    @BindView(R.id.btn_online_customer) DrawableCenterTextView btnOnlineCustomer;
    @BindView(R.id.btn_vip_intercept) DrawableCenterTextView vipIntercept;
    @BindView(R.id.btn_call) View btnCall;
    @BindView(R.id.btn_call_layout) View btnCallLayout;
    @BindView(R.id.qa_question_view) TextView qaView;
    @BindView(R.id.waite_reply) Button waiteReply;
    @BindView(R.id.reply_recyclerView) IRecyclerView replyRecyclerView;
    /**
     * Built lazily by showBottomDialog or by the friendship result, whichever runs first. It is
     * then reused with the blockStatus it was built with.
     */
    private DialogBottom bottomDialog;
    private int blockStatus;
    private RelativeLayout waitLayout;
    /**
     * Filled from the friendship response. checkChatPermission treats 1 together with a peer id
     * above 20000 as enough for the extra call items.
     */
    private int remoteUserType = 0;
    /**
     * Stays -1 until the friendship response arrives, which leaves btn_add inert. Afterwards 0
     * means friends, 1 may apply, 2 applied and 3 may accept; add-friend success moves 1 to 2 and
     * any other state to 0.
     */
    private int friendState = -1;
    /**
     * Sent with text, media and gift requests and passed to database.updateMessage. It is set true
     * by friendship state 0, by add-friend success from a state other than 1, by push type 18 and
     * by every call to needsVipIntercept that returns true. Add-friend success from state 1 sets
     * it false.
     */
    private boolean isFriends = false;
    /**
     * True when the chat was opened from the push entry, and overwritten later by
     * UpdateMsgBoxDaoEvent. Only when it is true does markMessagesRead also mark the message-box
     * row.
     */
    private boolean isPushChat = false;
    /**
     * Value 0 shows this fragment's own toolbar. Any other value keeps toolBar null, so title,
     * stamp and online-state updates are skipped, and messages are marked read at start.
     */
    private int chatType = 0;

    //标题栏相关
    private ToolBarFragment toolBar;

    //数据适配相关
    @BindView(R.id.rv_chat_content) RecyclerView irvRecycleview;
    ChatAdapter chatAdapter;
    /**
     * pageSize and the 1-based pageIndex are passed to messageDao.loadMessages. pageIndex grows by
     * one each time the list is scrolled to the top, and it is reset to 1 whenever a non-paging
     * emission replaces the whole list.
     */
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * True from a top-of-list page request until messageObserver appends that page. While it is
     * set, the adapter observer does not jump to the bottom, and the next emission is appended
     * instead of replacing the list.
     */
    boolean isLoadingData = false;
    /**
     * LiveData of the page being fetched. messageObserver detaches itself from it and nulls it on
     * its next emission.
     */
    LiveData<List<Message>> moreMsgLiveData;

    /**
     * All three are checked together before voice mode, and if any one is missing the whole set is
     * requested.
     */
    private String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set once the friendship response carries a dynamic message. From then on every incoming list
     * is shown immediately, without the typing delay.
     */
    private boolean isDynamicMsg = false;
    /**
     * Kept so onDestroyView can remove it from the decor view's tree observer, which belongs to
     * the activity and outlives this fragment's views.
     */
    private KeyboardStateHelper.GlobalLayoutListener keyboardLayoutListener;
    /**
     * The running pulse on the call button. Each pulse repeats forever, so starting a new one or
     * hiding the button must cancel the set kept here.
     */
    private AnimatorSet pulseAnimSet;

    // 列表数据变化时滚动到底部
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            if (ILogger.DEBUG) {
                ILogger.i("ChatAdapter onChanged-----------------isLoadingData " + isLoadingData);
            }
            // isLoadingData suppresses the jump while an older page is being added, so the list
            // does not leave the top the user scrolled to. An empty adapter has nothing to scroll
            // to.
            if (chatAdapter != null && !isLoadingData && chatAdapter.getItemCount() > 0) {
                scrollToBottomDelayed();
            }
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (ILogger.DEBUG) {
                ILogger.i("ChatAdapter onItemRangeInserted positionStart-----------------" + positionStart + ", itemCount " + itemCount
                        + ", isLoadingData " + isLoadingData);
            }
            if (chatAdapter != null && !isLoadingData && chatAdapter.getItemCount() > 0) {
                scrollToBottomDelayed();
            }
        }
    };

    /**
     * The bundle must carry the keys initData reads: from, sendName and sendUserIcon as strings,
     * sendUid as a long and type as an int.
     */
    public static ChatFragment newInstance(Bundle args) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Performs the whole setup in order: arguments, view models and DAOs, toolbar or immediate
     * read marking, adapter and listeners, keyboard hook, more panel, customer-service button, the
     * first message page, the friendship lookup and finally ChatViewModel. chatViewModel is
     * assigned only near the end, so any code above that point finds it null.
     */
    @Override
    public final void initData(Bundle args) {
        // Values come from getArguments(), not from the args parameter.
        Bundle intent = getArguments();
        from = intent.getString("from");
        sendName = intent.getString("sendName");
        sendUserIcon = intent.getString("sendUserIcon");
        remoteUid = String.valueOf(intent.getLong("sendUid", 0));
        chatType = intent.getInt("type", 0);

        isPushChat = "PushToChatActivity2".equals(from);
        
        // 保存当前会话ID
        PreferencesTools.getInstance().putString("currentChatId", remoteUid);

        // The guard makes a second initData on the same instance reuse the existing view model
        // instead of initialising it again.
        if (userViewModel == null) {
            userViewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
            userViewModel.init();
        }

        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            messageDao = database.messageDao();
            msgBoxDao = database.msgBoxDao();
        }

        // Only standalone chats (type 0) get a toolbar. Embedded chats mark the conversation read
        // right here, while chatViewModel is still null, so only the local DAO marks run.
        if (chatType == 0) {
            /*标题栏相关 */
            rootView.findViewById(R.id.fragment_toolbar).setVisibility(View.VISIBLE);
            toolBar = (ToolBarFragment) getChildFragmentManager().findFragmentById(R.id.fragment_toolbar);
            toolBar.setTitle(sendName);
            toolBar.setLeftButton(R.drawable.back_black, (ToolBarFragment.OnToolBarClickListener) v -> onBackClick(v));
            toolBar.setRightButton(R.drawable.more_black, v -> onMoreClick(v));
        } else {
            markMessagesRead();
        }
        // Runs after the toolbar branch because it needs toolBar to be set.
        refreshStampTitle();

        /*聊天列表相关 */
        chatAdapter = new ChatAdapter(getContext(), sendUserIcon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        irvRecycleview.setLayoutManager(layoutManager);
        irvRecycleview.setAdapter(chatAdapter);
        // Registration is wrapped so an exception from the adapter is only logged. The matching
        // unregister is in onDestroyView.
        if (adapterDataObserver != null) {
            try {
                chatAdapter.registerAdapterDataObserver(adapterDataObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Taps on any chat item go to playVoiceMessage, which acts only on base types 1 and 2 that
        // carry a URL.
        chatAdapter.onItemClickListener = (OnItemClickListener<Message>) (parent, view1, message, position) -> playVoiceMessage(parent, view1, message, position);
        etChatInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        etChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is animated in only while it is hidden. hideSendButton keeps it
                // VISIBLE until its fade ends, so fast typing does not restart the pop-in on every
                // keystroke.
                if (s.length() > 0) {
                    if (tvChatSend.getVisibility() != View.VISIBLE) {
                        showSendButton();
                    }
                } else {
                    hideSendButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        irvRecycleview.setOnTouchListener((v, event) -> onChatTouch(v, event));
        irvRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (chatAdapter != null) {
                    ChatAdapter adapter = chatAdapter;
                    if (adapter.scrollCallback != null) {
                        adapter.scrollCallback.onScrolled();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPostion = layoutManager1.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // 滑到顶部时加载更早的消息
                if (newState == 0 && firstVisibleItemPostion == 0 && visibleItemCount > 0) {
                    // A page is requested only when the list settles (state 0 is
                    // SCROLL_STATE_IDLE) with item 0 in view. This guard keeps a single page
                    // request in flight. Example: with pageSize 20 and pageIndex 1, reaching the
                    // top asks for page 2.
                    if (!isLoadingData) {
                        // The index is incremented before the query, so the following page is
                        // requested. messageObserver puts it back to 1 on the next full-list
                        // emission.
                        pageIndex++;
                        moreMsgLiveData = messageDao.loadMessages(remoteUid, pageIndex, pageSize);
                        // The same messageObserver serves the first-page query and every page
                        // query. It tells them apart only through isLoadingData, which is set just
                        // below.
                        moreMsgLiveData.observe(ChatFragment.this, messageObserver);
                        isLoadingData = true;
                    }
                }
            }
        });


        // The chat starts in text mode. The listener is attached after setChecked(false), so this
        // initial state does not fire it.
        cbInputState.setChecked(false);
        cbInputState.setOnCheckedChangeListener((buttonView, isChecked) -> onInputStateChanged(buttonView, isChecked));

        Activity activity = getActivity();
        // When the keyboard opens, the recorder and the more panel are hidden, so only one of the
        // keyboard, the panel or the recorder fills the bottom at a time.
        KeyboardStateHelper.OnKeyboardShowListener keyboardListener = new KeyboardStateHelper.OnKeyboardShowListener() {
            @Override
            public void onKeyboardShow() {
                btnRecorder.setVisibility(View.GONE);
                bottomMoreLayout.setVisibility(View.GONE);
                scrollToBottomDelayed();
            }
        };

        View decorView = activity.getWindow().getDecorView();
        keyboardLayoutListener = new KeyboardStateHelper.GlobalLayoutListener(decorView, keyboardListener);
        // Registered on the activity's decor view rather than on the fragment view, which is why
        // onDestroyView has to remove it explicitly.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        //聊天更多设置
        initMoreLayout();

        // Only peer 666666 gets the customer-service link button, and only when the config
        // supplies a link. The config description replaces the button text when present.
        if ("666666".equals(remoteUid)) {
            ConfigResponse config = Tools.getConfig();
            final String talkLink = config.getTalkLink();
            final String talkLinkDesc = config.getTalkLinkDesc();
            if (ILogger.DEBUG) {
                ILogger.d("talkLink " + talkLink + ", talkLinkDesc " + talkLinkDesc);
            }

            if (!StringUtils.isEmpty(talkLink)) {
                if (!StringUtils.isEmpty(talkLinkDesc)) {
                    btnOnlineCustomer.setText(talkLinkDesc);
                }
                btnOnlineCustomer.setBackgroundResource(R.drawable.btn_buy_vip_shape_bg);
                btnOnlineCustomer.setOnClickListener(v -> openOnlineCustomer(talkLink, v));
                btnOnlineCustomer.setVisibility(View.VISIBLE);
            }
        }

        // Loads page 1, since pageIndex is still 1 here, and keeps observing it. Later emissions
        // of this LiveData reach messageObserver with isLoadingData false and replace the list.
        if (!StringUtils.isEmpty(remoteUid) && messageDao != null) {
            messageDao.loadMessages(remoteUid, pageIndex, pageSize)
                    .observe(this, messageObserver);
        }

        // The friendship result arrives later; it sets friendState and rebuilds the more panel and
        // the extra widgets.
        loadFriendShip();

        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        chatViewModel.init();

        // When needsVipIntercept returns true, the add-friend row is hidden for the rest of the
        // session; the call also sets isFriends true.
        if (needsVipIntercept()) {
            addFriendsText.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
        }

        if ("vipKFToChatActivity".equals(from)) {
            chatViewModel.loadVipCustomerState().observe(this, resource -> onVipKfResult(resource));
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onMoreClick(View v) {
        showBottomDialog();
    }

    /**
     * Shows the stamp label followed by the cached stampBalance preference on the toolbar's right
     * side. It needs a toolbar, needsVipIntercept returning true and a roseSwitch other than -1;
     * otherwise nothing changes. Example: a balance of 5 shows the stamp string followed by 5.
     */
    private void refreshStampTitle() {
        ConfigResponse config = Tools.getConfig();
        if (toolBar != null && needsVipIntercept() && config.getRoseSwitch() != -1) {
            int stampBalance = PreferencesTools.getInstance()
                    .getInt("stampBalance", 0);
            toolBar.setRightText(getString(R.string.stamp) + stampBalance);
        }
    }

    private static void onVipKfResult(Resource response) {
    }

    private static void onReadResult(Resource response) {
    }

    /**
     * 点击更多，拉黑
     */
    public final void showBottomDialog() {
        // The dialog is created once and reused, keeping the blockStatus it was built with.
        if (bottomDialog == null) {
            bottomDialog = DialogBottom.getInstance(remoteUid, blockStatus);
        }

        bottomDialog.getBlack(getActivity());
    }

    /**
     * Plays voice for base types 1 and 2. The URL comes from getUrl, except for extendType 19,
     * where the content field holds it; an empty URL does nothing. Item view type 4 uses the
     * right-side icon and frames and every other type the left-side ones, and the three frames go
     * with the URL to VoiceAnimPlayer.
     */
    private static void playVoiceMessage(ViewGroup parent, View view, Message content, int arg3) {
        if (content != null) {
            switch (content.getBaseType()) {
                case 1:
                case 2: {
                    String url = content.getUrl();
                    if (content.getExtendType() == 19) {
                        url = content.getContent();
                    }
                    if (!StringUtils.isEmpty(url)) {
                        List<Drawable> drawables = new ArrayList<>();
                        ImageView voiceView;
                        if (content.getItemViewType() == 4) {
                            voiceView = (ImageView) view.findViewById(R.id.iv_voice_right);
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_right_1));
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_right_2));
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_right_3));
                        } else {
                            voiceView = (ImageView) view.findViewById(R.id.iv_voice_left);
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_left_1));
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_left_2));
                            drawables.add(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.voice_play_left_3));
                        }
                        VoiceAnimPlayer.play(new VoiceAnimPlayer.PlayTask(0, new VoiceAnimPlayer.VoiceItem(url, voiceView, drawables), null));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Treats the IME search action and Enter or D-pad centre key events as a send. It hides the
     * keyboard and clicks the send view, so the same path as a tap runs. It returns false in every
     * case, so the editor also does its default handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {

            InputMethodManager imm =
                    (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            tvChatSend.performClick();

            return false;
        }

        return false;
    }

    /**
     * Touching the list closes the more panel and the keyboard. Returning false leaves the touch
     * to the RecyclerView, so scrolling still works.
     */
    private boolean onChatTouch(View v, MotionEvent event) {
        closeMoreLayout();
        Tools.hideSystemSoftInputKeyboard(etChatInput);

        return false;
    }

    /**
     * Checked means voice mode. When all three permissions are held, it hides the keyboard and
     * shows the recorder; otherwise it requests them and switches only in onGranted, and a denial
     * changes nothing. Unchecked restores the text input, the send button if text remains, and the
     * keyboard.
     */
    private void onInputStateChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                if (!PermissionUtils.hasPermissions(context, requiredPermissions)) {
                    activity.requestPermissions(new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Tools.hideSystemSoftInputKeyboard(etChatInput);

                            if (checkVipStatus()) {
                                scrollToBottomDelayed();
                                initAudioRecorder();
                            }

                        }

                        @Override
                        public void onDenied() {

                        }
                    }, requiredPermissions);
                    return;
                } else {
                    Tools.hideSystemSoftInputKeyboard(etChatInput);
                    checkVipStatus();
                    scrollToBottomDelayed();
                    initAudioRecorder();
                }
            }
        } else {
            if (etChatInput.length() > 0) {
                showSendButton();
            }

            etChatInput.setVisibility(View.VISIBLE);
            btnRecorder.setVisibility(View.GONE);
            Tools.showSystemSoftInputKeyboard(etChatInput);
        }
    }

    /**
     * Appends the saved token as a query parameter, choosing the separator by whether the link
     * already has a query. Example: "/kf" becomes "/kf?token=T" and "/kf?a=1" becomes
     * "/kf?a=1&token=T". It then opens the link in the web view and logs a click event.
     */
    private static void openOnlineCustomer(String talkLink, View v) {
        StringBuffer talkLinkBuf = new StringBuffer(talkLink);
        if (talkLinkBuf.indexOf("?") >= 0) {
            talkLinkBuf.append("&");
        } else {
            talkLinkBuf.append("?");
        }

        talkLinkBuf.append("token=").append(PreferencesTools.getInstance().getString("token"));
        DatingPluginRouter.showWebViewActivity(talkLinkBuf.toString(), "");

        LogMonitoringUtil.getInstance().onEvent("clickChatOnlineCustomer");
    }


    /**
     * Re-applies the unlocked layout on every resume, so a change while away in the values
     * needsVipIntercept reads takes effect on return. It is skipped while the customer-service
     * button is showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needsVipIntercept()) {
            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                waiteReply.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                vipIntercept.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a quiz popup for this peer at most once per fragment. The event content is parsed as a
     * QaMessage; nothing happens if the preference qa_read_state plus remoteUid already holds this
     * msgId or if a popup was already shown. Picking an answer stores the msgId, echoes the answer
     * as a local text message, sends a QAAnswerRequest and dismisses the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQaMsg(GetQaMsgEvent event) {
        if (event == null) {
            return;
        }

        String contents = event.content;
        if (TextUtils.isEmpty(contents)) {
            return;
        }

        QaMessage ques = JSON.parseObject(contents, QaMessage.class);
        if (ques != null) {
            String qaReadState = PreferencesTools.getInstance()
                    .getString("qa_read_state" + remoteUid);
            if (!TextUtils.isEmpty(qaReadState) && qaReadState.equals(event.msgId)) {
                return;
            }

            // isQaShown is only ever set to true, so after one popup any further quiz events on
            // this screen are ignored.
            if (isQaShown) {
                return;
            } else {
                isQaShown = true;
            }

            final String messageId = event.msgId;
            vipIntercept.setVisibility(View.GONE);
            // While a quiz is pending, the wait-reply button replaces the VIP prompt.
            waiteReply.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);

            //填充视图中
            LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
            View layout = inflater.inflate(R.layout.dialog_qa_receive, null);
            layout.setFocusable(false);
            // A one-element array lets the anonymous listener flip the flag. It limits the popup
            // to one accepted answer even if more taps arrive before the dismissal.
            final boolean[] clickFlag = {true};
            layout.setFocusableInTouchMode(false);
            // The popup is created focusable and then made non-focusable before showing, so it
            // does not take input focus from the chat.
            final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView questionView = (TextView) layout.findViewById(R.id.dialog_qa_receive_tv_question);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.dialog_qa_receive_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            final QaAdapter qaAdapter = new QaAdapter(MyApplication.getInstance(), R.layout.item_qa_question);
            qaAdapter.setData(ques.getAnswers());
            // A question whose content contains ".mp3" hides the question text and shows only the
            // answers.
            if (ques.getQuestionContent().contains(".mp3")) {
                questionView.setVisibility(View.GONE);
            } else {
                questionView.setText(ques.getQuestionContent());
            }
            recyclerView.setAdapter(qaAdapter);
            //回答点击
            qaAdapter.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                    if (clickFlag[0]) {
                        // Saved before the request is sent, so this quiz msgId is skipped next
                        // time even if sending fails.
                        PreferencesTools.getInstance().putString("qa_read_state" + remoteUid, messageId);
                        clickFlag[0] = false;
                        QaAnswer answer = (QaAnswer) qaAdapter.getItem(position);
                        if (answer != null) {
                            QAAnswerRequest request = new QAAnswerRequest(Long.parseLong(answer.getAnswerId()), answer.getContent(), Long.parseLong(remoteUid));
                            UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                            if (currentUser != null) {
                                UserBase userBase = currentUser.getUserBase();
                                if (userBase != null) {
                                    Message message = new Message();
                                    message.setMsgId(String.valueOf(System.currentTimeMillis()));
                                    message.setContent(answer.getContent());
                                    message.setSendTime(DateTimeUtil.getCurrentTime());
                                    message.setBaseType(1);
                                    message.setSendUserAccount(userBase.getAccount());
                                    message.setSendUserIcon(userBase.getIcon());
                                    message.setSendUserId(userBase.getGuid());
                                    message.setSendState(1);
                                    message.setMsgTag(request.getMsgTag());
                                    message.setRecvUserId(Long.valueOf(remoteUid));
                                    message.setRecvUserName(sendName);
                                    message.setRecvUserIcon(sendUserIcon);
                                    message.setRecvUserVIP(sendUserVip);

                                    // Same local-echo pattern as sendText: the message shows
                                    // immediately with sendState 1 and is written to the database
                                    // off the main thread.
                                    chatAdapter.addItem(message);
                                    TaskExecutor.execute(() -> updateMessage(message));
                                }
                            }
                            // Any draft in the input box is cleared as well.
                            etChatInput.setText("");
                            requestQaAnswer(request);
                        }

                        popWindow.dismiss();
                    }
                }
            };

            popWindow.setFocusable(false);
            // Anchored to qaView's window at the bottom edge.
            popWindow.showAtLocation(qaView, Gravity.BOTTOM, 0, 0);

        }
    }

    private boolean isQaShown = false;
    /**
     * True until messageObserver handles its first list, and set true again by a back press. A
     * list handled while it is true is shown without the typing delay.
     */
    private boolean isFirstInto = true;
    /**
     * Shared by the first-page query and every page query. It first sets the bottom area from the
     * list (unlocked, a two-message quiz opening, or the VIP prompt), then detaches itself from
     * any page query, then replaces the list or appends a page depending on isLoadingData. When
     * needsVipIntercept is false, a list whose newest item came from the peer is held back while
     * the title reads speaking or typing.
     */
    Observer<List<Message>> messageObserver = new Observer<List<Message>>() {
        @Override
        public void onChanged(List<Message> messages) {
            if (ILogger.DEBUG) {
                ILogger.w("ChatAdapter 消息数据库更新 isLoadingData " + isLoadingData + ", moreMsgLiveData " + String.valueOf(moreMsgLiveData) + ", index " + pageIndex + ", messages " + messages);
            }
            if (messages != null && messages.size() > 0) {
                // When the customer-service button is visible, this first branch is skipped even
                // where needsVipIntercept is true, and the next two branches decide.
                if (needsVipIntercept() && btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                    waiteReply.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                    vipIntercept.setVisibility(View.GONE);
                } else if (messages.size() == 2 && !TextUtils.isEmpty(messages.get(0).getQaContent())) {
                    //匹配弹窗逻辑
                    waiteReply.setVisibility(View.VISIBLE);
                    // Exactly two messages, with the first carrying quiz content, keeps the input
                    // usable next to the wait-reply button.
                    inputLayout.setVisibility(View.VISIBLE);
                    vipIntercept.setVisibility(View.GONE);
                } else {
                    // Any other non-empty list hides the input and shows the VIP button. INVISIBLE
                    // keeps the input's space in the layout.
                    waiteReply.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.INVISIBLE);
                    vipIntercept.setVisibility(View.VISIBLE);
                }
            }

            // Runs for whichever LiveData delivered the list, so a page query is detached after
            // its first result and later changes reach only the first-page query.
            if (moreMsgLiveData != null) {
                moreMsgLiveData.removeObserver(this);
                moreMsgLiveData = null;
            }

            // When needsVipIntercept is true, the typing delay below never applies.
            if (needsVipIntercept()) {

                if (chatAdapter != null) {
                    if (!isLoadingData) {
                        pageIndex = 1;
                        chatAdapter.setData(messages);

                        if ("vipKFToChatActivity".equals(from)) {
                            addVipCustomerMessage(); // 与客服的聊天，客服首先发一条消息
                        }
                    } else {
                        if ("vipKFToChatActivity".equals(from)) {
                            addVipCustomerMessage(); // 与客服的聊天，客服首先发一条消息
                        }

                        chatAdapter.addMessages(messages);
                        isLoadingData = false;
                    }
                }
            } else if (messages != null) {
                if (ILogger.DEBUG) {
                    ILogger.w("ChatActivity 消息数据库更新" + "size= " + messages.size() + ", isDynamicMsg " + isDynamicMsg + "--消息数据=" + messages);
                }
                int size = messages.size();
                if (size > 1) {
                    if (ILogger.DEBUG) {
                        ILogger.w("isMyMsg：" + messages.get(size - 1).isMyMsg() + ", isFirstInto: " + isFirstInto + ", size > dev：" + (size > lastListSize ? true : false));
                    }
                    // The list is shown at once when the newest message is the user's own, on the
                    // first emission, when the list did not grow, or after a dynamic message was
                    // stored. Example: lastListSize is 10 and a new list of 11 ends in a peer
                    // message, with isFirstInto and isDynamicMsg both false; the delayed path
                    // runs.
                    if (messages.get(size - 1).isMyMsg() || isFirstInto || size <= lastListSize || isDynamicMsg) {
                        if (chatAdapter != null) {
                            if (!isLoadingData) {
                                pageIndex = 1;
                                chatAdapter.setData(messages);
                            } else {
                                chatAdapter.addMessages(messages);
                                isLoadingData = false;
                            }
                        }
                    } else {
                        // The title shows speaking for a voice message (base type 2) and typing
                        // for anything else until showMessages restores sendName. The delay is 500
                        // plus nextInt(2500), that is 500 to 2999 ms.
                        Message message = messages.get(size - 1);
                        if (message != null) {
                            if (message.getBaseType() == 2) {
                                if (toolBar != null) {
                                    toolBar.setTitle(getString(R.string.speaking));
                                }
                            } else {
                                if (toolBar != null) {
                                    toolBar.setTitle(getString(R.string.inputing));
                                }
                            }
                        }

                        //为了有一点随机性，随机在500到3000毫秒之间显示
                        new Handler().postDelayed(() -> showMessages(messages), new Random().nextInt(2500) + 500);
                    }
                } else {
                    // Lists of zero or one item skip the delay logic.
                    if (chatAdapter != null) {
                        if (!isLoadingData) {
                            pageIndex = 1;
                            chatAdapter.setData(messages);
                        } else {
                            chatAdapter.addMessages(messages);
                            isLoadingData = false;
                        }
                    }
                }
                // Recorded for every list in this branch, including one that is shown later
                // through the delay, so the next comparison uses the newest size.
                lastListSize = messages.size();
            }

            isFirstInto = false;
        }

        // The delayed tail of the peer-message path. It restores the title and applies the list
        // with the same replace-or-append rule, reading isLoadingData when it runs rather than
        // when the list arrived.
        private void showMessages(List<Message> messages) {
            if (toolBar != null) {
                toolBar.setTitle(sendName);
            }

            if (chatAdapter != null) {
                if (!isLoadingData) {
                    pageIndex = 1;
                    chatAdapter.setData(messages);
                } else {
                    chatAdapter.addMessages(messages);
                    isLoadingData = false;
                }
            }

        }
    };


    /**
     * One handler for the send, add-friend, more, VIP, gift and call views; each branch stands on
     * its own.
     */
    @OnClick({
            R.id.tv_chat_send,
            R.id.btn_add,
            R.id.btn_more,
            R.id.btn_vip_intercept,
            R.id.btn_gift,
            R.id.btn_call_layout
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_chat_send) {
            checkVipStatus();
            //1、获取文本内容
            String sendContent = etChatInput.getText().toString().trim();
            // The text is trimmed first, and sendText ignores empty text, so whitespace-only input
            // sends nothing and stays in the box.
            sendText(sendContent);
        } else if (id == R.id.btn_add) {
            // States 1 and 3 can send a friend request, but only VIP users do so; others are sent
            // to the VIP screen. State 2 means already requested and only shows a toast. States 0
            // and -1 do nothing.
            if (friendState == 1 || friendState == 3) {
                boolean isVip = PreferencesTools.getInstance()
                        .getBoolean("userIsVip", false);
                if (isVip) {
                    requestAddFriend();
                } else {
                    startActivity(new Intent(context, VipActivity.class));
                }
            } else if (friendState == 2) {
                Tools.showToast(R.string.str_add_friend_request_success);
            }
        } else if (id == R.id.btn_more) {
            // From voice mode, this returns to text input with the keyboard. In text mode it opens
            // the panel and hides the keyboard, or, when the panel is already open, brings the
            // keyboard back, whose listener then hides the panel.
            if (etChatInput.getVisibility() != View.VISIBLE) {
                if (etChatInput.length() > 0) {
                    showSendButton();
                }
                etChatInput.setVisibility(View.VISIBLE);
                btnRecorder.setVisibility(View.GONE);
                Tools.showSystemSoftInputKeyboard(etChatInput);
            } else {
                if (bottomMoreLayout.getVisibility() != View.VISIBLE) {
                    Tools.hideSystemSoftInputKeyboard(etChatInput);
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    Tools.showSystemSoftInputKeyboard(etChatInput);
                }
            }
        } else if (id == R.id.btn_vip_intercept) {
            startActivity(new Intent(context, VipActivity.class));

        } else if (id == R.id.btn_gift) {
            Tools.hideSystemSoftInputKeyboard(etChatInput);
            checkVipStatus();
            showGiftDialog();// 礼物
        } else if (id == R.id.btn_call_layout) {
            // 语音视频通话
            long now = System.currentTimeMillis();
            // A tap counts only if more than 1500 ms have passed since the last accepted call.
            // Example: a call accepted at 10000 ms means a tap at 11200 ms shows the calling
            // toast, and a tap at 11600 ms starts a type 8 call.
            if (now - lastCallTime > 1500) {
                lastCallTime = now;
                Tools.hideSystemSoftInputKeyboard(etChatInput);
                startVideoCall(8, "");
            } else {
                Tools.showToast(R.string.str_toast_video_calling);
            }
        }
    }

    /**
     * Rebuilds the panel adapter. ChatMoreAdapter's constructor calls createMoreItems, so every
     * call recomputes the items and the gift and call button visibility from current state; that
     * is why the friendship result calls it again.
     */
    private void initMoreLayout() {
        bottomMoreLayout.setLayoutManagerType(1, 4);
        BaseRecyclerAdapter adapter = new ChatMoreAdapter(R.layout.chat_more_item_layout);
        bottomMoreLayout.setIAdapter(adapter);
        bottomMoreLayout.setNestedScrollingEnabled(false);
        adapter.onItemClickListener = (OnItemClickListener<ChatMoreItem>) (parent, view, item, pos) -> onMoreItemClick(parent, view, item, pos);
    }

    /**
     * Dispatches by ChatMoreItem id. 1 (camera) and 2 (album) both end in sendImage, 3 opens the
     * gift dialog, 4 starts a type 8 call and 5 a type 9 call. Items 4 and 5 share the 1500 ms
     * throttle with the call button.
     */
    private void onMoreItemClick(ViewGroup parent, View view, ChatMoreItem item, int pos) {
        if (item != null) {
            switch (item.getId()) {
                case 1: {
                    checkVipStatus();
                    GetPhotoActivity.launchTakePhoto(true, (GetPhotoActivity.PhotoPathCallback) path -> onCameraPicked(path));
                }
                break;

                case 2: {
                    checkVipStatus();
                    GetPhotoActivity.launchTakePhoto(false, (GetPhotoActivity.PhotoPathCallback) path -> onAlbumPicked(path));
                }
                break;

                case 3: {
                    Tools.hideSystemSoftInputKeyboard(etChatInput);
                    checkVipStatus();
                    showGiftDialog();
                }
                break;

                case 4: {
                    // 语音视频通话
                    long now = System.currentTimeMillis();
                    if (now - lastCallTime > 1500) {
                        lastCallTime = now;
                        Tools.hideSystemSoftInputKeyboard(etChatInput);
                        startVideoCall(8, "");
                    } else {
                        Tools.showToast(R.string.str_toast_video_calling);
                    }
                }
                break;

                case 5: {
                    // 语音视频通话
                    long now = System.currentTimeMillis();
                    if (now - lastCallTime > 1500) {
                        lastCallTime = now;
                        Tools.hideSystemSoftInputKeyboard(etChatInput);
                        startVideoCall(9, "");
                    } else {
                        Tools.showToast(R.string.str_toast_video_calling);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    private void onCameraPicked(String path) {
        sendImage(path);
    }

    private void onAlbumPicked(String path) {
        sendImage(path);
    }

    /**
     * Starts a call requested through ChatSendCallEvent and passes its msgId into the call's extra
     * map. This path does not go through the tap throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatSendCall(ChatSendCallEvent event) {
        if (event != null) {
            startVideoCall(event.callType, event.msgId);
        }
    }

    /**
     * Asks RoomRepository for a call channel to this peer, then opens the call with the channel id
     * parsed as a long. A non-empty msgId puts both msgId and remoteUid into the extra map;
     * otherwise extra is null. The application flag chooses between a module intent from
     * CallHelper and the plugin router. Errors are toasted when filterError allows, and an
     * ApiException is passed to CallApiImpl.
     */
    private void startVideoCall(int callType, String msgId) {
        RoomRepository.getInstance().createCallChannel(new RoomCreateRequest("", callType, Long.valueOf(remoteUid).longValue()), new ApiObserver() {
            @Override
            public final void onNext(Object object) {
                final String channel = (String) object;
                HashMap extra = null;
                if (!StringUtils.isEmpty(msgId)) {
                    extra = new HashMap();
                    extra.put("msgId", msgId);
                    extra.put("remoteUid", remoteUid);
                }

                if (!MyApplication.getInstance().isUseVideoCallPlugin()) {
                    try {
                        // Started from the application context; any exception while building or
                        // launching the intent is only logged.
                        Intent intent = CallHelper.createCallIntentForModule(MyApplication.getInstance(), Long.parseLong(channel),
                                callType, Long.parseLong(remoteUid), sendName, sendUserIcon, 0, extra);
                        MyApplication.getInstance().startActivity(intent);
                        if (ILogger.DEBUG) {
                            ILogger.i("AlarmReceiver -----push----使用module依赖视频邀请拦截");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The plugin route needs a fragment manager: the activity's when there is an
                    // activity, otherwise this fragment's child manager.
                    DatingPluginRouter.sendNewCallInvite(Long.valueOf(channel), callType,
                            Long.valueOf(remoteUid), sendName, sendUserIcon, extra,
                            activity != null ? activity.getSupportFragmentManager() : getChildFragmentManager());
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver ----push-----使用插件视频邀请拦截");
                    }
                }
            }

            @Override
            public final void onErrorResolved(Throwable e, String message) {
                if (ApiResponse.ApiResponseError.filterError(e, message)) {
                    Tools.showToast(message);
                }

                // 余额不足需要充值跳转
                if (e instanceof ApiException) {
                    CallApiImpl.isVipOrBalanceNotEnoughError((ApiException) e);
                }
            }
        });
    }

    /**
     * Needs the user to have non-zero vip days or a non-zero gender. It then passes when the peer
     * is type 1 with an id above 20000, when type is non-zero, or when the user is type 1 and the
     * peer is VIP. Example: gender 1, type 0, peer type 0, user type 1 and sendUserVip 1 give
     * true; the same with sendUserVip 0 gives false.
     */
    private boolean checkChatPermission(int type) {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        UserBase userBase = null;
        if (currentUser != null) {
            userBase = currentUser.getUserBase();
        }

        int gender = (userBase != null ? userBase.getGender() : 0);
        boolean hasVipDays = (currentUser != null && currentUser.getVipDays() != 0);

        if (hasVipDays || gender != 0) {
            if (remoteUserType == 1 && Long.valueOf(remoteUid) > 20000) {
                return true;
            }

            if (type != 0) {
                return true;
            }

            if (userBase != null && userBase.getUserType() == 1
                    && sendUserVip == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Show pulses the view between scale 0.8 and 1 forever in 2000 ms cycles shaped by
     * PulseInterpolator, cancelling any earlier set first so two never run together. Hide cancels
     * and forgets the set. A null view does nothing.
     */
    private void startScaleAnimation(View view, boolean isShow) {
        if (view != null) {
            if (isShow) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);

                scaleX.setRepeatCount(ValueAnimator.INFINITE);
                scaleY.setRepeatCount(ValueAnimator.INFINITE);

                if (pulseAnimSet != null) {
                    pulseAnimSet.cancel();
                }
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(scaleX, scaleY);
                animSet.setDuration(2000);
                animSet.setInterpolator(new PulseInterpolator());
                animSet.start();
                pulseAnimSet = animSet;
            } else {
                if (pulseAnimSet != null) {
                    pulseAnimSet.cancel();
                    pulseAnimSet = null;
                }
                view.clearAnimation();
            }
        }
    }

    /**
     * Makes the send view visible and pops it in over 200 ms by scaling and fading from 0 to 1. It
     * restarts the pop-in whenever called, so onTextChanged calls it only while the view is not
     * visible.
     */
    public final void showSendButton() {
        tvChatSend.setVisibility(View.VISIBLE);

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tvChatSend, scaleXHolder, scaleYHolder, alphaHolder).setDuration(200);
        animator.start();
    }

    /**
     * Fades out over 100 ms and becomes GONE only at the end, so onTextChanged still sees it as
     * visible during the fade. If text was typed into the visible input meanwhile, it is shown again.
     */
    public final void hideSendButton() {
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tvChatSend, alphaHolder).setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (etChatInput.getVisibility() == View.VISIBLE && etChatInput.length() > 0) {
                    showSendButton();
                } else {
                    tvChatSend.setVisibility(View.GONE);
                }
            }
        });
        animator.start();


    }

    // 检测VIP...
    private boolean checkVipStatus() {
        if (ILogger.DEBUG) {
            ILogger.w("isFriends " + isFriends + ", friendState " + friendState);
        }

        // 检测vip
        if (!PreferencesTools.getInstance()
                .getBoolean("userIsVip", false)) {
            return true;
        }

        return true;
    }

    /**
     * Hides the keyboard first and only logs a failure there. It then shows the common dialog with
     * the given message: the left button only dismisses, and the right one opens VipActivity
     * because mode is fixed at 2.
     */
    private void showVipDialog(String msg) {
        final int mode = 2;

        try {
            InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = getActivity().getWindow().peekDecorView();
            if (focus != null) {
                imm.hideSoftInputFromWindow((focus.getWindowToken()), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DialogManager.showBlindDateCommonDialog(getActivity(), "", R.drawable.shape_ring_apply_for_mike, msg,
                MyApplication.getInstance().getString(R.string.dating_cancel), R.color.colorA7A7A7,
                "成为VIP", R.color.colorF03668,
                new CustomDialogCallback() {

                    @Override
                    public void onLeftButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(Dialog dialog) {
                        if (mode == 1) {
                            requestAddFriend();
                        } else {
                            ChatFragment.this.startActivity(new Intent(context, VipActivity.class));
                        }
                    }
                });
    }

    /**
     * Waits 250 ms on the main thread before scrolling. The lifecycle binding drops the pending
     * timer if the fragment is torn down first.
     */
    @SuppressLint("CheckResult")
    final void scrollToBottomDelayed() {
        Observable.timer(250L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle))
                .subscribe(this::scrollToBottom);
    }

    /**
     * Targets the last adapter index. The data-observer callers check for a non-empty adapter
     * before calling.
     */
    private void scrollToBottom(Long resp) throws Exception {
        if (irvRecycleview != null) {
            int position = 0;
            if (chatAdapter != null) {
                position = chatAdapter.getItemCount() - 1;
            }
            irvRecycleview.scrollToPosition(position);
        }
    }

    /**
     * Echoes the text as a local base-type-1 message with sendState 1 and the request's msgTag,
     * stores it off the main thread, clears the box, sends the request and hides the quick-reply
     * row. Without a logged-in user base, the echo is skipped but the request is still sent.
     */
    private void sendText(String sendContent) {
        if (!StringUtils.isEmpty(sendContent)) {
            SendTextRequest request = new SendTextRequest(remoteUid, sendContent, isFriends);
            UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
            if (currentUser != null) {
                UserBase userBase = currentUser.getUserBase();
                if (userBase != null) {
                    Message message = new Message();
                    // The current time in ms doubles as the local message id.
                    message.setMsgId(String.valueOf(System.currentTimeMillis()));
                    message.setContent(sendContent);
                    message.setSendTime(DateTimeUtil.getCurrentTime());
                    message.setBaseType(1);
                    message.setSendUserAccount(userBase.getAccount());
                    message.setSendUserIcon(userBase.getIcon());
                    message.setSendUserId(userBase.getGuid());
                    message.setSendState(1);
                    message.setMsgTag(request.getMsgTag());
                    message.setRecvUserId(Long.valueOf(remoteUid));
                    message.setRecvUserName(sendName);
                    message.setRecvUserIcon(sendUserIcon);
                    message.setRecvUserVIP(sendUserVip);

                    chatAdapter.addItem(message);
                    TaskExecutor.execute(() -> updateTextMessage(message));
                }
            }

            etChatInput.setText("");
            requestSendText(request);

            // The quick-reply row disappears after the first message that goes through sendText,
            // whether typed or chosen from the row.
            if (replyRecyclerView.getVisibility() == View.VISIBLE) {
                replyRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void updateTextMessage(Message message) {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            database.updateMessage(message, isFriends);
        }
    }

    /**
     * Observed with the fragment as owner, so the observer is removed when the fragment is
     * destroyed; only error results are acted on.
     */
    private void requestSendText(SendTextRequest request) {
        chatViewModel.sendText(request).observe(this, this::handleSendTextResult);
    }

    /**
     * Maps the ApiException code found in the error's cause: 1103 and 1303 show the message as a
     * toast, 1306 opens StampPayActivity, 1308 calls Tools.showNobleStar, and any other code shows
     * the VIP dialog. An error without an ApiException cause only shows a toast. Success and
     * loading states are ignored.
     */
    private void handleSendTextResult(Resource resource) {
        // 处理错误...
        if (resource.status == Resource.ERROR) {
            if (resource.error != null) {
                Throwable cause = resource.error.getCause();
                if (cause instanceof ApiException) {
                    int errorCode = ((ApiException) cause).getCode();
                    switch (errorCode) {
                        case 1103:
                        case 1303: {
                            Tools.showToast(resource.error.getMessage());
                        }
                        break;

                        case 1306: {
                            startActivity(new Intent(context, StampPayActivity.class)); // 跳转支付
                        }
                        break;

                        case 1308: {
                            Tools.showNobleStar();
                        }
                        break;

                        default:
                            showVipDialog(resource.error.getMessage());
                            break;
                    }
                } else {
                    Tools.showToast(resource.error.getMessage());
                }
            }
        }
    }


    /**
     * Switches the bottom bar to voice mode and installs a fresh recorder listener each time voice
     * mode is entered.
     */
    private void initAudioRecorder() {
        hideSendButton();
        etChatInput.setVisibility(View.GONE);
        btnRecorder.setVisibility(View.VISIBLE);
        bottomMoreLayout.setVisibility(View.GONE);
        btnRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishListener() {

            @Override
            public void onRecordStarted() {
                // Any voice message that is playing is stopped when recording starts.
                VoicePlayer.getInstance().stop(false);
            }

            @Override
            public void onRecordFinished(final int time, final String path) {
                // A recording counts only with a positive duration and a non-empty path. The
                // request uses media type 3, while the local echo uses base type 2 and stores the
                // duration as audioSeconds.
                if (time > 0 && !StringUtils.isEmpty(path)) {
                    SendMediaRequest request = new SendMediaRequest(remoteUid, 3, time, path, isFriends);
                    UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        UserBase userBase = currentUser.getUserBase();
                        if (userBase != null) {
                            Message message = new Message();
                            message.setMsgId(String.valueOf(System.currentTimeMillis()));
                            message.setUrl(path);
                            message.setAudioSeconds(time);
                            message.setSendTime(DateTimeUtil.getCurrentTime());
                            message.setBaseType(2);
                            message.setSendUserAccount(userBase.getAccount());
                            message.setSendUserIcon(userBase.getIcon());
                            message.setSendUserId(userBase.getGuid());
                            message.setSendState(1);
                            message.setMsgTag(request.getMsgTag());
                            message.setRecvUserId(Long.valueOf(remoteUid));
                            message.setRecvUserName(sendName);
                            message.setRecvUserIcon(sendUserIcon);
                            message.setRecvUserVIP(sendUserVip);

                            chatAdapter.addItem(message);
                            TaskExecutor.execute(() -> updateVoiceMessage(message));
                        }
                    }
                    requestSendMedia(request);
                } else {
                    Tools.showToast("你还没有录音");
                }
            }

            private void updateVoiceMessage(Message message) {
                RocketDatabase database = MyApplication.getInstance().getDatabase();
                if (database != null) {
                    database.updateMessage(message, isFriends);
                }
            }
        });
    }

    private void requestSendMedia(SendMediaRequest request) {
        chatViewModel.sendMedia(request).observe(this, this::handleSendMediaResult);
    }

    /**
     * Same mapping as handleSendTextResult, except that 1303 falls to the default and opens the
     * VIP dialog. Example: code 1303 on a text gives a toast, on a voice message the VIP dialog.
     */
    private void handleSendMediaResult(Resource resource) {
        // 处理错误...
        if (resource.status == Resource.ERROR) {
            if (resource.error != null) {
                Throwable cause = resource.error.getCause();
                if (cause instanceof ApiException) {
                    int errorCode = ((ApiException) cause).getCode();
                    switch (errorCode) {
                        case 1103: {
                            Tools.showToast(resource.error.getMessage());
                        }
                        break;

                        case 1306: // 跳转支付
                        {
                            startActivity(new Intent(context, StampPayActivity.class));
                        }
                        break;

                        case 1308: {
                            Tools.showNobleStar();
                        }
                        break;

                        default:
                            showVipDialog(resource.error.getMessage());
                            break;
                    }
                } else {
                    Tools.showToast(resource.error.getMessage());
                }
            }
        }
    }


    /**
     * The request uses type 1 with zero duration. The local echo is base type 3 with the file path
     * as its URL. An empty path is only logged.
     */
    private void sendImage(String path) {
        if (!StringUtils.isEmpty(path)) {
            SendMediaRequest request = new SendMediaRequest(remoteUid, 1, 0L, path, isFriends);
            UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
            if (currentUser != null) {
                UserBase userBase = currentUser.getUserBase();
                if (userBase != null) {
                    Message message = new Message();
                    message.setMsgId(String.valueOf(System.currentTimeMillis()));
                    message.setUrl(path);
                    message.setSendTime(DateTimeUtil.getCurrentTime());
                    message.setBaseType(3);
                    message.setSendUserAccount(userBase.getAccount());
                    message.setSendUserIcon(userBase.getIcon());
                    message.setSendUserId(userBase.getGuid());
                    message.setSendState(1);
                    message.setMsgTag(request.getMsgTag());
                    message.setRecvUserId(Long.valueOf(remoteUid));
                    message.setRecvUserName(sendName);
                    message.setRecvUserIcon(sendUserIcon);
                    message.setRecvUserVIP(sendUserVip);

                    chatAdapter.addItem(message);
                    TaskExecutor.execute(() -> updateImageMessage(message));
                }
            }

            requestSendImage(request);
        } else {
            ILogger.d("sendImgMsg url is null");
        }
    }

    private void updateImageMessage(Message message) {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            database.updateMessage(message, isFriends);
        }
    }

    /**
     * Uses the same sendMedia call as voice, but with its own result handler.
     */
    private void requestSendImage(SendMediaRequest request) {
        chatViewModel.sendMedia(request).observe(this, this::handleSendImageResult);
    }

    /**
     * Same code mapping as handleSendMediaResult.
     */
    private void handleSendImageResult(Resource resource) {
        // 处理错误...
        if (resource.status == Resource.ERROR) {
            if (resource.error != null) {
                Throwable cause = resource.error.getCause();
                if (cause instanceof ApiException) {
                    int errorCode = ((ApiException) cause).getCode();
                    switch (errorCode) {
                        case 1103: {
                            Tools.showToast(resource.error.getMessage());
                        }
                        break;

                        case 1306: // 跳转支付
                        {
                            startActivity(new Intent(context, StampPayActivity.class));
                        }
                        break;

                        case 1308: {
                            Tools.showNobleStar();
                        }
                        break;

                        default:
                            showVipDialog(resource.error.getMessage());
                            break;
                    }
                } else {
                    Tools.showToast(resource.error.getMessage());
                }
            }
        }
    }

    /**
     * 请求加好友
     */
    final void requestAddFriend() {
        // The LikeViewModel comes from this fragment's store, and init runs on every call.
        LikeViewModel likeViewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        likeViewModel.init();
        likeViewModel.addContact(new ContactRequest(remoteUid)).observe(this, this::handleAddFriendResult);
    }

    /**
     * On success or empty, it hides the wait layout, shows any server text as a toast, writes the
     * system messages for the current friendState, then advances the state: 1 becomes 2 with
     * isFriends false, and any other state becomes 0 with isFriends true. Example: friendState 3
     * adds the success notice, stores it with isFriends true and leaves the chat as friends.
     */
    private void handleAddFriendResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY: {
                if (waitLayout != null) {
                    waitLayout.setVisibility(View.GONE);
                }

                String message = (String) resource.data;
                if (!StringUtils.isEmpty(message)) {
                    Tools.showToast(message);
                }

                // Passes the state from before the transition; the messages are stored with
                // isFriends true unless that state was 1.
                addFriendMessages(friendState, sendUserIcon, sendName, remoteUid,
                        friendState != 1, chatAdapter);

                if (friendState == 1) {
                    friendState = 2;
                    isFriends = false;
                } else {
                    friendState = 0;
                    isFriends = true;
                }
            }
            break;

            case Resource.ERROR: {
                Exception e = resource.error;
                if (e != null) {
                    Throwable cause = e.getCause();
                    if (cause instanceof ApiException) {
                        int errorCode = ((ApiException) cause).getCode();
                        // 余额不足跳转充值页面...
                        if (errorCode == 1100) {
                            // Code 1100 shows the insufficient-balance toast and the recharge
                            // dialog; the break leaves the switch, so no second toast follows.
                            Tools.showToast(getString(R.string.str_insufficient_balance));
                            showRechargeDialog();
                            break;
                        }
                    }
                }
                // Every other error shows its message as a toast.
                Tools.showToast(e.getMessage());
            }
            break;

            default:
                break;
        }
    }

    // 脉冲式的缩放曲线：先按正弦放大，再按正弦平方回落
    final class PulseInterpolator implements TimeInterpolator {

        /**
         * Input is scaled by 6. From v=0 to 2 the curve rises as 0.5+0.5·sin((v-1)·π/2): 0 at v=0,
         * 0.5 at v=1 and 1 at v=2. From v=2 to 6 it falls as the square of 0.5+0.5·sin((v-8)·π/4):
         * 1 just past 2, 0.25 at v=4 and near 0 close to 6. Input 1 gives v=6, outside both
         * ranges, so it returns 0, matching the curve's end.
         */
        @Override
        public final float getInterpolation(float input) {
            float value = input * 6.0F;
            float result = 0.0F;
            if (value >= 0.0F && value < 2.0000002F) {
                result = (float) (Math.sin((value - 1.0F - 0.0F) * 1.5708F) * 0.5 + 0.5);
            } else if (value >= 2.0000002F && value < 6.0F) {
                result = (float) Math.pow(Math.sin((value - 8.0F - 0.0F) * 0.78540003F) * 0.5 + 0.5, 2.0);
            }
            return result;
        }
    }

    /**
     * Binds only the icon of each ChatMoreItem; its items come from the outer createMoreItems when
     * the adapter is constructed.
     */
    public final class ChatMoreAdapter extends BaseRecyclerAdapter {

        public ChatMoreAdapter(int layoutResId) {
            super(MyApplication.getInstance(), ChatFragment.this.createMoreItems(), layoutResId);
        }

        @Override
        public final void convert(ViewHolder holder, Object obj) {
            ChatMoreItem item = (ChatMoreItem) obj;
            ImageView iconView = (ImageView) holder.getView(R.id.chat_more_item_icon);
            if (item != null) {
                iconView.setImageResource(item.getIcon());
            }
        }
    }

    /**
     * Logs the gift event and shows the gift picker. Picking a gift sends a SendGiftRequest with
     * the gift id, the count and the current isFriends; the recharge button closes the picker and
     * opens the recharge dialog.
     */
    private void showGiftDialog() {
        LogMonitoringUtil.getInstance().onEvent("chatGift");

        DialogManager.showGiveGiftDialog(getActivity(), sendName, sendUserIcon, false, new GiveGiftCallback() {
            @Override
            public void onGiveGiftClick(Gift gift, int times) {
                SendGiftRequest request = new SendGiftRequest(remoteUid, gift.getGiftId(), times, isFriends,
                        0);
                requestSendGift(request);
            }

            @Override
            public void onRechargeClick(Dialog dialog) {
                dialog.dismiss();
                showRechargeDialog();
            }
        });
    }

    /**
     * The package chosen in the recharge dialog goes to startPayment.
     */
    private void showRechargeDialog() {
        LogMonitoringUtil.getInstance().onEvent("chatGiftPayInterception");

        DialogManager.showRechargeDialog(getActivity(), this::startPayment);
    }

    /**
     * Channel 0 pays with PayType.ALIPAY and any other value with PayType.WXPAY. Success refreshes
     * the balance, and that refresh then shows success and closes the dialog. Failure shows the
     * payment message and leaves the dialog open; cancel shows a toast and closes it.
     */
    private void startPayment(DictPayService service, int payChannel, Dialog dialog) {
        PayType type = (payChannel == 0 ? PayType.ALIPAY : PayType.WXPAY);
        PaymentManager.pay(getActivity(), type, service.getServiceId(), new PaymentCallback() {

            @Override
            public void onPaymentSuccess() {
                refreshBalance(dialog);
            }

            @Override
            public void onPaymentFailure(int code, String msg) {
                BaseTools.showToast(msg);
            }

            @Override
            public void onPaymentCancel() {
                BaseTools.showToast(R.string.pay_cancel);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * A null dialog makes the refresh silent, as after a gift.
     */
    private void refreshBalance(Dialog dialog) {
        PhoneViewModel phoneViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        phoneViewModel.init();
        phoneViewModel.loadBalance().observe(this, resource -> handlePayResult(dialog, resource));
    }

    /**
     * Shows success and closes the dialog even when the balance reload fails, since the payment
     * itself already succeeded. With a null dialog nothing is shown.
     */
    private static void handlePayResult(Dialog dialog, Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
                if (dialog != null) {
                    BaseTools.showToast(R.string.pay_success);
                    dialog.dismiss();
                }
                break;

            case Resource.ERROR:
                if (ILogger.DEBUG) {
                    ILogger.e("支付成功，但获取钻石数量失败");
                }

                if (dialog != null) {
                    BaseTools.showToast(R.string.pay_success);
                    dialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

    private void requestSendGift(SendGiftRequest request) {
        // Observed with this fragment as owner.
        chatViewModel.sendGift(request).observe(this, this::handleSendGiftResult);
    }

    /**
     * Success or empty refreshes the balance silently. Error code 1100 offers recharge and 1303
     * shows the VIP dialog; any other error, including one without an ApiException cause, shows
     * its message as a toast.
     */
    private void handleSendGiftResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY: {
                refreshBalance(null);
            }
            break;

            case Resource.ERROR: {
                Exception e = resource.error;
                if (e != null) {
                    Throwable cause = e.getCause();
                    if (cause instanceof ApiException) {
                        int errorCode = ((ApiException) cause).getCode();
                        // 余额不足跳转充值页面...
                        if (errorCode == 1100) {
                            Tools.showToast(getString(R.string.str_insufficient_balance));
                            showRechargeDialog();
                            break;
                        } else if (errorCode == 1303) {
                            showVipDialog(e.getMessage());
                            break;
                        }
                    }
                }
                if (e != null) {
                    Tools.showToast(e.getMessage());
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }

    /**
     * Always consumes back. If the more panel was open, it only closes the panel; otherwise it
     * marks the chat read, hides the keyboard and finishes the activity. isFirstInto is reset
     * either way, so the next list is applied without the typing delay.
     */
    @Override
    public final boolean onBackPressed() {
        isFirstInto = true;
        if (closeMoreLayout()) {
            markMessagesRead();

            if (etChatInput != null) {
                Tools.hideSystemSoftInputKeyboard(etChatInput);
            }

            getActivity().finish();
        }

        return true;
    }

    private void markMessagesRead() {
        // The emitted value is ignored; the stream only runs the DAO writes on the scheduler from
        // RxSchedulers.applyIO().
        // Not bound to the lifecycle: leaving the chat pauses it right after this call, and the mark must still be written.
        Observable.just("").compose(RxSchedulers.applyIO())
                .subscribe(new SimpleConsumer() {
                    @Override
                    public void accept(Object resp) {
                        if (messageDao != null) {
                            messageDao.setRead(remoteUid);
                        }

                        if (isPushChat && msgBoxDao != null) {
                            msgBoxDao.setRead(Long.valueOf(remoteUid).longValue());
                        }

                        if (ILogger.DEBUG) {
                            ILogger.w("updateMsgBoxDao setRead：" + isPushChat + ", msgBoxDao " + String.valueOf(msgBoxDao));
                        }
                    }
                });

        // The server is told as well, but only once chatViewModel exists. When this runs from
        // initData for embedded chats, only the local marks above happen.
        if (chatViewModel != null) {
            chatViewModel.markRead(new ReadRequest(remoteUid))
                    .observe(this, resource -> onReadResult(resource));
        }
    }

    /**
     * Overrides the push-entry flag, which decides whether the next markMessagesRead also marks
     * the message-box row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgBoxDao(UpdateMsgBoxDaoEvent event) {
        isPushChat = event.read;
        if (ILogger.DEBUG) {
            ILogger.w("updateMsgBoxDao：" + isPushChat);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStampNum(UpdateStampNumEvent event) {
        refreshStampTitle();
    }

    /**
     * Returns false when it had to close an open panel and true when there was nothing to close,
     * so onBackPressed spends one press on the panel.
     */
    private boolean closeMoreLayout() {
        if (bottomMoreLayout.getVisibility() == View.VISIBLE) {
            bottomMoreLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Undoes what initData set up: it stops voice playback, removes the decor-view keyboard
     * listener, clears currentChatId, releases the adapter, stops every countdown view in
     * remainingTimers and unregisters the data observer. The detach-attach commit runs first, and
     * any exception it throws is only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getActivity().getSupportFragmentManager() != null && isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VoicePlayer.getInstance().stop(true);
        if (keyboardLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        PreferencesTools.getInstance().putString("currentChatId", "");      //关闭会话
        if (chatAdapter != null) {
            chatAdapter.release();
            ChatAdapter adapter = chatAdapter;
            if (adapter.remainingTimers != null) {
                int size = adapter.remainingTimers.size();
                if (ILogger.DEBUG) {
                    ILogger.d("bindVideoInvitationMsg timeViewArray ".concat(String.valueOf(size)));
                }
                // Each countdown is stopped before the map is cleared and set to null.
                for (int i = 0; i < size; i++) {
                    ShowTiemTextView timeView = adapter.remainingTimers.valueAt(i);
                    if (ILogger.DEBUG) {
                        ILogger.v("bindVideoInvitationMsg timeViewArray value " + timeView + " key " + adapter.remainingTimers.keyAt(i));
                    }
                    if (timeView != null) {
                        timeView.stop();
                    }
                }
                adapter.remainingTimers.clear();
                adapter.remainingTimers = null;
            }
            if (adapterDataObserver != null) {
                chatAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            }
        }
    }

    @Override
    public final void onVisibilityChange(boolean isVisible) {
    }

    /**
     * Hides the keyboard before the base class pause runs.
     */
    @Override
    public void onPause() {
        if (etChatInput != null) {
            Tools.hideSystemSoftInputKeyboard(etChatInput);
        }

        super.onPause();
    }


    //好友关系相关操作
    private void loadFriendShip() {
        // Also run again by push event type 7 for this peer; every result re-applies all of the
        // steps in handleFriendShipResult.
        LikeViewModel likeViewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        likeViewModel.init();
        likeViewModel.loadFriendShip(new FriendShipRequest(remoteUid, 1))
                .observe(this, this::handleFriendShipResult);

    }

    //处理好友关系结果
    private void handleFriendShipResult(Resource resource) {
        // Applies the friendship response in steps: friend state, peer type and VIP with a panel
        // rebuild, block status, online label, dynamic message, room card, quick replies, match
        // ring and the host call button. An error result shows its message as a toast.
        switch (resource.status) {
            case Resource.SUCCESS: {
                FriendShipResponse response = (FriendShipResponse) resource.data;
                // The server's state (0 none, 1 fan, 2 following, 3 friends, 4 self) as this screen
                // reads friendState: 1 may apply, 3 may accept, 2 applied, 0 friends.
                friendState = new int[]{1, 3, 2, 0, -1}[response.getState()];
                // Example: server state 3 maps to 0, which makes isFriends true.
                if (friendState == 0) {
                    isFriends = true;
                }

                //1、更改用户类型
                remoteUserType = response.getRemoteUserType();
                // sendUserVip and remoteUserType must be set before initMoreLayout, because
                // createMoreItems reads them through checkChatPermission.
                sendUserVip = response.getSendUserVIP();
                initMoreLayout();

                blockStatus = response.getIsBlock();
                if (bottomDialog == null) {
                    bottomDialog = DialogBottom.getInstance(remoteUid, blockStatus);
                }

                //3、在线状态
                String str = "";
                int onlineState = response.getIsOnline();
                // Users without VIP always see the now-online label. VIP users see it only when
                // the server reports state 3, and any other state leaves the label as it was.
                boolean isVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
                if (!isVip) {
                    onlineState = 3;
                }

                if (onlineState == 3) {
                    str = getString(R.string.str_now_Online);
                }

                if (toolBar != null && !StringUtils.isEmpty(str)) {
                    Spanned spanned = Html.fromHtml(str);
                    if (toolBar.stateView != null) {
                        if (spanned != null && !StringUtils.isEmpty(spanned.toString())) {
                            toolBar.stateView.setText(spanned);
                            toolBar.stateView.setVisibility(View.VISIBLE);
                        } else {
                            toolBar.stateView.setVisibility(View.GONE);
                        }
                    }
                }

                //4、 动态文字
                Message message = response.getMessage();
                // A dynamic message with a positive sender id is stored with isFriends true on the
                // IO scheduler, bound until DESTROY. isDynamicMsg then makes messageObserver show
                // lists at once.
                if (message != null && message.getSendUserId() > 0) {
                    isDynamicMsg = true;

                    Observable.just(message).compose(RxSchedulers.applyIO())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new SimpleConsumer() {
                                @Override
                                public void accept(Object obj) {
                                    Message dynamicMsg = (Message) obj;
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateMessage(dynamicMsg, true);
                                    }
                                }
                            });
                }

                AppRoomInfo room = response.getAppRoom();
                // The room card needs a room, needsVipIntercept returning true, the stub or
                // inflated layout, and the peer matching one of the three host ids. isCurrentUser
                // fails every check when the chat was opened from a room.
                if (room != null && this.needsVipIntercept()) {
                    View contentView = rootView.findViewById(R.id.dating_room_layout);
                    if ((contentView instanceof ViewStub || contentView instanceof RelativeLayout) &&
                            (isCurrentUser(room.getHostId()) || isCurrentUser(room.getHostGirlId()) || isCurrentUser(room.getHostBoyId()))) {
                        contentView.setVisibility(View.VISIBLE);
                        // Lookups and binding are wrapped, so a missing view or a failed cast is
                        // only logged.
                        try {
                            // 头像
                            ImageView userIcon = (ImageView) rootView.findViewById(R.id.iv_user_img);
                            ImgUtils.loadCircle(getContext(), sendUserIcon, userIcon);

                            // 昵称
                            TextView userName = (TextView) rootView.findViewById(R.id.tv_user_name);
                            userName.setText(sendName);

                            // 说明
                            TextView roomDesc = (TextView) rootView.findViewById(R.id.tv_room_type);
                            roomDesc.setText(room.getRoomType() == 1 ? "专属房间相亲" : "普通房间相亲");

                            // 背景色
                            RelativeLayout roomLayout = (RelativeLayout) rootView.findViewById(R.id.dating_room_layout);
                            roomLayout.setBackgroundResource(room.getRoomType() == 1 ? R.drawable.chat_room_exclusive_bg : R.drawable.chat_room_nomal_bg);

                            // 点击事件
                            roomLayout.setOnClickListener(v -> onRoomClick(room, v));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // 快捷回复
                ArrayList<String> arrayList = response.getListReply();
                // Quick replies appear only for VIP users, outside the VIP customer-service entry,
                // for peers other than 10000, and only with a non-empty list. Tapping one sends it
                // as text.
                if (!"vipKFToChatActivity".equals(from) && !"10000".equals(remoteUid) && (arrayList != null && !arrayList.isEmpty())) {
                    if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
                        final ReplyAdapter adapter = new ReplyAdapter(context);
                        replyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                        replyRecyclerView.setAdapter(adapter);
                        adapter.onItemClickListener = (parent, view, obj, position) -> onReplyItemClick(parent, view, obj, position);
                        adapter.setData(arrayList);
                        replyRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                int[] bgColors = new int[]{-5288707, -114853};
                final int matchDegree = response.getMatchDegree();
                // A positive matchDegree animates the ring; 0 or less hides it.
                if (matchDegree > 0) {
                    match_view.setProgressBgColors(bgColors);

                    if(match_view != null) {
                        // Counts up from 60 in steps of 2 every 50 ms on a Timer, posting each
                        // update to the view's thread and clamping to matchDegree. Example: degree
                        // 70 shows 60, 62 … 70; the next tick finds 72 above 70, cancels the timer
                        // and shows 70 again. Degree 40 cancels on the first tick and shows 40 at
                        // once.
                        final int[] process = {60};
                        final Timer[] mTimer = {new Timer()};
                        mTimer[0].schedule(new TimerTask() {
                            @Override
                            public void run() {
                                match_view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (process[0] > 0) {
                                            if (process[0] > matchDegree) {
                                                if (mTimer[0] != null) {
                                                    mTimer[0].cancel();
                                                    mTimer[0] = null;
                                                }
                                            }
                                        }
                                        if (process[0] >= matchDegree) {
                                            process[0] = matchDegree;
                                        }
                                        try {
                                            match_view.setProgressText(ResourceHelper.format(getString(R.string.str_match), process[0]) + "%");
                                            match_view.setProgress(process[0]);

                                            process[0] += 2;
                                        } catch (IllegalStateException e) {
                                            // getString throws IllegalStateException once the
                                            // fragment is detached, and the timer is cancelled in
                                            // that case.
                                            if (mTimer[0] != null) {
                                                mTimer[0].cancel();
                                                mTimer[0] = null;
                                            }
                                        }
                                    }
                                });
                            }
                        }, 0, 50);
                    }
                    match_view.setVisibility(View.VISIBLE);
                } else {
                    match_view.setVisibility(View.GONE);
                }

                //5、对方是主播时显示视频通话入口
                if(isCurrentUser(response.getHostStar())) {
                    // For a peer that is the host star, the call button follows the video switch
                    // and the anchor module flag, overriding what createMoreItems set.
                    int nearbyAnchorModuleStatus = Tools.getConfig().getNearbyAnchorModuleStatus();
                    Tools.getConfig().getSendVoiceSwitch();
                    int sendVideoSwitch = Tools.getConfig().getSendVideoSwitch();

                    if (sendVideoSwitch == 1 && nearbyAnchorModuleStatus == 1) {
                        btnCallLayout.setVisibility(View.VISIBLE);
                        startScaleAnimation(btnCall, true);
                    } else {
                        startScaleAnimation(btnCall, false);
                        btnCallLayout.setVisibility(View.GONE);
                    }
                }
            }
            break;

            case Resource.ERROR:
                // An error result shows its message as a toast.
                Tools.showToast(resource.error.getMessage());
                break;

            default:
                break;
        }
    }

    // 自动发送文本消息
    private void onReplyItemClick(ViewGroup parent, View view, String obj, int position) {
        String content = obj;
        if (!StringUtils.isEmpty(content)) {
            sendText(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        // Type 7 reloads the friendship only when the event is for this peer. Type 18 marks the
        // chat as friends, also only for this peer.
        switch (event.type) {
            case 7:
                String sendId = event.userId;
                if (StringUtils.isEmpty(sendId) || !sendId.equals(remoteUid)) {
                    return;
                }

                loadFriendShip();
                break;

            case 18:
                if (StringUtils.isEmpty(event.userId) || !event.userId.equals(remoteUid)) {
                    return;
                }
                if (waitLayout != null) {
                    waitLayout.setVisibility(View.GONE);
                }
                friendState = 0;
                isFriends = true;
                break;

            default:
                break;
        }
    }

    /* 点击房间直接进入房间内
     * roomType 1=专属房， 2=普通房
     * */
    private void onRoomClick(AppRoomInfo room, View view) {
        if (etChatInput != null) {
            Tools.hideSystemSoftInputKeyboard(etChatInput);
        }

        // Room type 1 enters an exclusive room and 2 a common room. Type 3 asks for a password and
        // then joins through the common-room route with it, and types 4 to 6 open the multi-person
        // route. Any other type does nothing.
        if (room.getRoomType() == 1) {
            DatingPluginRouter.enterExclusiveRoom(room.getRoomId(), getActivity(), false);
        } else if (room.getRoomType() == 2) {
            DatingPluginRouter.datingCommonRoomActivity(room.getRoomId(), room
                            .getRoomType(), room.getRoomName(), getActivity(),
                    getFragmentManager());
        }else if (room.getRoomType() == 3){
            DialogManager.showRoomPasswordDialog(getActivity(), room.getHostNickName(), room.getHostIconUrl(), password -> joinPasswordRoom(room, password));
        }
        else if (room.getRoomType() == 4 || room.getRoomType() == 5 || room.getRoomType() == 6){
            DatingPluginRouter.datingMultiRoomActivity(room.getRoomId(), room.getRoomType(), room.getRoomName(), 3, getActivity(), getChildFragmentManager());
        }
    }

    private void joinPasswordRoom(AppRoomInfo room, String password){
        DatingPluginRouter.datingCommonRoomActivity(room.getRoomId(), room
                        .getRoomType(), room.getRoomName(), 3, password, getActivity(),
                getFragmentManager());
    }

    //判断是否是当前聊天对象
    private boolean isCurrentUser(long userId) {
        // Opening the chat from a room makes every host check fail, so neither the room card nor
        // the host call button appears.
        if ("roomToChatActivity".equals(from)) {
            return false;
        }

        if (remoteUid.equals(String.valueOf(userId))) {
            return true;
        }

        return false;
    }

    // 更新消息
    private void updateMessage(Message message) {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            database.updateMessage(message, isFriends);
        }
    }

    //请求聊天问答
    private void requestQaAnswer(QAAnswerRequest askRequest) {
        // The result is ignored; the popup's local echo is the only feedback.
        chatViewModel.sendQaAnswer(askRequest).observe(this, resource -> onQaAnswerResult(resource));
    }

    private static void onQaAnswerResult(Resource resource) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resendMessage(ResendMessageEvent event) {
        // Replays a stored request by type: 1 text, 2 voice media, 3 image, 4 quiz answer and 5
        // gift, each through its normal result handler. No local echo is added, and empty content
        // or an unknown type does nothing.
        String contents = event.content;
        if (StringUtils.isEmpty(contents)) {
            return;
        }

        switch (event.type) {
            case 1: {
                SendTextRequest textRequest = JSON.parseObject(contents, SendTextRequest.class);
                if (textRequest != null) {
                    requestSendText(textRequest);
                }
            }
            break;

            case 2: {
                SendMediaRequest mediaRequest = JSON.parseObject(contents, SendMediaRequest.class);
                if (mediaRequest != null) {
                    // Media requests are re-initialised from their own parsed fields, msgTag
                    // included, before they are resent.
                    mediaRequest.init(mediaRequest.getUserId(), mediaRequest.getType(), mediaRequest.getAudioSecond(),
                            mediaRequest.getFileImgUrl(), mediaRequest.isFriends(), mediaRequest.getMsgTag());
                    requestSendMedia(mediaRequest);
                }
            }
            break;

            case 3: {
                SendMediaRequest imageRequest = JSON.parseObject(contents, SendMediaRequest.class);
                if (imageRequest != null) {
                    imageRequest.init(imageRequest.getUserId(), imageRequest.getType(), imageRequest.getAudioSecond(),
                            imageRequest.getFileImgUrl(), imageRequest.isFriends(), imageRequest.getMsgTag());
                    requestSendImage(imageRequest);
                }
            }
            break;

            case 4: {
                QAAnswerRequest answerRequest = JSON.parseObject(contents, QAAnswerRequest.class);
                if (answerRequest != null) {
                    requestQaAnswer(answerRequest);
                }
            }
            break;

            case 5: {
                SendGiftRequest request = JSON.parseObject(contents, SendGiftRequest.class);
                if (request != null) {
                    requestSendGift(request);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 自带 添加好友消息
     *
     * @param icon   头像
     * @param name   昵称
     * @param sendId 发送者ID
     */
    public static void addFriendMessage(String icon, String name, String sendId) {
        // Static entry for callers without an adapter. It writes the safety hint and the
        // friend-success notice for a new friendship to the database with isFriends true.
        addFriendMessages(0, icon, name, sendId,
                true, null);
    }

    /**
     * Builds base-type-6 notices marked read. A safety hint is added only when friendState is 0; a
     * status line is always added, reading waiting for state 1 and added for any other state. Both
     * take the current time as their id, go into the adapter when one is given, and are saved
     * together off the main thread.
     */
    private static void addFriendMessages(int friendState, String icon, String name, String sendId,
                                          boolean isFriends, ChatAdapter chatAdapter) {
        Message message = null;
        if (friendState == 0) {
            message = new Message();
        }

        if (message != null) {
            message.setContent(MyApplication.getInstance().getString(R.string.str_safe_hint));
            message.setSendTime(DateTimeUtil.getCurrentTime());
            message.setBaseType(6);
            message.setSendUserIcon(icon);
            message.setSendUserName(name);
            message.setSendUserId(Long.valueOf(sendId));
            message.setMsgId(String.valueOf(System.currentTimeMillis()));
            message.setIsRead(1);

            if (chatAdapter != null) {
                chatAdapter.addItem(message);
            }
        }

        Message message3 = new Message();
        message3.setContent(friendState == 1 ? MyApplication.getInstance().getString(R.string.str_wating_add) : MyApplication.getInstance().getString(R.string.str_add_friend_success));
        message3.setSendTime(DateTimeUtil.getCurrentTime());
        message3.setBaseType(6);
        message3.setSendUserIcon(icon);
        message3.setSendUserName(name);
        message3.setSendUserId(Long.valueOf(sendId));
        message3.setMsgId(String.valueOf(System.currentTimeMillis()));
        message3.setIsRead(1);

        if (chatAdapter != null) {
            chatAdapter.addItem(message3);
        }

        Message message1 = message;
        Message message2 = message3;
        TaskExecutor.execute(() -> saveFriendMessages(message1, isFriends, message2));
    }

    /**
     * The hint message may be null and is then skipped; the status message is always written.
     */
    private static void saveFriendMessages(Message message, boolean isFriends, Message message1) {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            if (message != null) {
                database.updateMessage(message, isFriends);
            }
            database.updateMessage(message1, isFriends);
        }
    }

    /**
     * Returns false only for a non-VIP user chatting with a peer other than 10000 and 666666,
     * whose user type is 0 or unknown, while closeMsgInterceptSwitch is not 1. If any one of those
     * conditions fails it returns true, and it then also sets isFriends, which later requests
     * carry.
     */
    private boolean needsVipIntercept() {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        UserBase userBase = (currentUser != null) ? currentUser.getUserBase() : null;
        int closeMsgInterceptSwitch = Tools.getConfig().getCloseMsgInterceptSwitch();
        if (!PreferencesTools.getInstance().getBoolean("userIsVip", false)
                && !"10000".equals(this.remoteUid)
                && !"666666".equals(this.remoteUid)
                && (userBase == null || userBase.getUserType() == 0) && closeMsgInterceptSwitch != 1) {
            return false;
        }

        isFriends = true;
        return true;
    }

    /**
     * Assigned near the end of initData, after the first message load and the friendship request
     * have been issued.
     */
    private ChatViewModel chatViewModel;

    /**
     * Appends the configured customer-service greeting as a base-type-6 message with an empty send
     * time. It first removes the first earlier item with the same text, so repeated emissions keep
     * one copy at the end. When no greeting is configured, nothing is added.
     */
    private void addVipCustomerMessage() {
        ConfigResponse config = Tools.getConfig();
        BaseUserView userView = config.getVipCustomer();
        String ownWords = "";
        if (userView != null) {
            ownWords = userView.getOwnWords();
        }

        if (!StringUtils.isEmpty(ownWords)) {
            Message message = new Message();
            message.setContent(ownWords);
            message.setSendTime("");
            message.setBaseType(6);
            message.setSendUserIcon(sendUserIcon);
            message.setSendUserName(sendName);
            message.setSendUserId(Long.valueOf(remoteUid));
            message.setMsgId(String.valueOf(System.currentTimeMillis()));
            message.setIsRead(1);

            if (chatAdapter != null) {
                List<Message> messages = chatAdapter.getData();
                if (messages != null && !messages.isEmpty()) {
                    for (Message item : messages) {
                        if (ownWords.equals(item.getContent())) {
                            chatAdapter.removeMessage(item);
                            break;
                        }
                    }
                }

                chatAdapter.addItem(message);
            }
        }
    }

    /**
     * Always offers camera (1) and album (2). For peers other than 10000 and 666666, it also shows
     * the gift button to VIP users only; then, if checkChatPermission(0) passes, it adds the
     * voice-call item (5) when the voice switch and anchor module are both 1 and sets the call
     * button from the video switch. It runs from the adapter constructor, so the bound views must
     * already exist.
     */
    private ArrayList createMoreItems() {
        ArrayList<ChatMoreItem> items = new ArrayList<>();
        items.add(new ChatMoreItem(1, R.drawable.camera_btn,
                MyApplication.getInstance().getString(R.string.str_take)));
        items.add(new ChatMoreItem(2, R.drawable.photo_btn,
                MyApplication.getInstance().getString(R.string.str_photo)));
        if (!"10000".equals(remoteUid) && !"666666".equals(remoteUid)) {
            if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {//是vip才显示
                btnGift.setVisibility(View.VISIBLE);
            } else {
                btnGift.setVisibility(View.GONE);
            }

            // Without chat permission, the call button keeps whatever state it already had.
            if (!checkChatPermission(0)) {
                return items;
            }

            int nearbyAnchorModuleStatus = Tools.getConfig().getNearbyAnchorModuleStatus();
            int sendVoiceSwitch = Tools.getConfig().getSendVoiceSwitch();
            int sendVideoSwitch = Tools.getConfig().getSendVideoSwitch();

            if (sendVoiceSwitch == 1 && nearbyAnchorModuleStatus == 1) {
                items.add(new ChatMoreItem(5, R.drawable.call_btn,
                        getString(R.string.str_send_voice)));
            }

            if (sendVideoSwitch == 1 && nearbyAnchorModuleStatus == 1) {
                btnCallLayout.setVisibility(View.VISIBLE);
                startScaleAnimation(btnCall, true);
            } else {
                startScaleAnimation(btnCall, false);
                btnCallLayout.setVisibility(View.GONE);
            }
        }

        return items;
    }

}
