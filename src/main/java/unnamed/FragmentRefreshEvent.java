package unnamed;

/**
 * Tells a child tab of the dating page that it was selected.
 */
public class FragmentRefreshEvent {
    public String fragmentName;
    public boolean isInit;

    public FragmentRefreshEvent(String fragmentName, boolean isInit) {
        this.fragmentName = fragmentName;
        this.isInit = isInit;
    }
}
