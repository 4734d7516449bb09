/*
 * Implements the message queries by hand on a RoomDatabase. Inserts go through an
 * EntityInsertionAdapter whose statement replaces any row that conflicts on a unique key such as
 * id. Reads turn each cursor row into a Message through read. Every other query goes through
 * DaoSupport with bound parameters. The two LiveData queries hang on the database's invalidation
 * tracker for the message table, so they run again after each write Room sees on that table.
 * Inserts run in explicit transactions; updates and deletes are single statements.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.core.lib.http.model.Message;

import java.util.Collections;
import java.util.List;

/**
 * MessageDao on the {@code message} table of a RoomDatabase; the values go in as parameters.
 */
public class MessageDaoImpl implements MessageDao {

    /**
     * These are the tables the invalidation tracker watches; writes to any other table do not
     * refresh the LiveData results.
     */
    private static final String[] TABLES = {"message"};

    private final RoomDatabase db;

    /**
     * Runs raw SQL with the arguments bound in order; list, execute and count are the only calls
     * this class makes on it.
     */
    private final DaoSupport support;

    /**
     * Built once in the constructor and reused for every insert.
     */
    private final EntityInsertionAdapter<Message> insertion;

    public MessageDaoImpl(RoomDatabase db) {
        this.db = db;
        this.support = new DaoSupport(db);
        this.insertion = new EntityInsertionAdapter<Message>(db) {
            @Override
            protected String createQuery() {
                // The column list and its 49 placeholders must stay in the same order as the bind
                // indexes below. Adding a column means adding its name, one placeholder and one
                // bind call at the matching index.
                return "INSERT OR REPLACE INTO `message` (`id`,`msgId`,`sendUserId`,`sendUserName`,`sendUserAccount`,`sendUserIcon`,`sendUserAge`,`sendUserHeight`,`sendUserCity`,`sendUserMarriage`,`sendUserFrom`,`sendTime`,`recvUserId`,`recvUserName`,`recvUserAccount`,`recvUserIcon`,`recvUserAge`,`recvUserFrom`,`baseType`,`extendType`,`content`,`qaContent`,`url`,`audioSeconds`,`type`,`status`,`giftId`,`visible`,`notice`,`hostCallTag`,`thumbnail`,`withdraw`,`isUrl`,`isRead`,`isOnline`,`sendUserVIP`,`recvUserVIP`,`recvUserCity`,`dynamicType`,`dynamicImgNum`,`dynamicAddTime`,`isForceMsg`,`msgTag`,`sendState`,`requestJson`,`resendMessageType`,`isAccept`,`roomId`,`isRefuseInvite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Message value) {
                // Each String field is bound as NULL when absent, because bindString does not
                // accept null; numeric fields go straight to bindLong.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getMsgId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMsgId());
                }
                // Index 3 is sendUserId, the third column in createQuery; every index below
                // matches its column's position in that list.
                stmt.bindLong(3, value.getSendUserId());
                if (value.getSendUserName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSendUserName());
                }
                if (value.getSendUserAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSendUserAccount());
                }
                if (value.getSendUserIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSendUserIcon());
                }
                if (value.getSendUserAge() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSendUserAge());
                }
                if (value.getSendUserHeight() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSendUserHeight());
                }
                if (value.getSendUserCity() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSendUserCity());
                }
                if (value.getSendUserMarriage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSendUserMarriage());
                }
                stmt.bindLong(11, value.getSendUserFrom());
                if (value.getSendTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSendTime());
                }
                stmt.bindLong(13, value.getRecvUserId());
                if (value.getRecvUserName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getRecvUserName());
                }
                if (value.getRecvUserAccount() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getRecvUserAccount());
                }
                if (value.getRecvUserIcon() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getRecvUserIcon());
                }
                if (value.getRecvUserAge() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getRecvUserAge());
                }
                stmt.bindLong(18, value.getRecvUserFrom());
                stmt.bindLong(19, value.getBaseType());
                stmt.bindLong(20, value.getExtendType());
                if (value.getContent() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getContent());
                }
                if (value.getQaContent() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getQaContent());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getUrl());
                }
                stmt.bindLong(24, value.getAudioSeconds());
                stmt.bindLong(25, value.getType());
                stmt.bindLong(26, value.getStatus());
                if (value.getGiftId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getGiftId());
                }
                stmt.bindLong(28, value.getVisible());
                stmt.bindLong(29, value.getNotice());
                stmt.bindLong(30, value.getHostCallTag());
                if (value.getThumbnail() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getThumbnail());
                }
                stmt.bindLong(32, value.getWithdraw());
                stmt.bindLong(33, value.getIsUrl());
                stmt.bindLong(34, value.getIsRead());
                stmt.bindLong(35, value.getIsOnline());
                stmt.bindLong(36, value.getSendUserVIP());
                stmt.bindLong(37, value.getRecvUserVIP());
                if (value.getRecvUserCity() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getRecvUserCity());
                }
                stmt.bindLong(39, value.getDynamicType());
                stmt.bindLong(40, value.getDynamicImgNum());
                // dynamicAddTime is bound and read back as a long, so the full value is kept.
                stmt.bindLong(41, value.getDynamicAddTime());
                stmt.bindLong(42, value.getIsForceMsg());
                if (value.getMsgTag() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getMsgTag());
                }
                stmt.bindLong(44, value.getSendState());
                if (value.getRequestJson() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getRequestJson());
                }
                stmt.bindLong(46, value.getResendMessageType());
                stmt.bindLong(47, value.getIsAccept());
                // roomId is the column that updateCallAnsweredByChannelId matches against.
                stmt.bindLong(48, value.getRoomId());
                stmt.bindLong(49, value.getIsRefuseInvite());
            }
        };
    }

    /**
     * Each column is found by name, so the cursor's column order does not matter, but
     * getColumnIndexOrThrow throws if a column is missing from the result.
     */
    private static Message read(Cursor cursor) {
        Message message = new Message();
        message.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        message.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msgId")));
        message.setSendUserId(cursor.getLong(cursor.getColumnIndexOrThrow("sendUserId")));
        message.setSendUserName(cursor.getString(cursor.getColumnIndexOrThrow("sendUserName")));
        message.setSendUserAccount(cursor.getString(cursor.getColumnIndexOrThrow("sendUserAccount")));
        message.setSendUserIcon(cursor.getString(cursor.getColumnIndexOrThrow("sendUserIcon")));
        message.setSendUserAge(cursor.getString(cursor.getColumnIndexOrThrow("sendUserAge")));
        message.setSendUserHeight(cursor.getString(cursor.getColumnIndexOrThrow("sendUserHeight")));
        message.setSendUserCity(cursor.getString(cursor.getColumnIndexOrThrow("sendUserCity")));
        message.setSendUserMarriage(cursor.getString(cursor.getColumnIndexOrThrow("sendUserMarriage")));
        message.setSendUserFrom(cursor.getInt(cursor.getColumnIndexOrThrow("sendUserFrom")));
        message.setSendTime(cursor.getString(cursor.getColumnIndexOrThrow("sendTime")));
        message.setRecvUserId(cursor.getLong(cursor.getColumnIndexOrThrow("recvUserId")));
        message.setRecvUserName(cursor.getString(cursor.getColumnIndexOrThrow("recvUserName")));
        message.setRecvUserAccount(cursor.getString(cursor.getColumnIndexOrThrow("recvUserAccount")));
        message.setRecvUserIcon(cursor.getString(cursor.getColumnIndexOrThrow("recvUserIcon")));
        message.setRecvUserAge(cursor.getString(cursor.getColumnIndexOrThrow("recvUserAge")));
        message.setRecvUserFrom(cursor.getInt(cursor.getColumnIndexOrThrow("recvUserFrom")));
        message.setBaseType(cursor.getInt(cursor.getColumnIndexOrThrow("baseType")));
        message.setExtendType(cursor.getInt(cursor.getColumnIndexOrThrow("extendType")));
        message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        message.setQaContent(cursor.getString(cursor.getColumnIndexOrThrow("qaContent")));
        message.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        message.setAudioSeconds(cursor.getInt(cursor.getColumnIndexOrThrow("audioSeconds")));
        message.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        message.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        message.setGiftId(cursor.getString(cursor.getColumnIndexOrThrow("giftId")));
        message.setVisible(cursor.getInt(cursor.getColumnIndexOrThrow("visible")));
        message.setNotice(cursor.getInt(cursor.getColumnIndexOrThrow("notice")));
        message.setHostCallTag(cursor.getInt(cursor.getColumnIndexOrThrow("hostCallTag")));
        message.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
        message.setWithdraw(cursor.getInt(cursor.getColumnIndexOrThrow("withdraw")));
        message.setIsUrl(cursor.getInt(cursor.getColumnIndexOrThrow("isUrl")));
        message.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("isRead")));
        message.setIsOnline(cursor.getInt(cursor.getColumnIndexOrThrow("isOnline")));
        message.setSendUserVIP(cursor.getInt(cursor.getColumnIndexOrThrow("sendUserVIP")));
        message.setRecvUserVIP(cursor.getInt(cursor.getColumnIndexOrThrow("recvUserVIP")));
        message.setRecvUserCity(cursor.getString(cursor.getColumnIndexOrThrow("recvUserCity")));
        message.setDynamicType(cursor.getInt(cursor.getColumnIndexOrThrow("dynamicType")));
        message.setDynamicImgNum(cursor.getInt(cursor.getColumnIndexOrThrow("dynamicImgNum")));
        message.setDynamicAddTime(cursor.getLong(cursor.getColumnIndexOrThrow("dynamicAddTime")));
        message.setIsForceMsg(cursor.getInt(cursor.getColumnIndexOrThrow("isForceMsg")));
        message.setMsgTag(cursor.getString(cursor.getColumnIndexOrThrow("msgTag")));
        message.setSendState(cursor.getInt(cursor.getColumnIndexOrThrow("sendState")));
        message.setRequestJson(cursor.getString(cursor.getColumnIndexOrThrow("requestJson")));
        message.setResendMessageType(cursor.getInt(cursor.getColumnIndexOrThrow("resendMessageType")));
        message.setIsAccept(cursor.getInt(cursor.getColumnIndexOrThrow("isAccept")));
        message.setRoomId(cursor.getLong(cursor.getColumnIndexOrThrow("roomId")));
        message.setIsRefuseInvite(cursor.getInt(cursor.getColumnIndexOrThrow("isRefuseInvite")));
        return message;
    }

    @Override
    public LiveData<List<Message>> loadMessages(String remoteUid, int pageIndex, int pageSize) {
        // createLiveData runs the lambda again each time the message table is invalidated; false
        // means the query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(TABLES, false, () -> {
            // Selects rows where the user is the sender or the receiver, newest first, with msgId
            // compared as a number to break ties on sendTime. OFFSET is (pageIndex - 1) ×
            // pageSize, so size 20 reads rows 0–19 for page 1 and rows 20–39 for page 2.
            List<Message> page = support.list("SELECT * FROM message WHERE sendUserId = ? OR recvUserId = ?"
                            + " ORDER BY sendTime DESC, CAST(msgId AS INTEGER) DESC LIMIT ? OFFSET ?", MessageDaoImpl::read,
                    remoteUid, remoteUid, pageSize, (pageIndex - 1) * pageSize);
            // The page is fetched newest first so that LIMIT keeps the latest messages, then
            // reversed so the caller gets them oldest first; ids 9, 8, 7 become 7, 8, 9.
            Collections.reverse(page);
            return page;
        });
    }

    @Override
    public List<Message> loadMessages() {
        // Returns every row in whatever order SQLite produces, because there is no ORDER BY.
        return support.list("SELECT * FROM message", MessageDaoImpl::read);
    }

    @Override
    public void setRead(String remoteUid) {
        // Matches both directions of the conversation, so messages sent to that user are marked
        // read as well.
        support.execute("UPDATE message SET isRead = 1 WHERE sendUserId = ? OR recvUserId = ?", remoteUid, remoteUid);
    }

    @Override
    public void markReadBySendUserId(String sendUserId) {
        support.execute("UPDATE message SET isRead = 1 WHERE sendUserId = ?", sendUserId);
    }

    @Override
    public void markReadByExtendType(int extendType) {
        support.execute("UPDATE message SET isRead = 1 WHERE extendType = ?", extendType);
    }

    @Override
    public void markAsRead(int masterId) {
        // Runs the same statement as markReadByExtendType, with masterId compared against the
        // extendType column.
        support.execute("UPDATE message SET isRead = 1 WHERE extendType = ?", masterId);
    }

    @Override
    public void deleteByMsgTag(String msgTag) {
        // Removes every row that has the tag; a null tag matches nothing, because = NULL is never
        // true in SQL.
        support.execute("DELETE FROM message WHERE msgTag = ?", msgTag);
    }

    @Override
    public void insertMessage(Message message) {
        // setTransactionSuccessful is reached only if the insert does not throw; endTransaction
        // then commits, and otherwise it rolls back.
        db.beginTransaction();
        try {
            insertion.insert(message);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertMessages(List<Message> messages) {
        db.beginTransaction();
        try {
            // The whole list commits together, or nothing is written if any insert throws.
            insertion.insert(messages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void saveFailedMessage(String msgTag, String requestJson, int resendMessageType) {
        // Rows are found by msgTag, not by id; every row with that tag gets sendState 2 along with
        // the request JSON and type needed to resend it.
        support.execute("UPDATE message SET sendState = 2, requestJson = ?, resendMessageType = ? WHERE msgTag = ?",
                requestJson, resendMessageType, msgTag);
    }

    @Override
    public void setRefuseCallInvite(long sendUserId, String msgId) {
        // Both the sender and msgId must match, so the same msgId from another sender is left
        // alone.
        support.execute("UPDATE message SET isRefuseInvite = 1 WHERE sendUserId = ? AND msgId = ?", sendUserId, msgId);
    }

    @Override
    public int getPraiseMeUnreadCount() {
        return support.count("SELECT COUNT(*) FROM message WHERE extendType = 22 AND isRead = 0");
    }

    @Override
    public int getIPraiseUnreadCount() {
        return support.count("SELECT COUNT(*) FROM message WHERE extendType = 21 AND isRead = 0");
    }

    @Override
    public int getUnreadCount(long userId) {
        // Counts only messages sent by the user, not messages sent to them.
        return support.count("SELECT COUNT(*) FROM message WHERE sendUserId = ? AND isRead = 0", userId);
    }

    @Override
    public LiveData<Integer> countNewMessages() {
        // Counts again after every change to the message table, so inserts and isRead updates both
        // reach observers.
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> support.count("SELECT COUNT(*) FROM message WHERE isRead = 0"));
    }

    @Override
    public void updateCallAnsweredBySendUid(long sendUserId) {
        // Marks every message from that sender as accepted, not just the latest call.
        support.execute("UPDATE message SET isAccept = 1 WHERE sendUserId = ?", sendUserId);
    }

    @Override
    public void updateCallAnsweredByChannelId(long channelId) {
        // channelId is compared with the roomId column that insert binds at index 48.
        support.execute("UPDATE message SET isAccept = 1 WHERE roomId = ?", channelId);
    }
}
