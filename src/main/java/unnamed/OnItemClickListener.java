package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a row of a list is tapped, with the row's item and position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
