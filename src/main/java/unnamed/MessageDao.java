package unnamed;

import androidx.lifecycle.LiveData;

import com.core.lib.http.model.Message;

import java.util.List;

/**
 * The chat messages of the table {@code message}, keyed by {@code id}
 * ("sendUserId-recvUserId_msgId").
 */
public interface MessageDao {

    /**
     * Page {@code pageIndex} (from 1) of {@code pageSize} messages exchanged with the user, counted
     * from the newest, in the order they were sent; it updates when the table changes.
     */
    LiveData<List<Message>> loadMessages(String remoteUid, int pageIndex, int pageSize);

    List<Message> loadMessages();

    /**
     * Marks the messages from the user as read.
     */
    void setRead(String remoteUid);

    void markReadBySendUserId(String sendUserId);

    void markReadByExtendType(int extendType);

    /**
     * Marks the messages of the extend type (22 liked me, 21 I liked) as read.
     */
    void markAsRead(int masterId);

    void deleteByMsgTag(String msgTag);

    void insertMessage(Message message);

    void insertMessages(List<Message> messages);

    /**
     * Marks the message with the tag as failed (sendState 2) and keeps what is needed to resend it.
     */
    void saveFailedMessage(String msgTag, String requestJson, int resendMessageType);

    void setRefuseCallInvite(long sendUserId, String msgId);

    int getPraiseMeUnreadCount();

    int getIPraiseUnreadCount();

    int getUnreadCount(long userId);

    /**
     * The number of unread messages; it updates when the table changes.
     */
    LiveData<Integer> countNewMessages();

    void updateCallAnsweredBySendUid(long sendUserId);

    void updateCallAnsweredByChannelId(long channelId);
}
