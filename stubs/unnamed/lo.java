package unnamed;

/**
 * Stand-in name: the recyclerview library's resource class (androidx.recyclerview.R) under its
 * shortened name; {@code a} is its dimen class.
 */
public final class lo {

    private lo() {
    }

    public static final class a {
        public static final int item_touch_helper_swipe_escape_velocity = androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity;
        public static final int item_touch_helper_swipe_escape_max_velocity = androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity;

        private a() {
        }
    }
}
