package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in name: ButterKnife's DebouncingOnClickListener (one click per frame) under the name the
 * generated {@code _ViewBinding} classes use. Bindings override {@code doClick}, or
 * {@code handleClick}, which {@code doClick} hands on to.
 */
public abstract class ClickListener extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
    }
}
