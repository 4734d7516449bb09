// Stand-in: AndroidX's androidx.core.graphics.drawable.DrawableCompat under the name the code uses.
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * AndroidX DrawableCompat under the name the code uses; each call hands on to it.
 */
public final class DrawableCompat {

    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }

    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
