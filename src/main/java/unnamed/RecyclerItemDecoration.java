/*
 * Works out the gap in pixels once, then for each item sets only the bottom offset, to zero for
 * the final adapter position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an 8 dp gap under every list item but the last.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public RecyclerItemDecoration(Context context) {
        // Density scales the 8 dp. For example, density 2.75 gives 22 px, and the int cast drops
        // any fraction.
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // When there is no adapter, the item counts as not last and gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : gap);
    }
}
