package unnamed;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.core.lib.http.model.MsgBox;

import java.util.List;

/**
 * The conversation list of the table {@code msgBox}: one row per user ({@code sendUserId}), plus
 * the summary rows 1 (liked me), 2 (I liked) and 3 (saw me).
 */
public interface MsgBoxDao {

    /**
     * Clears the unread count of the user's row.
     */
    void setRead(long sendUserId);

    void updateOnlineState(long userId, int isOnline);

    void insertMsgBox(MsgBox msgBox);

    void insertMsgBoxes(List<MsgBox> msgBoxes);

    /**
     * The rows of users who liked me (extendType 22), newest first.
     */
    DataSource.Factory<Integer, MsgBox> getLikeMeDataSource();

    /**
     * The rows of users I liked (extendType 21), newest first.
     */
    DataSource.Factory<Integer, MsgBox> getILikeDataSource();

    LiveData<List<Long>> getLikeMeUserIds();

    LiveData<List<Long>> getILikeUserIds();

    /**
     * The users who liked me and whose rows have unread messages.
     */
    LiveData<List<Long>> getUnreadLikeMeIds();

    /**
     * The summary row of the type (1 liked me, 2 I liked).
     */
    MsgBox getMsgBox(int type);

    MsgBox get(long sendUserId);

    void update(MsgBox msgBox);

    void delete(long sendUserId);

    /**
     * Clears the unread counts of the rows of the extend type (22 liked me, 21 I liked).
     */
    void markAsRead(int masterId);

    void markRead(long sendUserId);

    void clear();

    /**
     * The number of users who liked me; it updates when the table changes.
     */
    LiveData<Integer> getLikeCount();

    /**
     * The conversation list: every row but those of single likes (extendType 21/22, shown through
     * the summary rows 1 and 2), newest first; it updates when the table changes.
     */
    LiveData<List<MsgBox>> loadMsgBoxes();
}
