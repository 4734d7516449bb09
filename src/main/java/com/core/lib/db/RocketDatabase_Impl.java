/*
 * Sets up the SQLite storage behind RocketDatabase: two tables, `message` and `msgBox`, with their
 * indices, a schema check, change tracking, bulk clearing and access objects. createOpenHelper
 * wraps an anonymous callback in an OpenHelperDelegate and passes it, through a configuration
 * builder, to the factory held by the DatabaseConfiguration. The callback's methods create or drop
 * the tables and check the schema against a hard-coded description. On open, it stores the
 * database in the inherited mDatabase field and starts invalidation tracking before notifying
 * registered callbacks. The table names recur in create, drop, validate, tracker and clear, so a
 * schema change must be made in each place, and each DAO getter builds one instance per database
 * object on first use.
 */
package com.core.lib.db;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.DatabaseConfiguration;
import unnamed.MessageDao;
import unnamed.MessageDaoImpl;
import unnamed.MsgBoxDao;
import unnamed.MsgBoxDaoImpl;
import unnamed.OpenHelperDelegate;
import unnamed.SupportOpenHelper;

public final class RocketDatabase_Impl extends RocketDatabase {
    /**
     * Written once under the lock in messageDao and read without the lock on the fast path;
     * volatile makes a fully built MessageDaoImpl visible to threads that skip the lock.
     */
    private volatile MessageDao _messageDao;

    /**
     * Uses the same lazily set, volatile pattern as _messageDao, serving msgBoxDao.
     */
    private volatile MsgBoxDao _msgBoxDao;

    /**
     * The anonymous callback, passed to OpenHelperDelegate along with two hash strings, holds all
     * the schema work; the helper configuration built afterwards carries only the context, the
     * database name and that delegate.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final OpenHelperDelegate _openHelper = new OpenHelperDelegate(configuration, new OpenHelperDelegate.OpenHelperCallback() {
            // Creates both entity tables, their indices and the master table, then stores an
            // identity hash there; the same hash string is the first hash argument given to
            // OpenHelperDelegate below.
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Each NOT NULL here matches a true notNull flag in validateMigration, and `id` is
                // the only primary key column. Editing a column here means editing its Column
                // entry there too, or validateMigration throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `msgId` TEXT, `sendUserId` INTEGER NOT NULL, `sendUserName` TEXT, `sendUserAccount` TEXT, `sendUserIcon` TEXT, `sendUserAge` TEXT, `sendUserHeight` TEXT, `sendUserCity` TEXT, `sendUserMarriage` TEXT, `sendUserFrom` INTEGER NOT NULL, `sendTime` TEXT, `recvUserId` INTEGER NOT NULL, `recvUserName` TEXT, `recvUserAccount` TEXT, `recvUserIcon` TEXT, `recvUserAge` TEXT, `recvUserFrom` INTEGER NOT NULL, `baseType` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `content` TEXT, `qaContent` TEXT, `url` TEXT, `audioSeconds` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `giftId` TEXT, `visible` INTEGER NOT NULL, `notice` INTEGER NOT NULL, `hostCallTag` INTEGER NOT NULL, `thumbnail` TEXT, `withdraw` INTEGER NOT NULL, `isUrl` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `sendUserVIP` INTEGER NOT NULL, `recvUserVIP` INTEGER NOT NULL, `recvUserCity` TEXT, `dynamicType` INTEGER NOT NULL, `dynamicImgNum` INTEGER NOT NULL, `dynamicAddTime` INTEGER NOT NULL, `isForceMsg` INTEGER NOT NULL, `msgTag` TEXT, `sendState` INTEGER NOT NULL, `requestJson` TEXT, `resendMessageType` INTEGER NOT NULL, `isAccept` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, `isRefuseInvite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Non-unique index on (sendUserId, recvUserId); SQLite can use it for filters on
                // sendUserId alone or on both, but not on recvUserId alone.
                _db.execSQL("CREATE  INDEX `index_message_sendUserId_recvUserId` ON `message` (`sendUserId`, `recvUserId`)");
                // With sendUserId as the primary key, msgBox holds at most one row per sender, and
                // a second row with the same sendUserId conflicts with the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `msgBox` (`sendUserId` INTEGER NOT NULL, `sendUserName` TEXT, `sendUserAccount` TEXT, `sendUserIcon` TEXT, `sendUserAge` TEXT, `sendUserHeight` TEXT, `sendUserCity` TEXT, `sendUserMarriage` TEXT, `sendUserFrom` INTEGER NOT NULL, `sendTime` TEXT, `baseType` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `content` TEXT, `isOnline` INTEGER NOT NULL, `sendUserVIP` INTEGER NOT NULL, `recvUserVIP` INTEGER NOT NULL, `recvUserCity` TEXT, `withdraw` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isMyMsg` INTEGER NOT NULL, PRIMARY KEY(`sendUserId`))");
                // Declared again as a TableInfo.Index in validateMigration with the same name,
                // uniqueness and column, so the two must stay in step.
                _db.execSQL("CREATE  INDEX `index_msgBox_sendUserId` ON `msgBox` (`sendUserId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites any earlier row with this id, so running it again
                // still leaves a single row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8581a96c7799b1549b2460c644793dd1\")");
            }

            // Removes only the two entity tables; room_master_table and its hash row stay in
            // place.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `msgBox`");
            }

            @Override
            public final void onPreMigrate() {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i);
                    }
                }
            }

            // mDatabase is assigned and the invalidation tracker is initialised before the loop,
            // so by the time each registered callback's onOpen runs, both steps have already
            // happened.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Checks table by table that the on-disk schema matches what the entities expect. For
            // each table it builds an expected TableInfo from hard-coded columns, no foreign keys
            // and one index, then reads the actual one with TableInfo.read and throws
            // IllegalStateException if they differ. message is checked first, so a mismatch there
            // stops the check before msgBox is read.
            @Override
            public final void validateMigration(SupportSQLiteDatabase _db) {
                // 49 is the number of columns put below; it only sets the map's initial size and
                // does not limit it.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(49);
                // The arguments are name, declared type, notNull and position in the primary key.
                // id has position 1, making it the sole key column, and every other column uses 0.
                _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsMessage.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0));
                _columnsMessage.put("sendUserId", new TableInfo.Column("sendUserId", "INTEGER", true, 0));
                _columnsMessage.put("sendUserName", new TableInfo.Column("sendUserName", "TEXT", false, 0));
                _columnsMessage.put("sendUserAccount", new TableInfo.Column("sendUserAccount", "TEXT", false, 0));
                _columnsMessage.put("sendUserIcon", new TableInfo.Column("sendUserIcon", "TEXT", false, 0));
                _columnsMessage.put("sendUserAge", new TableInfo.Column("sendUserAge", "TEXT", false, 0));
                _columnsMessage.put("sendUserHeight", new TableInfo.Column("sendUserHeight", "TEXT", false, 0));
                _columnsMessage.put("sendUserCity", new TableInfo.Column("sendUserCity", "TEXT", false, 0));
                _columnsMessage.put("sendUserMarriage", new TableInfo.Column("sendUserMarriage", "TEXT", false, 0));
                _columnsMessage.put("sendUserFrom", new TableInfo.Column("sendUserFrom", "INTEGER", true, 0));
                _columnsMessage.put("sendTime", new TableInfo.Column("sendTime", "TEXT", false, 0));
                _columnsMessage.put("recvUserId", new TableInfo.Column("recvUserId", "INTEGER", true, 0));
                _columnsMessage.put("recvUserName", new TableInfo.Column("recvUserName", "TEXT", false, 0));
                _columnsMessage.put("recvUserAccount", new TableInfo.Column("recvUserAccount", "TEXT", false, 0));
                _columnsMessage.put("recvUserIcon", new TableInfo.Column("recvUserIcon", "TEXT", false, 0));
                _columnsMessage.put("recvUserAge", new TableInfo.Column("recvUserAge", "TEXT", false, 0));
                _columnsMessage.put("recvUserFrom", new TableInfo.Column("recvUserFrom", "INTEGER", true, 0));
                _columnsMessage.put("baseType", new TableInfo.Column("baseType", "INTEGER", true, 0));
                _columnsMessage.put("extendType", new TableInfo.Column("extendType", "INTEGER", true, 0));
                _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsMessage.put("qaContent", new TableInfo.Column("qaContent", "TEXT", false, 0));
                _columnsMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsMessage.put("audioSeconds", new TableInfo.Column("audioSeconds", "INTEGER", true, 0));
                _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsMessage.put("giftId", new TableInfo.Column("giftId", "TEXT", false, 0));
                _columnsMessage.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0));
                _columnsMessage.put("notice", new TableInfo.Column("notice", "INTEGER", true, 0));
                _columnsMessage.put("hostCallTag", new TableInfo.Column("hostCallTag", "INTEGER", true, 0));
                _columnsMessage.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                _columnsMessage.put("withdraw", new TableInfo.Column("withdraw", "INTEGER", true, 0));
                _columnsMessage.put("isUrl", new TableInfo.Column("isUrl", "INTEGER", true, 0));
                _columnsMessage.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
                _columnsMessage.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0));
                _columnsMessage.put("sendUserVIP", new TableInfo.Column("sendUserVIP", "INTEGER", true, 0));
                _columnsMessage.put("recvUserVIP", new TableInfo.Column("recvUserVIP", "INTEGER", true, 0));
                _columnsMessage.put("recvUserCity", new TableInfo.Column("recvUserCity", "TEXT", false, 0));
                _columnsMessage.put("dynamicType", new TableInfo.Column("dynamicType", "INTEGER", true, 0));
                _columnsMessage.put("dynamicImgNum", new TableInfo.Column("dynamicImgNum", "INTEGER", true, 0));
                _columnsMessage.put("dynamicAddTime", new TableInfo.Column("dynamicAddTime", "INTEGER", true, 0));
                _columnsMessage.put("isForceMsg", new TableInfo.Column("isForceMsg", "INTEGER", true, 0));
                _columnsMessage.put("msgTag", new TableInfo.Column("msgTag", "TEXT", false, 0));
                _columnsMessage.put("sendState", new TableInfo.Column("sendState", "INTEGER", true, 0));
                _columnsMessage.put("requestJson", new TableInfo.Column("requestJson", "TEXT", false, 0));
                _columnsMessage.put("resendMessageType", new TableInfo.Column("resendMessageType", "INTEGER", true, 0));
                _columnsMessage.put("isAccept", new TableInfo.Column("isAccept", "INTEGER", true, 0));
                _columnsMessage.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 0));
                _columnsMessage.put("isRefuseInvite", new TableInfo.Column("isRefuseInvite", "INTEGER", true, 0));
                // The set is empty because the expected schema has no foreign keys, so a foreign
                // key found on the table makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
                // false marks the index as non-unique, and the column order matches the CREATE
                // INDEX statement in createAllTables.
                _indicesMessage.add(new TableInfo.Index("index_message_sendUserId_recvUserId", false, Arrays.asList("sendUserId", "recvUserId")));
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                // Any difference TableInfo.equals detects between the expected and the found
                // description makes this throw. The exception text carries both descriptions, so
                // the mismatch can be read off directly.
                if (! _infoMessage.equals(_existingMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle message(com.core.lib.http.model.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // msgBox expects 21 columns, and sendUserId, at position 1, is its only primary
                // key column.
                final HashMap<String, TableInfo.Column> _columnsMsgBox = new HashMap<String, TableInfo.Column>(21);
                _columnsMsgBox.put("sendUserId", new TableInfo.Column("sendUserId", "INTEGER", true, 1));
                _columnsMsgBox.put("sendUserName", new TableInfo.Column("sendUserName", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserAccount", new TableInfo.Column("sendUserAccount", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserIcon", new TableInfo.Column("sendUserIcon", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserAge", new TableInfo.Column("sendUserAge", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserHeight", new TableInfo.Column("sendUserHeight", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserCity", new TableInfo.Column("sendUserCity", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserMarriage", new TableInfo.Column("sendUserMarriage", "TEXT", false, 0));
                _columnsMsgBox.put("sendUserFrom", new TableInfo.Column("sendUserFrom", "INTEGER", true, 0));
                _columnsMsgBox.put("sendTime", new TableInfo.Column("sendTime", "TEXT", false, 0));
                _columnsMsgBox.put("baseType", new TableInfo.Column("baseType", "INTEGER", true, 0));
                _columnsMsgBox.put("extendType", new TableInfo.Column("extendType", "INTEGER", true, 0));
                _columnsMsgBox.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsMsgBox.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0));
                _columnsMsgBox.put("sendUserVIP", new TableInfo.Column("sendUserVIP", "INTEGER", true, 0));
                _columnsMsgBox.put("recvUserVIP", new TableInfo.Column("recvUserVIP", "INTEGER", true, 0));
                _columnsMsgBox.put("recvUserCity", new TableInfo.Column("recvUserCity", "TEXT", false, 0));
                _columnsMsgBox.put("withdraw", new TableInfo.Column("withdraw", "INTEGER", true, 0));
                _columnsMsgBox.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
                _columnsMsgBox.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                _columnsMsgBox.put("isMyMsg", new TableInfo.Column("isMyMsg", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMsgBox = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMsgBox = new HashSet<TableInfo.Index>(1);
                // The expected non-unique index on sendUserId mirrors the CREATE INDEX in
                // createAllTables.
                _indicesMsgBox.add(new TableInfo.Index("index_msgBox_sendUserId", false, Arrays.asList("sendUserId")));
                final TableInfo _infoMsgBox = new TableInfo("msgBox", _columnsMsgBox, _foreignKeysMsgBox, _indicesMsgBox);
                final TableInfo _existingMsgBox = TableInfo.read(_db, "msgBox");
                // This is the same check as for message and is reached only when message passed.
                if (! _infoMsgBox.equals(_existingMsgBox)) {
                    throw new IllegalStateException("Migration didn't properly handle msgBox(com.core.lib.http.model.MsgBox).\n"
                            + " Expected:\n" + _infoMsgBox + "\n"
                            + " Found:\n" + _existingMsgBox);
                }
            }
        }, "8581a96c7799b1549b2460c644793dd1", "3a89b542509565dd4b7e3c3af3dc8398");
        // Only the context, the name and the delegate are taken from the DatabaseConfiguration
        // here; how the file is actually opened is left to sqliteOpenHelperFactory.
        final Context _context = configuration.context;
        final SupportOpenHelper.OpenHelperConfiguration.Builder _builder = new SupportOpenHelper.OpenHelperConfiguration.Builder(_context);
        _builder.name = configuration.name;
        _builder.callback = _openHelper;
        if (_builder.callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        // Throws if configuration.context was null, before any helper is built.
        if (_builder.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportOpenHelper.OpenHelperConfiguration _sqliteConfig = new SupportOpenHelper.OpenHelperConfiguration(_builder.context, _builder.name, _builder.callback);
        // The factory chooses the SupportSQLiteOpenHelper implementation, and this method returns
        // it unchanged.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Tracks changes to the two entity tables by name; a new table must be listed here too, or
     * observers will not be told about writes to it.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "message","msgBox");
    }

    /**
     * Empties both tables in one transaction. If either DELETE throws, setTransactionSuccessful is
     * skipped and endTransaction ends without committing, so neither table is emptied. The finally
     * block then runs the checkpoint, and possibly VACUUM, whether or not the deletes succeeded.
     */
    @Override
    public final void clearAllTables() {
        // Runs before the writable database is fetched, so its check happens before any database
        // work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `msgBox`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies write-ahead log contents into the main database file; the
            // cursor is closed at once because only that side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when no transaction is open and write-ahead logging is off, to
            // shrink the file after the deletes.
            if (!_db.inTransaction() && !_db.isWriteAheadLoggingEnabled()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation: the unsynchronized read returns the cached DAO once it is set,
     * and the second null check inside synchronized(this) stops two racing threads from each
     * building one. Example: threads A and B both see null at the first check; A takes the lock
     * and creates the instance; B then gets the lock, sees it non-null and returns A's object.
     */
    @Override
    public final MessageDao messageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }

    /**
     * Uses the same pattern as messageDao, with its own field but the same lock on this, so the
     * two getters never run their creation blocks at the same time.
     */
    @Override
    public final MsgBoxDao msgBoxDao() {
        if (_msgBoxDao != null) {
            return _msgBoxDao;
        } else {
            synchronized(this) {
                if(_msgBoxDao == null) {
                    _msgBoxDao = new MsgBoxDaoImpl(this);
                }
                return _msgBoxDao;
            }
        }
    }
}
