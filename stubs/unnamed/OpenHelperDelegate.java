// Stand-in: androidx.room's RoomOpenHelper (with its Delegate) under the names the code uses.
package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.room's RoomOpenHelper under the name the code uses: it creates the tables, checks the
 * schema and the identity hash, and tells the database when it is open.
 */
public class OpenHelperDelegate extends RoomOpenHelper {

    public OpenHelperDelegate(DatabaseConfiguration configuration, OpenHelperCallback callback,
                              String identityHash, String legacyHash) {
        super(configuration.configuration, callback, identityHash, legacyHash);
    }

    /**
     * RoomOpenHelper.Delegate, with the database given as a SupportDatabase.
     */
    public abstract static class OpenHelperCallback extends RoomOpenHelper.Delegate {

        /**
         * The schema version of the database file.
         */
        public static final int VERSION = 1;

        public OpenHelperCallback() {
            super(VERSION);
        }

        public abstract void createAllTables(SupportDatabase db);

        public abstract void dropAllTables(SupportDatabase db);

        public abstract void onPreMigrate();

        public abstract void onOpen(SupportDatabase db);

        public abstract void validateMigration(SupportDatabase db);

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            createAllTables(SupportDatabase.of(db));
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            dropAllTables(SupportDatabase.of(db));
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            onOpen(SupportDatabase.of(db));
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            onPreMigrate();
        }

        @Override
        protected void validateMigration(SupportSQLiteDatabase db) {
            validateMigration(SupportDatabase.of(db));
        }
    }
}
