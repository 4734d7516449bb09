package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in name: androidx ContextCompat under its shortened name; {@code a(context, id)} is
 * getDrawable.
 */
public class fp extends ContextCompat {

    protected fp() {
    }

    public static Drawable a(Context context, int id) {
        return getDrawable(context, id);
    }
}
