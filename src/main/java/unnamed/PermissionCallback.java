package unnamed;

/**
 * The base screen under a second name some screens extend. Everything, the permission requests
 * included, comes from {@link BaseActivity}.
 */
public class PermissionCallback extends BaseActivity {

    /**
     * The permission answer under the name these screens use.
     */
    public interface Listener extends PermissionHelper.PermissionCallback {
    }
}
