/*
 * Routes a tapped push notification to the right screen, then always finishes itself without
 * keeping any UI of its own. onCreate reads the launch Intent, drops group pushes that are not
 * addressed to the stored current user, records a receive event, and then branches on the "from"
 * extra and the call or dating-room state reported by CallStateManager. Most branches build a Push
 * and hand it to navigateWithPush, which picks SplashActivity or MainActivity from a stored flag.
 * The dating-invite branch first fetches the room through RoomRepository and decides in the
 * callback, and the call branches go through launchCallInvite. Every path ends in onBackPressed,
 * which finishes the activity.
 */
package com.core.lib.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;

import java.util.HashMap;
import java.util.Set;

import unnamed.AppResources;
import unnamed.CallLauncher;
import unnamed.CallStateManager;
import unnamed.DatingInviteParams;

/**
 * 接收点击推送通知Activity
 */
public class PushNotifyActivity extends Activity {

    /**
     * Each branch below either starts another screen or gives up, and in both cases calls
     * onBackPressed so this activity finishes; a "from" value that matches no branch, or whose
     * call or dating-room condition fails, reaches the last else and only finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver PushNotifyActivity showPushNotify start： ");
        }
        Intent intent = getIntent();
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver PushNotifyActivity intent " + intent);
        }
        // A null launch Intent skips all routing and goes straight to the final onBackPressed.
        if (intent != null) {
            if (ILogger.DEBUG && intent.getExtras() != null) {
                Set<String> keys = intent.getExtras().keySet();
                for (String key : keys) {
                    ILogger.e("AlarmReceiver PushNotifyActivity getExtras key = " + key + ", value = " + intent.getExtras().get(key));
                }
            }

            String groupPush = intent.getStringExtra("groupPush");
            if (ILogger.DEBUG) {
                ILogger.e("AlarmReceiver PushNotifyActivity groupPush群推消息 " + groupPush + ", KEY_CURRENTUSERID " + PreferencesTools.getInstance().getLong("currentUserId", 0L));
            }

            // Boolean.valueOf is true only for "true" in any case, so any other non-empty value,
            // such as "false", triggers the recipient check; an absent or empty extra skips it.
            if (!StringUtils.isEmpty(groupPush) && !Boolean.valueOf(groupPush)) {
                //群推消息且不是发给当前用户，忽略
                String notifyId = intent.getStringExtra("recvUserId");
                // The stored id is compared as text with the default 0 becoming "0"; for example,
                // with currentUserId 123 and recvUserId "456", the push is dropped and nothing is
                // tracked or opened.
                if (!String.valueOf(PreferencesTools.getInstance().getLong("currentUserId", 0L)).equals(notifyId)) {//不是发给当前用户的推送消息，忽略
                    if (ILogger.DEBUG) {
                        ILogger.e("AlarmReceiver PushNotifyActivity 收到了其用户的推送消息");
                    }
                    onBackPressed();
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PushNotifyActivity showPushNotify end： ");
                    }
                    return;
                }
            }

            String from = intent.getStringExtra("from");
            String recall = intent.getStringExtra("recall");//推送消息埋点
            // The receive event is logged only after the recipient check passes, so dropped group
            // pushes never count as received.
            if (!StringUtils.isEmpty(recall)) {
                LogMonitoringUtil.getInstance().onEvent(recall + "_receive");//推送消息达到 点位
            }
            if (ILogger.DEBUG) {
                ILogger.i("AlarmReceiver PushNotifyActivity isRunningForeground " + Tools.isRunningForeground() + ", inTheDatingRoom是否在相亲房间内： " + CallStateManager.getInstance().isInDatingRoom() + ", inTheCall是否在1v1通话： " + CallStateManager.getInstance().isInCall()
						+ ", from " + from + ", recall " + recall);
            }
            // Chat, dating-room, private-message and recommend pushes are honoured only while the
            // user is neither in a dating room nor in a 1v1 call; otherwise they fall through to
            // the final else and the activity just closes.
            if ("PushToChatActivity".equals(from) && !CallStateManager.getInstance().isInDatingRoom() && !CallStateManager.getInstance().isInCall()) {//聊天消息
                String sendUserId = intent.getStringExtra("sendUid");//聊天发送者用户id
                String sendUserName = intent.getStringExtra("sendName");//聊天发送者用户名字
                String sendUserIcon = intent.getStringExtra("sendUserIcon");//聊天发送者用户头像
                if (ILogger.DEBUG) {
                    ILogger.i("AlarmReceiver PushNotifyActivity sendUserId " + sendUserId + ", name： " + sendUserName + ", icon " + sendUserIcon);
                }
                // An empty id or "0" means there is no sender to open a chat with, so the activity
                // closes instead.
                if (!StringUtils.isEmpty(sendUserId) && !"0".equals(sendUserId)) {
                    Push push = new Push();
                    // Type 20 is the value navigateWithPush maps to the "ChatActivity" target.
                    push.setType(20);
                    Message message = new Message();
                    message.setSendUserId(Long.valueOf(sendUserId));//聊天发送者用户id
                    message.setSendUserIcon(sendUserIcon);//聊天发送者用户头像
                    message.setSendUserName(sendUserName);//聊天发送者用户名字
                    push.setMessage(message);
                    push.setRecall(recall);//推送消息埋点
                    navigateWithPush(push);
                } else {
                    onBackPressed();
                }
            } else if ("PushToDatingRoomActivity".equals(from) && !CallStateManager.getInstance().isInDatingRoom() && !CallStateManager.getInstance().isInCall()) {//相亲聊天室推送
                String roomId = intent.getStringExtra("roomId");//房间id
                String roomType = intent.getStringExtra("roomType");//房间类型
                String roomName = intent.getStringExtra("roomName");//房间名字
                if (ILogger.DEBUG) {
                    ILogger.i("AlarmReceiver PushNotifyActivity roomId " + roomId + ", roomType： " + roomType + ", roomName " + roomName);
                }
                // The room id must be present and non-zero before it is parsed into a long for the
                // Push.
                if (!StringUtils.isEmpty(roomId) && !"0".equals(roomId)) {
                    Push push = new Push();
                    // Type 19 makes navigateWithPush set the "DatingRoomActivity" target.
                    push.setType(19);
                    push.setRoomId(Long.valueOf(roomId));//房间id
                    // Room type and name travel as strings in the Push ext map, because the Push
                    // here carries only the room id as a typed field.
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("roomType", roomType);//房间类型
                    ext.put("roomName", roomName);//房间名字
                    push.setExt(ext);
                    push.setRecall(recall);//推送消息埋点
                    navigateWithPush(push);
                } else {
                    onBackPressed();
                }
            } else if ("PushToPrivateMsgFragment".equals(from) && !CallStateManager.getInstance().isInDatingRoom() && !CallStateManager.getInstance().isInCall()) {//私信 push
                // A private-message push needs no extras beyond recall; type 21 maps to
                // "PrivateMsgFragment".
                Push push = new Push();
                push.setType(21);
                push.setRecall(recall);//推送消息埋点
                navigateWithPush(push);
            } else if ("PushToHomeInviteMsgActivity".equals(from)) {//首页消息
                String icon = intent.getStringExtra("sendUserIcon");//首页消息发送者用户头像
                String name = intent.getStringExtra("sendName");//首页消息发送者用户名字
                String sendUserId = intent.getStringExtra("sendUid");//首页消息发送者用户id
                if (ILogger.DEBUG) {
                    ILogger.i("AlarmReceiver PushNotifyActivity icon " + icon + ", name： " + name + ", sendUserId " + sendUserId);
                }
                if (!StringUtils.isEmpty(sendUserId) && !"0".equals(sendUserId)) {
                    Push push = new Push();

                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("icon", icon);//首页消息发送者用户头像
                    ext.put("nickName", name);//首页消息发送者用户名字
                    ext.put("userId", sendUserId);//首页消息发送者用户id
                    push.setExt(ext);

                    push.setRecall(recall);//推送消息埋点

                    // The context only supplies the package for the component; the start itself
                    // goes through this activity, and the activity is used if the application
                    // instance is null.
                    Context appContext = MyApplication.getInstance();
                    if (appContext == null) {
                        appContext = this;
                    }
                    Intent intentTo = new Intent(appContext, HomeInviteMsgActivity.class);
                    intentTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentTo.putExtra("pushMsg", push);
                    startActivity(intentTo);

                    // Click logging with type 23 happens only when the invite screen was actually
                    // started.
                    logPushClick(23, recall);
                }
                // Reached whether or not a valid sender id was present, so this branch always
                // closes the activity.
                onBackPressed();
            } else if ("PushToShowDatingInvite".equals(from) && !CallStateManager.getInstance().isInCall()) {//相亲更新Dialog
                String roomId = intent.getStringExtra("roomId");//房间id
                String strUserRole = intent.getStringExtra("userRole");//对方角色
                if (ILogger.DEBUG) {
                    ILogger.i("AlarmReceiver PushNotifyActivity roomId " + roomId + ", userRole： " + strUserRole);
                }
                if (!StringUtils.isEmpty(roomId) && !"0".equals(roomId)) {
                    // userRole stays -1 when the extra is empty or "0", so later checks of
                    // finalUserRole > 0 treat both cases as no role; for example, "2" becomes 2
                    // and is forwarded.
                    int userRole = -1;
                    if (!StringUtils.isEmpty(strUserRole) && !"0".equals(strUserRole)) {
                        userRole = Integer.valueOf(strUserRole);
                    }
                    // The try covers parsing roomId and issuing the request; a parse or request
                    // failure closes the activity in the catch, but the click logging after the
                    // block still runs.
                    try {
                        long roomIdLong = Long.valueOf(roomId);
                        int finalUserRole = userRole;
                        // The decision between joining the room and showing an invite is made only
                        // when the room data arrives, and onErrorResolved closes the activity on
                        // failure.
                        RoomRepository.getInstance().get(new RoomGetRequest(roomIdLong), new ApiObserver<Room>() {
                            @Override
                            public void onNext(Room response) {
                                // The dating-room state is read again at response time, not taken
                                // from before the request was sent.
                                boolean inTheDatingRoom = CallStateManager.getInstance().isInDatingRoom();
                                if (ILogger.DEBUG) {
                                    ILogger.i("AlarmReceiver download inTheDatingRoom是否在相亲房间内： " + inTheDatingRoom);
                                }
                                // Already in a dating room: instead of an invite, the room is
                                // started directly with type 1, the host nickname if present, the
                                // room id, and the role only when it is positive.
                                if (inTheDatingRoom) {
                                    Intent intent = new Intent();
                                    intent.putExtra("type", 1);
                                    BaseUserView host = response.getHost();
                                    if (host != null) {
                                        intent.putExtra("nickname", host.getNickName());
                                    }
                                    intent.putExtra("roomId", response.getRoomId());
                                    if (finalUserRole > 0) {
                                        intent.putExtra("userRole", finalUserRole);
                                    }
                                    CallStateManager.getInstance();
                                    CallStateManager.startDatingRoom(intent, 0);
                                    onBackPressed();
                                } else {
                                    // Not in a dating room: the invite parameters are filled from
                                    // the fetched room, with the host as the anchor and one guest
                                    // picked by the current user's stored gender.
                                    DatingInviteParams params = new DatingInviteParams();
                                    params.roomId = response.getRoomId();
                                    params.roomType = response.getRoomType();
                                    params.userRole = finalUserRole;
                                    params.roomName = response.getRoomName();
                                    //主播
                                    BaseUserView host = response.getHost();
                                    if (host != null) {
                                        params.hostName = host.getNickName();
                                        params.hostIcon = host.getIconUrlMiddle();
                                    }
                                    //嘉宾
                                    BaseUserView hostBoy = response.getHostBoy();
                                    BaseUserView hostGirl = response.getHostGirl();
                                    if (hostBoy != null || hostGirl != null) {
                                        // Stored gender 1 selects hostBoy; any other value,
                                        // including the default 0, selects hostGirl, and if the
                                        // chosen guest is null the guest fields stay unset.
                                        int currentgender = PreferencesTools.getInstance().getInt("currentGender", 0);//1 boy
                                        if (currentgender == 1) {
                                            if (hostBoy != null) {
                                                params.guestName = hostBoy.getNickName();//对方名字
                                                params.guestIcon = hostBoy.getIconUrlMiddle();//对方头像
                                                int age = hostBoy.getAge();
                                                // guestInfo joins age and city: age 28 and city
                                                // "Beijing" give "28岁 Beijing", age 0 gives just the
                                                // city, and neither gives an empty string.
                                                StringBuilder stringBuilder = new StringBuilder();
                                                if (age > 0) {
                                                    stringBuilder.append(age);
                                                    stringBuilder.append("岁 ");
                                                }
                                                String city = hostBoy.getCity();
                                                if (!StringUtils.isEmpty(city)) {
                                                    stringBuilder.append(city);
                                                }
                                                params.guestInfo = stringBuilder.toString();//对方年龄，居住城市
                                            }
                                        } else {
                                            if (hostGirl != null) {
                                                params.guestName = hostGirl.getNickName();//对方名字
                                                params.guestIcon = hostGirl.getIconUrlMiddle();//对方头像
                                                int age = hostGirl.getAge();
                                                StringBuilder stringBuilder = new StringBuilder();
                                                if (age > 0) {
                                                    stringBuilder.append(age);
                                                    stringBuilder.append("岁 ");
                                                }
                                                String city = hostGirl.getCity();
                                                if (!StringUtils.isEmpty(city)) {
                                                    stringBuilder.append(city);
                                                }
                                                params.guestInfo = stringBuilder.toString();//对方年龄，居住城市
                                            }
                                        }
                                    }
                                    // The room name is wrapped as "# name #"; a null name is
                                    // printed as "null" by string concatenation.
                                    params.roomTitle = "# " + response.getRoomName() + " #";//房间名字
                                    // For VIP rooms (type 1) a price tip is set only when the
                                    // stored gender is not 1; for gender 1 the tip is left as the
                                    // params default.
                                    if (response.getRoomType() == 1) {//VIP房间
                                        if (PreferencesTools.getInstance().getInt("currentGender", 0) != 1) {//非男嘉宝
                                            String format = MyApplication.getInstance().getString(AppResources.string.str_dating_price_format);
                                            ConfigResponse config = Tools.getConfig();
                                            // The price comes from config and falls back to 20
                                            // when no config is loaded; for example, a config
                                            // value of 30 is formatted into the price pattern as
                                            // "30".
                                            params.priceTip = String.format(format, String.valueOf(config != null ? config.getMaleGuestDatingPricePer() : 20));//根据房间类型确定邀请房间提示语
                                        }
                                    } else {
                                        params.priceTip = MyApplication.getInstance().getString(AppResources.string.str_com_dating);
                                    }

                                    // If the state now reports a dating room, the same direct
                                    // startDatingRoom intent as above is sent instead of an invite
                                    // screen.
                                    if (!CallStateManager.getInstance().isInDatingRoom()) {
                                        Intent intent;
                                        // VIP rooms use DatingVipInviteActivity and all other
                                        // types use DatingInviteActivity, both started from the
                                        // application context, which is why FLAG_ACTIVITY_NEW_TASK
                                        // is added.
                                        if (response.getRoomType() == 1) {//VIP房间
                                            intent = new Intent(MyApplication.getInstance(), DatingVipInviteActivity.class);
                                        } else {
                                            intent = new Intent(MyApplication.getInstance(), DatingInviteActivity.class);
                                        }
                                        intent.putExtra("dateInviteParams", params);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApplication.getInstance().startActivity(intent);
                                        onBackPressed();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("type", 1);
                                        if (host != null) {
                                            intent.putExtra("nickname", host.getNickName());
                                        }
                                        intent.putExtra("roomId", response.getRoomId());
                                        if (finalUserRole > 0) {
                                            intent.putExtra("userRole", finalUserRole);
                                        }
                                        CallStateManager.getInstance();
                                        CallStateManager.startDatingRoom(intent, 0);
                                        onBackPressed();
                                    }
                                }
                            }

                            @Override
                            public void onErrorResolved(Throwable e, String desc) {
                                if (ILogger.DEBUG) {
                                    ILogger.i("AlarmReceiver PushNotifyActivity onErrorResolved " + desc);
                                }
                                onBackPressed();
                            }
                        });
                    } catch (Exception e) {
                        // The catch closes the activity here because no callback will run to do
                        // it.
                        e.printStackTrace();
                        onBackPressed();
                    }
                    // Logged right after the request is issued, before the room data arrives: type
                    // 25 when a positive role came with the push, otherwise type 4.
                    if (userRole > 0) {//拉活时 相亲邀请 埋点
                        logPushClick(25, recall);
                    } else {
                        logPushClick(4, recall);
                    }
                } else {
                    onBackPressed();
                }
            } else if ("PushToShowNewDynamic".equals(from)) {//有新动态
                String sendUserId = intent.getStringExtra("sendUid");
                String sendUserName = intent.getStringExtra("sendName");
                String sendUserIcon = intent.getStringExtra("sendUserIcon");
                if (ILogger.DEBUG) {
                    ILogger.i("AlarmReceiver PushNotifyActivity sendUserId " + sendUserId + ", name： " + sendUserName + ", icon " + sendUserIcon);
                }
                if (!StringUtils.isEmpty(sendUserId) && !"0".equals(sendUserId)) {
                    Push push = new Push();
                    push.setType(26);//有新动态
                    Message message = new Message();
                    message.setSendUserId(Long.valueOf(sendUserId));
                    message.setSendUserIcon(sendUserIcon);
                    message.setSendUserName(sendUserName);
                    push.setMessage(message);
                    push.setRecall(recall);//推送消息埋点
                    navigateWithPush(push);
                } else {
                    onBackPressed();
                }
            } else if ("PushToRecommendFragment".equals(from) && !CallStateManager.getInstance().isInDatingRoom() && !CallStateManager.getInstance().isInCall()) {//找对象 首页排序页面推荐签到push
                Push push = new Push();
                push.setType(24);
                push.setRecall(recall);//推送消息埋点
                navigateWithPush(push);
            } else if ("PushToNewVideoCall".equals(from) && !CallStateManager.getInstance().isInDatingRoom()) {
                // When the module is off in config, or no config is loaded, the call push is
                // ignored and the activity closes.
                if (!isNearbyAnchorModuleEnabled()) {
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PushNotifyActivity 视频通话功能未开启");
                    }
                    onBackPressed();
                } else {
                    String strRoomId = intent.getStringExtra("roomId");
                    String strUserId = intent.getStringExtra("userId");
                    String nickName = intent.getStringExtra("nickName");
                    String icon = intent.getStringExtra("icon");

                    // Both room id and user id must be present and non-zero before they are
                    // parsed; otherwise no invite is shown.
                    if (!StringUtils.isEmpty(strRoomId) && !"0".equals(strRoomId)
                            && !StringUtils.isEmpty(strUserId) && !"0".equals(strUserId)) {
                        launchCallInvite(8, 1, Long.valueOf(strRoomId), Long.valueOf(strUserId), nickName, icon);
                    }
                    // The activity closes whether or not the invite was launched.
                    onBackPressed();
                }
            } else if ("PushToNewVoiceCall".equals(from) && !CallStateManager.getInstance().isInDatingRoom()) {
                if (!isNearbyAnchorModuleEnabled()) {
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PushNotifyActivity 语音通话功能未开启");
                    }
                    onBackPressed();
                } else {
                    String strRoomId = intent.getStringExtra("roomId");
                    String strUserId = intent.getStringExtra("userId");
                    String nickName = intent.getStringExtra("nickName");
                    String icon = intent.getStringExtra("icon");

                    if (!StringUtils.isEmpty(strRoomId) && !"0".equals(strRoomId)
                            && !StringUtils.isEmpty(strUserId) && !"0".equals(strUserId)) {
                        // Voice call started by a user: roomType 9, inviteType 1.
                        launchCallInvite(9, 1, Long.valueOf(strRoomId), Long.valueOf(strUserId), nickName, icon);
                    }
                    onBackPressed();
                }
            } else if ("PushToNewSystemVideoCall".equals(from) && !CallStateManager.getInstance().isInDatingRoom()) {
                if (!isNearbyAnchorModuleEnabled()) {
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PushNotifyActivity 视频通话功能未开启");
                    }
                    onBackPressed();
                } else {
                    String strRoomId = intent.getStringExtra("roomId");
                    String strUserId = intent.getStringExtra("userId");
                    String nickName = intent.getStringExtra("nickName");
                    String icon = intent.getStringExtra("icon");

                    if (!StringUtils.isEmpty(strRoomId) && !"0".equals(strRoomId)
                            && !StringUtils.isEmpty(strUserId) && !"0".equals(strUserId)) {
                        // Video call started by the system: roomType 8, inviteType 2.
                        launchCallInvite(8, 2, Long.valueOf(strRoomId), Long.valueOf(strUserId), nickName, icon);
                    }
                    onBackPressed();
                }
            } else if ("PushToNewSystemVoiceCall".equals(from) && !CallStateManager.getInstance().isInDatingRoom()) {
                if (!isNearbyAnchorModuleEnabled()) {
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PushNotifyActivity 语音通话功能未开启");
                    }
                    onBackPressed();
                } else {
                    String strRoomId = intent.getStringExtra("roomId");
                    String strUserId = intent.getStringExtra("userId");
                    String nickName = intent.getStringExtra("nickName");
                    String icon = intent.getStringExtra("icon");

                    if (!StringUtils.isEmpty(strRoomId) && !"0".equals(strRoomId)
                            && !StringUtils.isEmpty(strUserId) && !"0".equals(strUserId)) {
                        // Voice call started by the system: roomType 9, inviteType 2.
                        launchCallInvite(9, 2, Long.valueOf(strRoomId), Long.valueOf(strUserId), nickName, icon);
                    }
                    onBackPressed();
                }
            } else {
                // Unknown "from" values, or known ones whose call or dating-room condition failed,
                // end here.
                onBackPressed();
            }
        } else {
            onBackPressed();
        }

        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver PushNotifyActivity showPushNotify end： ");
        }
    }

    /**
     * 是否开启附近主播模块功能,查看配置属性
     *
     * @return 配置状态为 1 时返回 true
     */
    private static boolean isNearbyAnchorModuleEnabled() {
        // Only a status of exactly 1 enables the call branches; a missing config counts as
        // disabled.
        ConfigResponse config = Tools.getConfig();
        return config != null && config.getNearbyAnchorModuleStatus() == 1;
    }

    /**
     * 视频、音频通话 邀请
     *
     * @param roomType   语音通话 9，新视频通话邀请 8
     * @param inviteType 1 普通用户发起视频、音频通话,2系统发起视频、音频通话
     */
    private static void launchCallInvite(int roomType, int inviteType, long roomId, long userId, String userName, String userIcon) {
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiverlbs- roomType "+roomType+", inviteType "+inviteType
                    +", roomId "+roomId+", userId "+userId
                    +", userName "+userName+", userIcon "+userIcon);
        }
        // A non-positive user id stops the call before the screen is woken and before any
        // preference is written.
        if (userId <= 0) {
            return;
        }
        if (ILogger.DEBUG) {
            ILogger.e("AlarmReceiverlbs- 来电的消息 -> ------PushNotifyActivity----");
        }
        // Screen wake-up is best effort; if it throws, the invite is still shown.
        try {
            unlockAndWakeScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both ids are written to preferences before the invite UI is shown, so they are in place
        // by the time CallLauncher runs.
        PreferencesTools.getInstance().putLong("closeDatingDialog", userId);
        PreferencesTools.getInstance().putLong("callPushNotify", roomId);
        CallLauncher.showCallInvite(roomId, roomType, userId, userName, userIcon, inviteType);
    }

    /**
     * 通过视频征友等Push跳至MainActivity相关Fragment
     */
    private void navigateWithPush(Push push) {
        // Builds the launch Intent for MainActivity-based targets, then starts it from this
        // activity and finishes.
        Intent intent;
        // The flag defaults to true, so when it was never written the app is treated as fully
        // exited and the splash screen is used.
        if (PreferencesTools.getInstance().getBoolean("mainActivityOnDestroy", true)) {
            intent = new Intent(MyApplication.getInstance(), SplashActivity.class);//如果app已完全退出，则先进入闪屏页
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // Without the clear flags, the launch goes to MainActivity as it is currently running.
            intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        }
        int type = push.getType();
        // Maps the Push type to the "from" target the main screen reads; types with no case, such
        // as 23, get no "from" extra but still carry the Push.
        switch (type) {
            case 6://看一看
                intent.putExtra("from", "SeeMeActivity");
                break;
            case 19:
                intent.putExtra("from", "DatingRoomActivity");
                break;
            case 20:
                intent.putExtra("from", "ChatActivity");
                break;
            case 21://私信 push
                intent.putExtra("from", "PrivateMsgFragment");
                break;
            case 24://找对象 找对象 首页排序页面推荐签到push
                intent.putExtra("from", "RecommendFragment");
                break;
            case 26://动态 有新动态
                intent.putExtra("from", "showNewDynamic");
                break;
            default:
                break;
        }
        // The whole Push, including recall and ext, is passed along so the target screen can read
        // its details.
        intent.putExtra("pushMsg", push);
        // The value 2 is sent under "isRunningForeground" for every push launched through this
        // method.
        intent.putExtra("isRunningForeground", 2);
        startActivity(intent);
        onBackPressed();
    }

    /**
     * @param logType 被点击的推送类型
     */
    private static void logPushClick(int logType, String recall) {//所有push埋点
        // Failures in tracking are caught and printed so they never interrupt navigation.
        try {
            if (!StringUtils.isEmpty(recall)) {
                LogMonitoringUtil.getInstance().onEvent(recall + "_click");//推送消息点击 点位
            }
            // The event name puts the fixed 3 and the logType into the pattern; for example,
            // logType 25 yields "clickPush_3_25".
            LogMonitoringUtil.getInstance().onEvent(ResourceHelper.format("clickPush_%1$s_%2$s", 3, logType));//所有push埋点
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exit path in this activity goes through here, so the debug log marks each finish; the
     * parent implementation finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver PushNotifyActivity onBackPressed ");
        }
        super.onBackPressed();
    }

    /**
     * 点亮屏幕
     */
    @SuppressLint({"InvalidWakeLockTag", "MissingPermission"})
    private static void unlockAndWakeScreen() {
        //调用键盘锁
        KeyguardManager km = (KeyguardManager) MyApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // disableKeyguard lifts the lock screen so the call invite is visible over it.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired;
        // SCREEN_DIM_WAKE_LOCK only needs the screen dimmed rather than bright.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        //点亮屏幕
        wl.acquire();
        // Released at once after acquiring, so the screen is turned on but no wake lock is held
        // afterwards.
        wl.release();
    }
}
