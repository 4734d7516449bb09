package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in name: androidx ViewModelProviders under its shortened name. {@code a(owner)} is
 * {@code of(owner)}, and the provider's {@code a(Class)} is {@code get(Class)}.
 */
public class ks {

    public static Provider a(FragmentActivity activity) {
        return new Provider(activity);
    }

    public static Provider a(Fragment fragment) {
        return new Provider(fragment);
    }

    /** androidx ViewModelProvider with {@code get} also under its shortened name. */
    public static class Provider extends ViewModelProvider {

        Provider(ViewModelStoreOwner owner) {
            super(owner);
        }

        public <T extends ViewModel> T a(Class<T> modelClass) {
            return get(modelClass);
        }
    }
}
