// Stand-in: androidx.room's DatabaseConfiguration under the name the code uses.
package unnamed;

import android.content.Context;

/**
 * androidx.room's DatabaseConfiguration under the name the code uses; it holds Room's.
 */
public final class DatabaseConfiguration {

    public final androidx.room.DatabaseConfiguration configuration;

    public final Context context;

    public final String name;

    public final SupportOpenHelper.Factory sqliteOpenHelperFactory;

    public DatabaseConfiguration(androidx.room.DatabaseConfiguration configuration) {
        this.configuration = configuration;
        this.context = configuration.context;
        this.name = configuration.name;
        this.sqliteOpenHelperFactory = new SupportOpenHelper.Factory(configuration.sqliteOpenHelperFactory);
    }
}
