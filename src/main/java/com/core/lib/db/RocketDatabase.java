/*
 * Stores chat messages and their per-conversation summary boxes in a Room-style database that is
 * opened once per process, with the file name taken from the current user id. Incoming message
 * batches are inserted, sorted newest first, and scanned one by one. The scan can close or open a
 * call-invite screen, mark rows read and acknowledge receipt. It then builds box rows whose unread
 * counts are re-queried from the message table. The instance methods are synchronized, and the
 * shared "closeDatingDialog" preference links the invite path to later messages from the same
 * sender.
 */
package com.core.lib.db;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.MsgBox;
import com.core.lib.http.model.request.ReceiveRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.response.GetOnlineByUserIdsResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.receiver.AlarmReceiver;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.AppResources;
import unnamed.CallLauncher;
import unnamed.CallStateManager;
import unnamed.CloseDialogEvent;
import unnamed.DatabaseBase;
import unnamed.MessageDao;
import unnamed.MsgBoxDao;
import unnamed.ShowVipPrivilegeDialogEvent;
import unnamed.UpdateMsgBoxDaoEvent;

public abstract class RocketDatabase extends DatabaseBase {

    /**
     * Base file name, prefixed with the user id when one is stored.
     */
    private static final String DB_NAME = "rocket_dating.db";
    /**
     * Volatile so the double-checked lazy init in getDatabase publishes a fully built instance.
     */
    private static volatile RocketDatabase INSTANCE;

    /**
     * Loaded lazily from a string resource on the first batch; message contents starting with it
     * are kept out of the boxes.
     */
    private String safekey;
    public abstract MsgBoxDao msgBoxDao();
    public abstract MessageDao messageDao();


    /**
     * The user id is read only when the instance is first built, so a later user switch keeps the
     * old file until clear() nulls INSTANCE. For example, id 42 gives "42_rocket_dating.db", and
     * id 0 gives "rocket_dating.db".
     */
    public static RocketDatabase getDatabase(Application application) {
        if (INSTANCE == null) {
            synchronized (RocketDatabase.class) {
                if (INSTANCE == null) {

                    long currentUserId = PreferencesTools.getInstance().getLong("currentUserId", 0L);
                    StringBuilder sb = new StringBuilder();
                    String dbName;
                    if (currentUserId > 0L) {
                        sb.append(currentUserId);
                        sb.append("_");
                        sb.append(DB_NAME);
                        dbName = sb.toString();
                    } else {
                        sb.append(DB_NAME);
                        dbName = sb.toString();
                    }

                    if (dbName == null || dbName.trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name."
                                + " If you are trying to create an in memory database, use Room"
                                + ".inMemoryDatabaseBuilder");
                    }

                    DatabaseBase.Builder<RocketDatabase> builder = new DatabaseBase.Builder<>(application, RocketDatabase.class, dbName);
                    builder.requireMigration = false;
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Users with an id of 0 or less are skipped, and any exception is printed and swallowed, so
     * rows already updated stay updated.
     */
    public synchronized void updateOnlineState(ArrayList<GetOnlineByUserIdsResponse> data) {
        try {
            if (data == null || data.isEmpty()) {
                return;
            }

            for (GetOnlineByUserIdsResponse response: data) {
                long userId = response.getUserId();
                int state = response.getIsOnline();
                if (userId > 0) {
                    msgBoxDao().updateOnlineState(userId, state);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form with type 0, so a message sent by the current user is stored
     * as read.
     */
    public synchronized void updateMessage(Message message, boolean isRecent) {
        updateMessage(message, isRecent, 0);
    }

    /**
     * Stores one message and, when isRecent is set, refreshes its summary box plus a praise box if
     * appendMsgBox makes one; exceptions are swallowed.
     */
    public synchronized void updateMessage(Message message, boolean isRecent, int type) {
        try {

            long userId = PreferencesTools.getInstance().getLong("currentUserId", 0L);
            // Own messages and baseType 6 get an explicit read flag: type 2 leaves them unread
            // (0), and any other type marks them read (1).
            if (message.getSendUserId() == userId || message.getBaseType() == 6) {
                if (type == 2) {
                    message.setIsRead(0);
                } else {
                    message.setIsRead(1);
                }
            }

            String msgTag = message.getMsgTag();
            // Only the current user's tagged messages are deleted first, so re-sending the same
            // tag replaces the stored row rather than adding a duplicate.
            if (!StringUtils.isEmpty(msgTag) && message.getSendUserId() == userId) {
                messageDao().deleteByMsgTag(msgTag);
            }

            messageDao().insertMessage(message);

            if (isRecent) {
                List<MsgBox> allMsgs = new ArrayList<>();
                MsgBox recent = new MsgBox();
                Tools.copyObject(message, recent);

                // For an own message, the box is re-keyed to the recipient, so the conversation is
                // listed under the other party and flagged as mine.
                if (message.getSendUserId() == userId) {
                    recent.setSendUserId(message.getRecvUserId());
                    recent.setSendUserName(message.getRecvUserName());
                    recent.setSendUserAccount(message.getRecvUserAccount());
                    recent.setSendUserIcon(message.getRecvUserIcon());
                    recent.setSendUserCity(message.getRecvUserCity());
                    recent.setExtendType(message.getExtendType());
                    recent.setMyMsg(true);
                    if (type == 2) {
                        recent.setCount(1);
                    } else {
                        recent.setCount(0);
                    }
                }
                allMsgs.add(recent);

                // When a praise box exists, both rows go in one insertMsgBoxes call; otherwise
                // only the conversation box is written.
                MsgBox what = appendMsgBox(message);
                if (what != null) {  // 特殊消息类型更新
                    allMsgs.add(what);
                    msgBoxDao().insertMsgBoxes(allMsgs);
                } else {
                    msgBoxDao().insertMsgBox(recent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a synthetic box with the fixed sender id 1 for extendType 22 or 2 for extendType 21,
     * and null for any other type. The batch path later uses ids 1 and 2 to choose which unread
     * count to query.
     */
    private MsgBox appendMsgBox(Message message) {
        MsgBox what = null;
        if (message.getExtendType() == 22) {//赞我的
            what = new MsgBox();
            what.setSendUserName(MyApplication.getInstance().getString(AppResources.string.str_praise_me));
            what.setSendUserId(1);
            what.setItemType(1);
            what.setSendTime(message.getSendTime());
            what.setContent(message.getContent());
        } else if (message.getExtendType() == 21) {//我赞的
            what = new MsgBox();
            what.setSendUserName(MyApplication.getInstance().getString(AppResources.string.str_i_praise));
            what.setSendUserId(2);
            what.setItemType(2);
            what.setSendTime(message.getSendTime());
            what.setContent(message.getContent());
        }
        return what;
    }

    /**
     * Raw comparator that orders messages newest first by parsed send time.
     */
    final class MessageSendTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Message c1 = (Message)o1;
            Message c2 = (Message)o2;

            int byTime = Long.compare(DateTimeUtil.getTimeMillis(c2.getSendTime()), DateTimeUtil.getTimeMillis(c1.getSendTime()));
            if (byTime != 0) {
                return byTime;
            }
            // a tie falls to the message id, the later one first
            String id1 = c1.getMsgId() == null ? "" : c1.getMsgId(), id2 = c2.getMsgId() == null ? "" : c2.getMsgId();
            // Ids are compared by length first, so digit ids sort numerically: "100" precedes "99"
            // because 3 - 2 = 1 puts "99" after it. Null ids become "" and so sort last among
            // ties.
            return id2.length() != id1.length() ? id2.length() - id1.length() : id2.compareTo(id1);
        }
    }

    /**
     * Inserts the whole batch before anything else, then posts "updateMessageDb" so listeners can
     * reload. The sort happens after the insert, so it only affects the order in which invites are
     * handled and boxes are built.
     */
    public synchronized void updateMessage(ArrayList<Message> data){

        try {
            if (data == null || data.isEmpty()) {
                return;
            }
            if (StringUtils.isEmpty(safekey)) {
                safekey = MyApplication.getInstance().getString(AppResources.string.str_safe_key);
            }

            messageDao().insertMessages(data);
            EventUtils.getInstance().postEvent("updateMessageDb", new UpdateMsgBoxDaoEvent());

            Collections.sort(data, new MessageSendTimeComparator());
            List<MsgBox> allMsgs = new ArrayList<>();
            Iterator<Message> iterator = data.iterator();
            int messageQuantity = data.size();
            while (iterator.hasNext()) {
                Message msg = iterator.next();
                if (msg != null) {
                    if (ILogger.DEBUG) {
                        ILogger.i("AlarmReceiver PreferencesKey.KEY_CLOSE_DATING_DIALOG " +
                                PreferencesTools.getInstance().getLong("closeDatingDialog", 0L) +
                                ", getSendUserId " + msg.getSendUserId());
                    }

                    // A message from the sender whose invite is being shown closes that dialog.
                    // For non-VIP users it also cancels the invite, which resets the preference to
                    // 0 so later messages from that sender do not trigger this again.
                    long closeDatingDialog = PreferencesTools.getInstance().getLong("closeDatingDialog", 0L);
                    if (closeDatingDialog == msg.getSendUserId()) {
                        EventUtils.getInstance().postEvent("closeDatingDialog", new CloseDialogEvent());

                        if (!PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
                            cancelCallInvite();

                            if (ILogger.DEBUG) {
                                ILogger.e("AlarmReceiver lbs- 收到策略消息，并检测到当前正在显示通话邀请页，需要关闭通话邀请页");
                            }
                        }
                    }

                    boolean screenLockedExternally = AlarmReceiver.isForceMessageVisible(msg);
                    boolean vipActivity = CallStateManager.getInstance().isVipActivity();
                    if (ILogger.DEBUG) {
                        ILogger.e("AlarmReceiverlbs- 强推消息是否展示：" + screenLockedExternally + ", isVipActivity() " + vipActivity);
                    }

                    // Only unread messages of extendType 2 or 4 that are force-visible open an
                    // invite, and not while a VIP activity is showing; type 2 maps to call type 8
                    // and type 4 to call type 9.
                    if (msg.getExtendType() == 2 && msg.getIsRead() == 0 && screenLockedExternally && !vipActivity) {

                        /*打开通话邀请页*/
                        receivedNewCallInvite(8, msg, 2);

                    } else if (msg.getExtendType() == 4 && msg.getIsRead() == 0 && screenLockedExternally && !vipActivity) {

                        /*打开通话邀请页*/
                        receivedNewCallInvite(9, msg, 2);

                    } else {

                        /*自动设置已读*/
                        if (msg.getExtendType() == 23 || msg.getSendUserId() == 666666L) {
                            if (ILogger.DEBUG) {
                                ILogger.d("AlarmReceiver 自动设置已读 " + msg);
                            }

                            // Marks rows read in the database only; msg itself is not passed, so
                            // its in-memory read flag below still holds the received value.
                            messageDao().markReadBySendUserId(String.valueOf(msg.getSendUserId()));
                        }
                        /*收到VIP充值成功消息，弹起VIP特权弹框*/
                        if (msg.getBaseType() == 19) {
                            if (ILogger.DEBUG) {
                                ILogger.d("收到购买vip成功通知");
                            }
                            EventUtils.getInstance().postEvent("", new ShowVipPrivilegeDialogEvent());
                        }
                    }

                    // Receipt is acknowledged only for unread messages, and only when the batch
                    // holds 200 or fewer messages.
                    if (messageQuantity <= 200 && msg.getIsRead() == 0) {
                        MessageRepository.getInstance().receive(new ReceiveRequest(msg.getMsgId()));
                    }

                    String content = msg.getContent();

                    /*以safekey开头的消息不加入消息盒子*/
                    if (StringUtils.isEmpty(content) || !content.startsWith(safekey)) {
                        if (!allMsgs.contains(msg)) {
                            MsgBox recent = new MsgBox();
                            Tools.copyObject(msg, recent);
                            allMsgs.add(recent);

                            //添加特殊消息类型
                            MsgBox what = appendMsgBox(msg);
                            if (what != null && !allMsgs.contains(what)) {
                                allMsgs.add(what);
                            }
                        }
                    }
                }
            }

            if (!allMsgs.isEmpty()) {
                // Counts are re-queried from the table after the insert. Id 1 maps to praise-me
                // and id 2 to I-praise, extendType 23 forces 0 after marking all type-23 rows
                // read, and any other box counts unread rows from its sender.
                for (MsgBox r: allMsgs) {
                    long userId = r.getSendUserId();
                    int unReadCount = 0;
                    if (userId == 1) {
                        unReadCount = messageDao().getPraiseMeUnreadCount();
                    } else if (userId == 2) {
                        unReadCount = messageDao().getIPraiseUnreadCount();
                    } else if (r.getExtendType() == 23) {
                        unReadCount = 0;
                        messageDao().markReadByExtendType(23);
                    } else if (r.getExtendType() != 23) {
                        unReadCount = messageDao().getUnreadCount(userId);
                    }
                    r.setCount(unReadCount);
                }
                msgBoxDao().insertMsgBoxes(allMsgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled through the shared static timestamp before sendUserId is checked, so an invite
     * with an invalid sender still uses up the 3-second window. Inside a dating room the invite is
     * refused; otherwise the sender is stored in "closeDatingDialog" before the invite screen
     * opens.
     */
    private void receivedNewCallInvite(int recDownCallType, Message realMsg, int enterSystemPage) {
        if (realMsg != null) {
            long sendUserId = realMsg.getSendUserId();
            String userName = realMsg.getSendUserName();
            String userIcon = realMsg.getSendUserIcon();
            String msgId = realMsg.getMsgId();

            ILogger.e("AlarmReceiverlbs- 来电的消息 -> ------receivedNewCallInvite--------userName----：" +
                    userName + ", getSendTime " +
                    realMsg.getSendTime() + ", msgId " + msgId);
            /* 忽略3秒内重复的来电邀请 */
            if (isFastDoubleClick(1000 * 3)) {
                ILogger.e("AlarmReceiverlbs- 来电的消息 -> ------receivedNewCallInvite--------请求间隔小于5s----");
                return;
            }

            boolean noParamError = sendUserId > 0;
            if (!noParamError) {
                return;
            }

            if (CallStateManager.getInstance().isInDatingRoom()) {//当前用户在相亲房间内，直接拒绝
                //拒绝通话  不在跳转到接听页面
                refuseCallInvite(sendUserId);
                if (ILogger.DEBUG) {
                    ILogger.e("AlarmReceiverlbs- loadNew 当前用户在相亲房间内，视频邀请自动挂断...");
                }
            } else {
                // 打开通话邀请页
                if (ILogger.DEBUG) {
                    ILogger.e("AlarmReceiverlbs- 来电的消息 -> ------PushReceiverData----");
                }

                PreferencesTools.getInstance().putLong("closeDatingDialog", sendUserId);

                CallLauncher.showCallInvite(recDownCallType, sendUserId, userName, userIcon, enterSystemPage, msgId);
            }

        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed refusal is neither retried nor
     * reported.
     */
    private void refuseCallInvite(long userId) {
        /*拒绝视频邀请*/
        RoomRepository.getInstance().refuseCallInvite(new RefuseVideoInviteRequest(userId, 1), new ApiObserver() {
            @Override
            public void onErrorResolved(Throwable e, String message) {
            }

            @Override
            public void onNext(Object data) {
            }
        });
    }

    /**
     * Sends a cancel intent with type 20, either through the call plugin or as a local broadcast,
     * then clears the stored sender.
     */
    private void cancelCallInvite() {
        Intent cancelIntent = new Intent();
        cancelIntent.putExtra("type", 20);
        if (MyApplication.getInstance().isUseVideoCallPlugin()) {
            CallStateManager.getInstance().sendCallIntent(cancelIntent, 1);
        } else {
            cancelIntent.setAction("com.example.call.action.PUSH");
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(cancelIntent);
        }
        PreferencesTools.getInstance().putLong("closeDatingDialog", 0L);
    }

    /**
     * Closes the shared instance and drops it, so the next getDatabase call rebuilds the database
     * with whatever user id is stored then.
     */
    public void clear() {
        INSTANCE.close();
        INSTANCE = null;
    }

    /**
     * Time of the last accepted call, shared by every caller in the process.
     */
    private static long lastClickTime;
    /**
     * Returns true when the last accepted time is less than period ms ago, and updates the
     * timestamp only on false, so rejected calls do not extend the window. With period 3000 and
     * acceptance at 10000, a call at 12000 is rejected, while one at 13500 is accepted and resets
     * the timestamp. A zero or negative gap counts as accepted.
     */
    public static boolean isFastDoubleClick(long period) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < period) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
