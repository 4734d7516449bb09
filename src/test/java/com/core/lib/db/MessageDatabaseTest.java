/*
 * Stores a signed-in user id, waits for the application's message database, and keeps its LiveData
 * queries observed for the whole test so each later write shows up in the captured values.
 * Messages are saved through both updateMessage overloads: a batch of received ones and a single
 * sent one. They are then read back as chat pages, per-user conversation boxes, an unread count
 * that drops when a sender's messages are marked read, and a paged list of likers that grows when
 * a like arrives.
 */
package com.core.lib.db;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.base.lib.util.PreferencesTools;
import com.core.lib.AppTestBase;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.MsgBox;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/**
 * The signed-in user's message database as the app opens it, filled the way received messages (polling) and sent
 * ones are saved, and read the way the chat, the conversation list and the unread badge read it.
 */
public class MessageDatabaseTest extends AppTestBase {
    /**
     * The signed-in user's id, stored as currentUserId and used as the receiver of incoming
     * messages and the sender of the outgoing one.
     */
    private static final long ME = 500;

    private static Message message(long from, long to, String msgId, String time, String content) {
        Message m = new Message();
        m.setSendUserId(from);
        m.setRecvUserId(to);
        m.setMsgId(msgId);
        m.setSendTime(time);
        m.setContent(content);
        m.setBaseType(1);
        return m;
    }

    /**
     * observeForever needs no lifecycle owner, so the query stays active after this returns and
     * the reference holds its latest emitted value; the observer is never removed.
     */
    private static <T> AtomicReference<T> watch(LiveData<T> data) {
        AtomicReference<T> last = new AtomicReference<>();
        data.observeForever(last::set);
        return last;
    }

    private static List<String> contents(List<Message> page) {
        return page.stream().map(Message::getContent).collect(Collectors.toList());
    }

    @Test
    public void savedMessagesAreReadBackPagedAndTheListsFollowChanges() {
        PreferencesTools.getInstance().putLong("currentUserId", ME);
        until(() -> MyApplication.getInstance().getDatabase() != null);
        RocketDatabase db = MyApplication.getInstance().getDatabase();
        AtomicReference<Integer> unread = watch(db.messageDao().countNewMessages());
        AtomicReference<List<MsgBox>> boxes = watch(db.msgBoxDao().loadMsgBoxes());

        db.updateMessage(new ArrayList<>(Arrays.asList(
                message(10001, ME, "1", "2026-12-01 10:00:00", "早"),
                message(10004, ME, "2", "2026-12-01 10:05:00", "在吗"),
                message(10001, ME, "3", "2026-12-01 10:10:00", "吃了吗"))));
        db.updateMessage(message(ME, 10001, "4", "2026-12-01 10:20:00", "吃了"), true);

        AtomicReference<List<Message>> latest = watch(db.messageDao().loadMessages("10001", 1, 2));
        AtomicReference<List<Message>> earlier = watch(db.messageDao().loadMessages("10001", 2, 2));
        // The queries emit asynchronously, so all four values are awaited before anything is
        // asserted.
        until(() -> latest.get() != null && earlier.get() != null && boxes.get() != null && boxes.get().size() == 2);
        // 10001's thread holds 早 at 10:00, 吃了吗 at 10:10 and the sent 吃了 at 10:20; page 1 of size 2
        // holds the newest two, oldest first, and page 2 holds the remaining 早.
        assertEquals(Arrays.asList("吃了吗", "吃了"), contents(latest.get()));
        assertEquals(Arrays.asList("早"), contents(earlier.get()));
        // One box per other user, most recent first: 10001's last message at 10:20 beats 10004's
        // at 10:05, and that box shows the sent 吃了 while keeping 10001 as its sender id.
        assertEquals(Arrays.asList(10001L, 10004L),
                boxes.get().stream().map(MsgBox::getSendUserId).collect(Collectors.toList()));
        assertEquals("吃了", boxes.get().get(0).getContent());
        // Only the three received messages count; the one saved with the flag true does not.
        assertEquals(Integer.valueOf(3), unread.get());

        db.messageDao().setRead("10001");
        until(() -> unread.get() == 1);
        assertEquals(1, db.messageDao().getUnreadCount(10004));

        // the "liked me" screen pages the likers' rows as they come in
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build();
        AtomicReference<PagedList<MsgBox>> likedMe = watch(
                new LivePagedListBuilder<Integer, MsgBox>(db.msgBoxDao().getLikeMeDataSource(), config).build());
        until(() -> likedMe.get() != null);
        // With placeholders off, size counts only loaded rows, so the list starts at 0 and reaches
        // 1 once the message with extend type 22 is saved.
        assertEquals(0, likedMe.get().size());
        Message like = message(10002, ME, "5", "2026-12-01 10:30:00", "喜欢了你");
        like.setExtendType(22);
        db.updateMessage(new ArrayList<>(Arrays.asList(like)));
        until(() -> likedMe.get().size() == 1);
        assertEquals(10002L, likedMe.get().get(0).getSendUserId());
    }
}
