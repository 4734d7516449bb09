package unnamed;

/**
 * The base screen under the name of the screens that ask for permissions. Everything, the
 * permission requests included, comes from {@link BaseActivity}.
 */
public class PermissionActivity extends BaseActivity {

    /**
     * The permission answer under the name these screens use.
     */
    public interface PermissionCallback extends PermissionHelper.PermissionCallback {
    }
}
