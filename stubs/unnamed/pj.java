package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in name: ButterKnife's DebouncingOnClickListener under its shortened name; the click
 * is {@code a(View)} (doClick).
 */
public abstract class pj extends DebouncingOnClickListener {

    public abstract void a(View view);

    @Override
    public final void doClick(View view) {
        a(view);
    }
}
