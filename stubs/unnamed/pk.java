package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Stand-in name: ButterKnife's view-binding helpers (butterknife.internal.Utils) under the
 * shortened names the generated bindings call: {@code a(view, id, what)} findRequiredView,
 * {@code a(view, id, what, cls)} findRequiredViewAsType, {@code b(view, id, what, cls)} castView.
 */
public final class pk {

    private pk() {
    }

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T b(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
