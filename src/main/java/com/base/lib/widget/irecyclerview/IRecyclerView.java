/*
 * Adds pull to refresh and load more to a RecyclerView. Dragging down while the list is at its top
 * grows the refresh header's height; releasing it at full height calls setRefreshing(true), which
 * holds the header open and calls the refresh listener until setRefreshing(false) collapses it.
 * Each time scrolling stops, checkLoadMore calls the load-more listener if the last adapter
 * position is on screen. WrapperAdapter moves every position and change of the caller's adapter
 * down by HEAD_COUNT, and on a grid it gives the fixed rows the full width. Call
 * setLayoutManagerType before setIAdapter, because the grid span lookup is installed only when the
 * adapter is attached.
 */
package com.base.lib.widget.irecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;

import java.util.List;

import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;

/**
 * A RecyclerView with pull to refresh and load more. The adapter given to {@link #setIAdapter} is
 * wrapped: position 0 is the refresh header, 1 the header container ({@link #headerViewContainer}),
 * then the items, and last the load-more footer ({@link #getLoadMoreFooterView()}).
 * {@code setRefreshing(true)} shows the header and calls the refresh listener, as a pull does;
 * reaching the last item while load more is enabled calls the load-more listener.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * These types sit at the bottom of the int range, so they stay apart from the inner adapter's
     * view types unless that adapter uses these same values.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    /** Positions before the first item: refresh header and header container. */
    private static final int HEAD_COUNT = 2;

    /** Views added here scroll above the items. */
    public LinearLayout headerViewContainer;

    /**
     * Its layout height is the pulled distance in pixels; 0 hides the header, and a refresh holds
     * it at refreshHeight.
     */
    private final FrameLayout refreshHeaderContainer;
    /**
     * Holds loadMoreFooterView and always takes the last adapter position, whether it is visible
     * or gone.
     */
    private final FrameLayout loadMoreFooterContainer;
    private final LoadMoreFooterView loadMoreFooterView;
    /**
     * 60dp in pixels: the height a release must reach to start a refresh, and the height the
     * header keeps while refreshing.
     */
    private final int refreshHeight;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    /**
     * Raw screen Y of the last touch event, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * spanLookup is the lookup this view put on the grid; innerSpanLookup is the one that was
     * there before, asked about item positions only.
     */
    private GridLayoutManager.SpanSizeLookup spanLookup;
    private GridLayoutManager.SpanSizeLookup innerSpanLookup;
    public IRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, at density 3 this is 180 pixels.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshHeaderContainer = new FrameLayout(context);
        // The height starts at 0, so the header takes no space until it is pulled or a refresh
        // starts.
        refreshHeaderContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeaderContainer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterContainer.addView(loadMoreFooterView);
        // The footer stays hidden until setLoadMoreEnabled(true) is called.
        loadMoreFooterContainer.setVisibility(GONE);
        // Created here so that the holder for position 1 has a view even if no caller adds header
        // views.
        ensureHeaderViewContainer();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checking only on idle asks for a page once each time the list stops, not on
                // every scrolled pixel.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Creates the container only once; later calls keep it and the views already added to it.
     */
    public void ensureHeaderViewContainer() {
        if (headerViewContainer == null) {
            headerViewContainer = new LinearLayout(getContext());
            headerViewContainer.setOrientation(LinearLayout.VERTICAL);
            headerViewContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Whether a pull at the top starts a refresh (only with a refresh listener set). */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Whether the footer is shown and reaching the end asks for the next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Only the container's visibility changes; the footer keeps its adapter position either
        // way.
        loadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Starts a refresh (header shown, refresh listener called) or ends the current one.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change of state acts: a second true while refreshing does not call the listener
        // again. Scrolling to 0 brings the refresh header into view, and the listener is called
        // right after the open animation starts.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            animateHeader(refreshHeight);
            scrollToPosition(0);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (!refreshing && this.refreshing) {
            this.refreshing = false;
            animateHeader(0);
        }
    }

    /** A vertical list (type 0). */
    public void setLayoutManagerType(int type) {
        // The span count of 1 goes unused, because only type 1 builds a grid.
        setLayoutManagerType(type, 1);
    }

    /**
     * @param type      0 for a vertical list, 1 for a grid
     * @param spanCount the grid's column count
     */
    public void setLayoutManagerType(int type, int spanCount) {
        // Any type other than 1 gives a vertical list.
        if (type == 1) {
            setLayoutManager(new GridLayoutManagerWrapper(getContext(), spanCount));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /** Shows the adapter's items between the headers and the load-more footer. */
    @SuppressWarnings("rawtypes")
    public void setIAdapter(Adapter adapter) {
        // RecyclerView calls onAttachedToRecyclerView when the adapter is set, and the grid span
        // lookup is installed there from the layout manager present at that moment.
        setAdapter(new WrapperAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While refresh is disabled, a refresh is running or no listener is set, touches go
        // straight to the list.
        if (!refreshEnabled || refreshing || onRefreshListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If this view saw no DOWN for the gesture, the first MOVE only sets the baseline,
                // which gives a dy of 0.
                if (lastY < 0) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshHeaderContainer.getLayoutParams().height;
                // Only at the top of the list: a downward move grows the header, and while the
                // header is open an upward move shrinks it. Each pixel of finger travel adds half
                // a pixel, so 40 pixels down adds 20, and the height never drops below 0.
                // Returning true keeps the list from scrolling during the drag.
                if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // With refreshHeight 180, a release at 200 starts a refresh and animates back to
                // 180, while a release at 150 collapses the header to 0.
                if (refreshHeaderContainer.getLayoutParams().height >= refreshHeight) {
                    setRefreshing(true);
                } else {
                    animateHeader(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Setting the params again requests a new layout; changing the height field alone would not
     * resize the header.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeaderContainer.getLayoutParams();
        params.height = height;
        refreshHeaderContainer.setLayoutParams(params);
    }

    /**
     * Animates from the header's current height to the target in 200ms, setting the height on each
     * frame.
     */
    private void animateHeader(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(refreshHeaderContainer.getLayoutParams().height, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setHeaderHeight((int) a.getAnimatedValue()));
        animator.start();
    }

    /** Asks for the next page when the last position is on screen. */
    private void checkLoadMore() {
        // Nothing is asked for while load more is off, a refresh is running or no listener is set.
        if (!loadMoreEnabled || refreshing || onLoadMoreListener == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too. The last
        // position is the footer: with 10 items the count is 13, and the listener fires when
        // position 12 is on screen.
        if (manager instanceof LinearLayoutManager && adapter != null && manager.getChildCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Puts the refresh header, the header container and the footer around the caller's items.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapperAdapter extends Adapter<ViewHolder> {

        // The caller's adapter; its position p is shown at p + HEAD_COUNT.
        private final Adapter adapter;

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Changes are forwarded at shifted positions, so an inner insert at 3 becomes an
            // insert at 5; moves and full changes refresh everything.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + HEAD_COUNT, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + HEAD_COUNT, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + HEAD_COUNT, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + HEAD_COUNT, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two header rows and one footer row are added, so an empty inner adapter still gives
            // 3.
            return adapter.getItemCount() + HEAD_COUNT + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            // The footer is matched before delegating; any other position p is asked of the inner
            // adapter as p - 2.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - HEAD_COUNT);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each fixed type has a single view, built in the constructor and reused for its
            // holder.
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(refreshHeaderContainer);
            }
            if (viewType == TYPE_HEADER) {
                return new FixedHolder(headerViewContainer);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(loadMoreFooterContainer);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding; items are bound at their inner position.
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - HEAD_COUNT);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - HEAD_COUNT, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The inner adapter is told first so that a span lookup it sets on the grid is the one
            // captured as the inner lookup.
            adapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
                // When the adapter is attached again, the current lookup is the one installed
                // here; keeping the earlier inner lookup stops the new wrapper from wrapping the
                // old one.
                if (current != spanLookup) {
                    innerSpanLookup = current;
                }
                GridLayoutManager.SpanSizeLookup inner = innerSpanLookup;
                spanLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Fixed rows take every column; an item gets the inner lookup's size at
                        // its inner position.
                        int type = getItemViewType(position);
                        if (type == TYPE_REFRESH_HEADER || type == TYPE_HEADER || type == TYPE_FOOTER) {
                            return grid.getSpanCount();
                        }
                        return inner.getSpanSize(position - HEAD_COUNT);
                    }
                };
                grid.setSpanSizeLookup(spanLookup);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Fixed holders were not made by the inner adapter, so they are not passed to it.
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /** Holder of the refresh header, the header container and the footer. */
    private static final class FixedHolder extends ViewHolder {
        /**
         * A marker type: the instanceof checks in WrapperAdapter use it to tell fixed rows from
         * items.
         */
        FixedHolder(View view) {
            super(view);
        }
    }
}
