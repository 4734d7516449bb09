package unnamed;

import com.bumptech.glide.util.Util;

/**
 * Stand-in name: Glide's Util; {@code b()} is assertBackgroundThread().
 */
public final class amw {

    private amw() {
    }

    public static void b() {
        Util.assertBackgroundThread();
    }
}
