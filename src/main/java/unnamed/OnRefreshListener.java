package unnamed;

/**
 * Told when the user pulls a list down to reload it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
