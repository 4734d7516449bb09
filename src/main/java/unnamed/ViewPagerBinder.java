package unnamed;

/**
 * Ties a pager's page changes to the tab indicator; screens hear of each newly selected page
 * through {@link OnPageSelectListener}.
 */
public class ViewPagerBinder {

    /** Called with the position of the page just selected. */
    public interface OnPageSelectListener {
        void onSelect(int position);
    }
}
