// Stand-in: androidx.sqlite's SupportSQLiteOpenHelper (with Configuration and Factory) under the names the code uses.
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * androidx.sqlite's SupportSQLiteOpenHelper under the name the code uses.
 */
public interface SupportOpenHelper extends SupportSQLiteOpenHelper {

    /**
     * The given open helper as a SupportOpenHelper.
     */
    static SupportOpenHelper of(SupportSQLiteOpenHelper helper) {
        if (helper instanceof SupportOpenHelper) {
            return (SupportOpenHelper) helper;
        }
        return new SupportOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return helper.getWritableDatabase();
            }

            @Override
            public SupportSQLiteDatabase getReadableDatabase() {
                return helper.getReadableDatabase();
            }

            @Override
            public String getDatabaseName() {
                return helper.getDatabaseName();
            }

            @Override
            public void setWriteAheadLoggingEnabled(boolean enabled) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }

    /**
     * SupportSQLiteOpenHelper.Configuration: the file name and the callback of an open helper.
     */
    final class OpenHelperConfiguration {

        public final SupportSQLiteOpenHelper.Configuration configuration;

        public OpenHelperConfiguration(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
            configuration = new SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false);
        }

        public static final class Builder {

            public Context context;

            public String name;

            public SupportSQLiteOpenHelper.Callback callback;

            public Builder(Context context) {
                this.context = context;
            }
        }
    }

    /**
     * SupportSQLiteOpenHelper.Factory: makes the open helper of a configuration.
     */
    final class Factory {

        private final SupportSQLiteOpenHelper.Factory factory;

        public Factory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
        }

        public SupportOpenHelper create(OpenHelperConfiguration configuration) {
            return of(factory.create(configuration.configuration));
        }
    }
}
