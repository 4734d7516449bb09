// Stand-in: androidx.sqlite's SupportSQLiteOpenHelper.Configuration and Factory under the names the code uses.
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * androidx.sqlite's SupportSQLiteOpenHelper under the name the code uses; only its Configuration
 * (with a Builder whose fields the code sets and reads) and its Factory are named.
 */
public final class SupportOpenHelper {

    private SupportOpenHelper() {
    }

    /**
     * SupportSQLiteOpenHelper.Configuration: the file name and the callback of an open helper.
     */
    public static final class OpenHelperConfiguration {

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
    public static final class Factory {

        private final SupportSQLiteOpenHelper.Factory factory;

        public Factory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
        }

        public SupportSQLiteOpenHelper create(OpenHelperConfiguration configuration) {
            return factory.create(configuration.configuration);
        }
    }
}
