package unnamed;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Stand-in name: ShortcutBadger under its shortened name. {@code a(context, count)} is
 * applyCount and {@code a(context)} removeCount; both report whether the launcher took it.
 */
public final class bys {

    private bys() {
    }

    public static boolean a(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    public static boolean a(Context context) {
        return ShortcutBadger.removeCount(context);
    }
}
