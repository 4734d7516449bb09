// Stand-in: Butterknife's butterknife.internal.Utils under the name some view bindings use.
package unnamed;

import android.view.View;

/**
 * Butterknife's view-binding helper under the name some generated bindings use; it hands on to
 * butterknife.internal.Utils.
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
