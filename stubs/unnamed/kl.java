package unnamed;

import androidx.lifecycle.Observer;

/**
 * Stand-in name: androidx LiveData Observer under its shortened name.
 */
public interface kl<T> extends Observer<T> {
}
