package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe handling of the card deck: the top card (position 0) can be dragged left or right; while
 * it moves it tilts and the cards under it grow towards the next place. A card swiped off is
 * removed from the shared list, reported to {@link #swipeListener}, and when only
 * {@link #loadMoreThreshold} cards are left {@link #loadMoreListener} is asked for more.
 */
public class SwipeCardController extends ItemTouchHelper.SimpleCallback {
    private static final float MAX_ROTATION = 15f;
    private final RecyclerView.Adapter<?> adapter;
    private final List<?> items;
    public SwipeCardListener swipeListener;
    public int loadMoreThreshold;
    public OnLoadMoreListener loadMoreListener;

    public SwipeCardController(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, List<?> items) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
        this.items = items;
    }

    /** The card on top of the deck, or null when the deck is empty. */
    public Object getTopItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() == 0 ? super.getMovementFlags(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object removed = items.remove(position);
        adapter.notifyDataSetChanged();
        if (swipeListener != null) {
            if (direction == ItemTouchHelper.LEFT) {
                swipeListener.onCardSwipedLeft(removed);
            } else {
                swipeListener.onCardSwipedRight(removed);
            }
        }
        if (loadMoreListener != null && items.size() <= loadMoreThreshold) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float fraction = threshold == 0 ? 0 : Math.min(1f, Math.abs(dX) / threshold);
        viewHolder.itemView.setRotation(MAX_ROTATION * Math.signum(dX) * fraction);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            android.view.View child = recyclerView.getChildAt(i);
            int level = recyclerView.getChildLayoutPosition(child);
            if (level <= 0 || level >= CardConfig.MAX_SHOW_COUNT - 1) {
                continue;
            }
            float scale = 1 - CardConfig.SCALE_GAP * (level - fraction);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(CardConfig.TRANS_Y_GAP * (level - fraction));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
    }

    /** Asked for more cards when the deck runs low. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
