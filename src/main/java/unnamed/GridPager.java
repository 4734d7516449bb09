/*
 * Snaps a horizontal RecyclerView grid to whole pages of row × column items, filled column by
 * column. findSnapView picks the visible page-first item nearest the left padding.
 * calculateDistanceToFinalSnap gives the scroll that brings that page's start to the padding edge.
 * findTargetSnapPosition moves one page on a fling. attachToRecyclerView must run first, because
 * the width and distance math use the stored view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns a horizontal grid of {@link #row} rows into pages of {@link #column} columns: a fling or
 * drag settles on the nearest page start, or the next page when flung.
 */
public class GridPager extends SnapHelper {
    public int row = 1;
    public int column = 1;
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private int pageWidth() {
        return recyclerView == null ? 0 : recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    private int pageSize() {
        return row * column;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int position = layoutManager.getPosition(targetView);
        // Finds the item's column within its page. With row 2 and column 4, position 13 lies in
        // overall column 6, which is page column 2.
        int columnIndex = (position / row) % column;
        int columnWidth = pageWidth() / column;
        int distance = layoutManager.getDecoratedLeft(targetView) - recyclerView.getPaddingLeft() - columnIndex * columnWidth;
        return new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // Only page-start items are candidates, for example 0, 8 and 16 when pages hold 2 × 4
            // items.
            if (layoutManager.getPosition(child) % pageSize() != 0) {
                continue;
            }
            int distance = Math.abs(layoutManager.getDecoratedLeft(child) - recyclerView.getPaddingLeft());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        if (closest == null && layoutManager.getChildCount() > 0) {
            View first = layoutManager.getChildAt(0);
            int pageStart = layoutManager.getPosition(first) / pageSize() * pageSize();
            closest = layoutManager.findViewByPosition(pageStart);
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snap = findSnapView(layoutManager);
        if (snap == null) {
            return RecyclerView.NO_POSITION;
        }
        int page = layoutManager.getPosition(snap) / pageSize();
        boolean ahead = layoutManager.getDecoratedLeft(snap) < recyclerView.getPaddingLeft();
        // A forward fling with the page start already past the padding goes to the next page. A
        // backward fling with it still at or right of the edge goes back one page. Any other case
        // keeps the nearest page.
        if (velocityX > 0 && ahead) {
            page++;
        } else if (velocityX < 0 && !ahead) {
            page--;
        }
        // Clamps the result to existing pages. With 17 items in pages of 8, the last page is 16 /
        // 8 = 2, and the result is that page's first position.
        int lastPage = Math.max(0, (layoutManager.getItemCount() - 1) / pageSize());
        return Math.max(0, Math.min(page, lastPage)) * pageSize();
    }
}
