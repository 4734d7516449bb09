package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Stand-in name: androidx ItemTouchHelper under its shortened name.
 */
public class lz extends ItemTouchHelper {

    public lz(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
