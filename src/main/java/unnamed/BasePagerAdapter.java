package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages keep their place after a data change unless a subclass says otherwise
 * through {@link #getItemPosition()}.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /** The place of every page after a data change: {@link #POSITION_UNCHANGED} or {@link #POSITION_NONE}. */
    public int getItemPosition() {
        return POSITION_UNCHANGED;
    }

    @Override
    public int getItemPosition(Object object) {
        return getItemPosition();
    }
}
