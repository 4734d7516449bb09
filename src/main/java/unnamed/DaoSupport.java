/*
 * Runs SQL through one RoomDatabase. execute runs a write in its own transaction. list reads every
 * row through a pooled RoomSQLiteQuery and a Row mapper, and first and count build on list.
 * Arguments bind by position, starting at index 1.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the parameterised SQL of the DAOs through Room: writes inside a Room transaction, so that
 * the InvalidationTracker tells the LiveData queries about them, and reads through Room's query
 * pool.
 */
final class DaoSupport {

    /**
     * Reads one row of a cursor.
     */
    interface Row<T> {
        T read(Cursor cursor);
    }

    private final RoomDatabase db;

    DaoSupport(RoomDatabase db) {
        this.db = db;
    }

    /**
     * Runs an UPDATE or DELETE with the given values.
     */
    void execute(String sql, Object... args) {
        // The transaction begins before the statement is compiled. The finally block always ends
        // it, and it commits only if setTransactionSuccessful was reached, so a throw while
        // binding or updating rolls it back.
        db.beginTransaction();
        try (SupportSQLiteStatement stmt = db.compileStatement(sql)) {
            bind(stmt, args);
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // The IOException comes only from closing the statement; it is rethrown unchecked so
            // that callers need no try block.
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    <T> List<T> list(String sql, Row<T> row, Object... args) {
        // The pooled query is sized to the argument count and goes back to the pool in finally,
        // even if a Row mapper throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        bind(query, args);
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(row.read(cursor));
            }
            return result;
        } finally {
            query.release();
        }
    }

    <T> T first(String sql, Row<T> row, Object... args) {
        List<T> rows = list(sql, row, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    int count(String sql, Object... args) {
        // Takes column 0 of the first row, as for SELECT COUNT(*); a query that returns no rows
        // yields 0.
        Integer count = first(sql, cursor -> cursor.getInt(0), args);
        return count == null ? 0 : count;
    }

    static void bind(SupportSQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }
}
