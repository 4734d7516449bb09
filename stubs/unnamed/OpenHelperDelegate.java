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
     * RoomOpenHelper.Delegate of schema version {@link #VERSION}, with nothing to do in onCreate and
     * an onPreMigrate that is not given the database.
     */
    public abstract static class OpenHelperCallback extends RoomOpenHelper.Delegate {

        /**
         * The schema version of the database file.
         */
        public static final int VERSION = 1;

        public OpenHelperCallback() {
            super(VERSION);
        }

        public abstract void onPreMigrate();

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            onPreMigrate();
        }
    }
}
