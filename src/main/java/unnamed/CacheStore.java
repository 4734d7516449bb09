package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's object cache on disk: one file per key in the cache directory, holding a serialized
 * object. ObjectCache, CacheHelper, CacheManager and ConfigStore are the same store under the
 * names their callers use.
 */
public class CacheStore {

    private static volatile CacheStore instance;

    private final File dir;

    protected CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static CacheStore from(Context context) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(new File(context.getApplicationContext().getCacheDir(), "object_cache"));
                }
            }
        }
        return instance;
    }

    /** The file that holds this key's value. */
    public File file(String key) {
        return new File(dir, key);
    }

    /** Stores the value under the key, replacing any earlier one. */
    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** @return the value stored under the key, or null when there is none or it cannot be read */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
