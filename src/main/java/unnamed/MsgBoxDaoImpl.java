/*
 * Implements the msgBox DAO over Room. Writes go through Room's entity adapters inside a
 * transaction, or through DaoSupport with the values bound as arguments. Reads map cursor rows to
 * MsgBox through read. Insert and update share bindColumns, so both statements list the 21 columns
 * in the same order, and update adds the key as parameter 22. Paged lists come from
 * LimitOffsetDataSource and observed lists and counts from the invalidation tracker's LiveData.
 * All of them watch TABLES, so any write to msgBox invalidates them and they query again.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.core.lib.http.model.MsgBox;

import java.util.ArrayList;
import java.util.List;

/**
 * MsgBoxDao on the {@code msgBox} table of a RoomDatabase; the values go in as parameters.
 */
public class MsgBoxDaoImpl implements MsgBoxDao {

    /**
     * The tables the paged sources and LiveData observe; clear also reads message, but only msgBox
     * changes trigger a reload.
     */
    private static final String[] TABLES = {"msgBox"};

    /**
     * Needed for transactions, the entity adapters, the paged sources and the invalidation
     * tracker.
     */
    private final RoomDatabase db;

    /**
     * Runs the raw SQL with bound arguments on the same database.
     */
    private final DaoSupport support;

    /**
     * With OR REPLACE, a row that conflicts with an existing one on a key replaces it instead of
     * failing, so inserting a known user's conversation refreshes that row.
     */
    private final EntityInsertionAdapter<MsgBox> insertion;

    private final EntityDeletionOrUpdateAdapter<MsgBox> updating;

    public MsgBoxDaoImpl(RoomDatabase db) {
        this.db = db;
        this.support = new DaoSupport(db);
        this.insertion = new EntityInsertionAdapter<MsgBox>(db) {
            @Override
            protected String createQuery() {
                // The 21 placeholders match the positions bindColumns fills, in the same column
                // order.
                return "INSERT OR REPLACE INTO `msgBox` (`sendUserId`,`sendUserName`,`sendUserAccount`,`sendUserIcon`,`sendUserAge`,`sendUserHeight`,`sendUserCity`,`sendUserMarriage`,`sendUserFrom`,`sendTime`,`baseType`,`extendType`,`content`,`isOnline`,`sendUserVIP`,`recvUserVIP`,`recvUserCity`,`withdraw`,`itemType`,`count`,`isMyMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, MsgBox value) {
                bindColumns(stmt, value);
            }
        };
        this.updating = new EntityDeletionOrUpdateAdapter<MsgBox>(db) {
            @Override
            protected String createQuery() {
                // The WHERE key is placeholder 22, after the 21 SET values; sendUserId is also
                // among the SET values and is rewritten to the same value.
                return "UPDATE OR ABORT `msgBox` SET `sendUserId` = ?,`sendUserName` = ?,`sendUserAccount` = ?,`sendUserIcon` = ?,`sendUserAge` = ?,`sendUserHeight` = ?,`sendUserCity` = ?,`sendUserMarriage` = ?,`sendUserFrom` = ?,`sendTime` = ?,`baseType` = ?,`extendType` = ?,`content` = ?,`isOnline` = ?,`sendUserVIP` = ?,`recvUserVIP` = ?,`recvUserCity` = ?,`withdraw` = ?,`itemType` = ?,`count` = ?,`isMyMsg` = ? WHERE `sendUserId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, MsgBox value) {
                bindColumns(stmt, value);
                // The entity's own id is the key, so the row with that sendUserId is updated; if
                // no row has it, nothing changes.
                stmt.bindLong(22, value.getSendUserId());
            }
        };
    }

    /** Binds the 21 columns of a row, in the order of the insert and update statements. */
    private static void bindColumns(SupportSQLiteStatement stmt, MsgBox value) {
        stmt.bindLong(1, value.getSendUserId());
        // Nullable strings are bound as SQL NULL because bindString rejects null.
        if (value.getSendUserName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSendUserName());
        }
        if (value.getSendUserAccount() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSendUserAccount());
        }
        if (value.getSendUserIcon() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getSendUserIcon());
        }
        if (value.getSendUserAge() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getSendUserAge());
        }
        if (value.getSendUserHeight() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getSendUserHeight());
        }
        if (value.getSendUserCity() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getSendUserCity());
        }
        if (value.getSendUserMarriage() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getSendUserMarriage());
        }
        // Primitive fields bind directly, so these columns never receive NULL from this code.
        stmt.bindLong(9, value.getSendUserFrom());
        if (value.getSendTime() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getSendTime());
        }
        stmt.bindLong(11, value.getBaseType());
        stmt.bindLong(12, value.getExtendType());
        if (value.getContent() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getContent());
        }
        stmt.bindLong(14, value.getIsOnline());
        stmt.bindLong(15, value.getSendUserVIP());
        stmt.bindLong(16, value.getRecvUserVIP());
        if (value.getRecvUserCity() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getRecvUserCity());
        }
        stmt.bindLong(18, value.getWithdraw());
        stmt.bindLong(19, value.getItemType());
        stmt.bindLong(20, value.getCount());
        // Stored as 1 or 0; read turns any non-zero value back into true.
        stmt.bindLong(21, value.isMyMsg() ? 1 : 0);
    }

    /**
     * Finds each column by name, so it works with SELECT * whatever the column order; a missing
     * column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static MsgBox read(Cursor cursor) {
        MsgBox msgBox = new MsgBox();
        msgBox.setSendUserId(cursor.getLong(cursor.getColumnIndexOrThrow("sendUserId")));
        msgBox.setSendUserName(cursor.getString(cursor.getColumnIndexOrThrow("sendUserName")));
        msgBox.setSendUserAccount(cursor.getString(cursor.getColumnIndexOrThrow("sendUserAccount")));
        msgBox.setSendUserIcon(cursor.getString(cursor.getColumnIndexOrThrow("sendUserIcon")));
        msgBox.setSendUserAge(cursor.getString(cursor.getColumnIndexOrThrow("sendUserAge")));
        msgBox.setSendUserHeight(cursor.getString(cursor.getColumnIndexOrThrow("sendUserHeight")));
        msgBox.setSendUserCity(cursor.getString(cursor.getColumnIndexOrThrow("sendUserCity")));
        msgBox.setSendUserMarriage(cursor.getString(cursor.getColumnIndexOrThrow("sendUserMarriage")));
        msgBox.setSendUserFrom(cursor.getInt(cursor.getColumnIndexOrThrow("sendUserFrom")));
        msgBox.setSendTime(cursor.getString(cursor.getColumnIndexOrThrow("sendTime")));
        msgBox.setBaseType(cursor.getInt(cursor.getColumnIndexOrThrow("baseType")));
        msgBox.setExtendType(cursor.getInt(cursor.getColumnIndexOrThrow("extendType")));
        msgBox.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        msgBox.setIsOnline(cursor.getInt(cursor.getColumnIndexOrThrow("isOnline")));
        msgBox.setSendUserVIP(cursor.getInt(cursor.getColumnIndexOrThrow("sendUserVIP")));
        msgBox.setRecvUserVIP(cursor.getInt(cursor.getColumnIndexOrThrow("recvUserVIP")));
        msgBox.setRecvUserCity(cursor.getString(cursor.getColumnIndexOrThrow("recvUserCity")));
        msgBox.setWithdraw(cursor.getInt(cursor.getColumnIndexOrThrow("withdraw")));
        msgBox.setItemType(cursor.getInt(cursor.getColumnIndexOrThrow("itemType")));
        msgBox.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));
        msgBox.setMyMsg(cursor.getInt(cursor.getColumnIndexOrThrow("isMyMsg")) != 0);
        return msgBox;
    }

    /**
     * Reads from the cursor's current position to its end and leaves closing it to the caller;
     * getCount only presizes the list.
     */
    private static List<MsgBox> readAll(Cursor cursor) {
        List<MsgBox> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            rows.add(read(cursor));
        }
        return rows;
    }

    /**
     * Each create() builds a new source on the same query, because paging asks for a fresh one
     * after an invalidation. The args bind to the query's ? marks, and false means the page
     * queries do not run in a transaction.
     */
    private DataSource.Factory<Integer, MsgBox> pages(String sql, Object... args) {
        return new DataSource.Factory<Integer, MsgBox>() {
            @Override
            public LimitOffsetDataSource<MsgBox> create() {
                return new LimitOffsetDataSource<MsgBox>(db, new SimpleSQLiteQuery(sql, args), false, TABLES) {
                    @Override
                    protected List<MsgBox> convertRows(Cursor cursor) {
                        // Receives the cursor of one page, limited and offset by the source.
                        return readAll(cursor);
                    }
                };
            }
        };
    }

    /**
     * Each invalidation reruns the callable, which maps column 0 of every row to a Long; with no
     * matching rows the list is empty.
     */
    private LiveData<List<Long>> ids(String sql) {
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> support.list(sql, cursor -> cursor.getLong(0)));
    }

    @Override
    public void setRead(long sendUserId) {
        support.execute("UPDATE msgBox SET count = 0 WHERE sendUserId = ?", sendUserId);
    }

    @Override
    public void updateOnlineState(long userId, int isOnline) {
        // Arguments follow the placeholder order: the new state first, then the user.
        support.execute("UPDATE msgBox SET isOnline = ? WHERE sendUserId = ?", isOnline, userId);
    }

    @Override
    public void insertMsgBox(MsgBox msgBox) {
        // Without setTransactionSuccessful, endTransaction rolls back, so if insert throws, the
        // table stays unchanged.
        db.beginTransaction();
        try {
            insertion.insert(msgBox);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertMsgBoxes(List<MsgBox> msgBoxes) {
        db.beginTransaction();
        try {
            // The whole list shares one transaction: if any row fails, none is kept, and an empty
            // list writes nothing.
            insertion.insert(msgBoxes);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, MsgBox> getLikeMeDataSource() {
        // 22 binds to the extendType placeholder.
        return pages("SELECT * FROM msgBox WHERE extendType = ? ORDER BY sendTime DESC", 22);
    }

    @Override
    public DataSource.Factory<Integer, MsgBox> getILikeDataSource() {
        return pages("SELECT * FROM msgBox WHERE extendType = ? ORDER BY sendTime DESC", 21);
    }

    @Override
    public LiveData<List<Long>> getLikeMeUserIds() {
        return ids("SELECT sendUserId FROM msgBox WHERE extendType = 22");
    }

    @Override
    public LiveData<List<Long>> getILikeUserIds() {
        return ids("SELECT sendUserId FROM msgBox WHERE extendType = 21");
    }

    @Override
    public LiveData<List<Long>> getUnreadLikeMeIds() {
        // count > 0 selects rows with unread messages; markAsRead(22) sets those counts to 0 and
        // so empties this list.
        return ids("SELECT sendUserId FROM msgBox WHERE extendType = 22 AND count > 0");
    }

    @Override
    public MsgBox getMsgBox(int type) {
        // type is matched against sendUserId, because the summary rows use the ids 1 and 2; for
        // example, getMsgBox(2) reads the row whose sendUserId is 2.
        return support.first("SELECT * FROM msgBox WHERE sendUserId = ?", MsgBoxDaoImpl::read, type);
    }

    @Override
    public MsgBox get(long sendUserId) {
        return support.first("SELECT * FROM msgBox WHERE sendUserId = ?", MsgBoxDaoImpl::read, sendUserId);
    }

    @Override
    public void update(MsgBox msgBox) {
        db.beginTransaction();
        try {
            // handle binds the entity and runs the update by its sendUserId, inside the
            // transaction.
            updating.handle(msgBox);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(long sendUserId) {
        support.execute("DELETE FROM msgBox WHERE sendUserId = ?", sendUserId);
    }

    @Override
    public void markAsRead(int masterId) {
        // The argument is matched against extendType, not against an id: markAsRead(22) clears the
        // count of every liked-me row at once.
        support.execute("UPDATE msgBox SET count = 0 WHERE extendType = ?", masterId);
    }

    @Override
    public void markRead(long sendUserId) {
        support.execute("UPDATE msgBox SET count = 0 WHERE sendUserId = ?", sendUserId);
    }

    /**
     * Unqualified columns in the subquery resolve to message where it has them. A msgBox row
     * survives if some unread message has the row's user as sender or receiver, or the row is
     * summary row 1 and the unread message has extendType 22, or row 2 and extendType 21. The
     * arguments bind in that order: 1, 22, 2, 21. Every other row is deleted, including the like
     * rows of users with no unread messages.
     */
    @Override
    public void clear() {
        // keeps each conversation with a message the tab badge counts (unread either way), and 赞我的 (1) / 我赞的 (2) with an unread like
        support.execute("DELETE FROM msgBox WHERE NOT EXISTS (SELECT 1 FROM message WHERE isRead = 0 AND (msgBox.sendUserId IN (sendUserId, recvUserId)"
                + " OR msgBox.sendUserId = ? AND extendType = ? OR msgBox.sendUserId = ? AND extendType = ?))", 1, 22, 2, 21);
    }

    @Override
    public LiveData<Integer> getLikeCount() {
        // Counts the same rows that getLikeMeUserIds lists; COUNT(*) gives 0 on an empty table, so
        // the value is never null.
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> support.count("SELECT COUNT(*) FROM msgBox WHERE extendType = 22"));
    }

    @Override
    public LiveData<List<MsgBox>> loadMsgBoxes() {
        // 21 and 22 bind to the NOT IN placeholders, so the summary rows 1 and 2 and the per-user
        // conversation rows remain.
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> support.list("SELECT * FROM msgBox WHERE extendType NOT IN (?, ?) ORDER BY sendTime DESC",
                        MsgBoxDaoImpl::read, 21, 22));
    }
}
