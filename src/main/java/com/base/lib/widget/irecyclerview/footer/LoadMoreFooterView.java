/*
 * Shows the load-more state at the end of the list as one of three stacked children: a spinner
 * with text, an error text or an end text. setStatus stores the status and makes at most one child
 * visible; canLoadMore reads the same status to tell whether another page may be asked for.
 */
package com.base.lib.widget.irecyclerview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer at the end of an {@link com.base.lib.widget.irecyclerview.IRecyclerView}: hidden,
 * loading, an error, or "no more data".
 */
public class LoadMoreFooterView extends FrameLayout {

    /**
     * STATUS_GONE hides all three children but not the footer itself, so its padding still takes
     * space.
     */
    public static final int STATUS_GONE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_THE_END = 4;

    private int status = STATUS_GONE;

    private final LinearLayout loadingView;
    private final TextView errorView;
    private final TextView theEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of padding above and below; at density 2 that is 24 pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        loadingView = new LinearLayout(context);
        loadingView.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadingView.addView(progressBar);
        loadingView.addView(text(context, "正在加载..."));
        errorView = text(context, "加载失败");
        theEndView = text(context, "没有更多了");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, params);
        // Each child gets its own copy of the params.
        addView(errorView, new LayoutParams(params));
        addView(theEndView, new LayoutParams(params));
        // No child shows until a caller sets another status.
        setStatus(STATUS_GONE);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    /**
     * @param status {@link #STATUS_GONE} (1), {@link #STATUS_LOADING} (2), {@link #STATUS_ERROR}
     *               (3) or {@link #STATUS_THE_END} (4)
     */
    public void setStatus(int status) {
        // Any value other than these four hides every child, and canLoadMore then returns false.
        this.status = status;
        loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        theEndView.setVisibility(status == STATUS_THE_END ? View.VISIBLE : View.GONE);
    }

    /** @return whether a new page may be asked for: nothing is loading and the end is not reached */
    public boolean canLoadMore() {
        // Loading and the end both block a new request; after an error a new request is allowed.
        return status == STATUS_GONE || status == STATUS_ERROR;
    }
}
