package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Gives {@link TabNavigator} its tab count, a title view per tab and the indicator.
 */
public abstract class TabNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IndicatorTitleView getTitleView(int position);

    /** The indicator, or null for none. */
    public abstract IndicatorView getIndicator(Context context);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Makes the navigators showing this adapter rebuild their tabs. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
