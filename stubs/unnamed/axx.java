package unnamed;

/**
 * Stand-in name: the material library's resource class (com.google.android.material.R) under
 * its shortened name; {@code f} is its id class.
 */
public final class axx {

    private axx() {
    }

    public static final class f {
        public static final int design_bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;

        private f() {
        }
    }
}
