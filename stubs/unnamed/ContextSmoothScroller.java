package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Stand-in name: replaces the app's ContextSmoothScroller, which is recyclerview's
 * {@link LinearSmoothScroller} under another name.
 */
public class ContextSmoothScroller extends LinearSmoothScroller {

    public ContextSmoothScroller(Context context) {
        super(context);
    }
}
