// Stand-in: androidx.sqlite's SupportSQLiteDatabase under the name the code uses.
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * androidx.sqlite's SupportSQLiteDatabase under the name the code uses.
 */
public interface SupportDatabase extends SupportSQLiteDatabase {

    /**
     * The given database as a SupportDatabase; every call goes to it.
     */
    static SupportDatabase of(SupportSQLiteDatabase db) {
        if (db == null || db instanceof SupportDatabase) {
            return (SupportDatabase) db;
        }
        return (SupportDatabase) Proxy.newProxyInstance(SupportDatabase.class.getClassLoader(),
                new Class<?>[]{SupportDatabase.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(db, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
