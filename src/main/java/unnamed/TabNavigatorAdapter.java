package unnamed;

import android.content.Context;

/**
 * Gives {@link TabNavigator} its tab count, a title view per tab and the indicator.
 */
public abstract class TabNavigatorAdapter {

    public abstract int getCount();

    public abstract IndicatorTitleView getTitleView(int position);

    /** The indicator, or null for none. */
    public abstract IndicatorView getIndicator(Context context);
}
