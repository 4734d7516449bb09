// Stand-in: androidx.room's RoomDatabase (with its Builder) under the names the code uses.
package unnamed;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * androidx.room's RoomDatabase under the name the code uses. A subclass makes its open helper from
 * a {@link DatabaseConfiguration}; the Builder makes the database through Room, which creates the
 * subclass named {@code <class>_Impl}.
 */
public abstract class DatabaseBase extends RoomDatabase {

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        return createOpenHelper(new DatabaseConfiguration(configuration));
    }

    /**
     * Builds a database stored in the file {@code name}. Without {@link #requireMigration}, a
     * file of another schema version is emptied and made anew. The DAOs may be called on any
     * thread, the main thread included, as the app does.
     */
    public static class Builder<T extends DatabaseBase> {

        private final RoomDatabase.Builder<T> builder;

        public boolean requireMigration = true;

        public Builder(Application context, Class<T> klass, String name) {
            builder = Room.databaseBuilder(context, klass, name);
        }

        public T build() {
            if (!requireMigration) {
                builder.fallbackToDestructiveMigration();
            }
            return builder.allowMainThreadQueries().build();
        }
    }
}
