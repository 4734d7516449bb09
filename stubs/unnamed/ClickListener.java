package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in name: ButterKnife's DebouncingOnClickListener (one click per frame) under the name the
 * generated {@code _ViewBinding} classes use. Bindings override {@code doClick}.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
