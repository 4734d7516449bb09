// Stand-in: androidx.paging's DataSource (its Factory) under the name the code uses.
package unnamed;

import androidx.paging.DataSource;

/**
 * androidx.paging's DataSource under the name the code uses; only its Factory is named.
 */
public final class PagedDataSource {

    private PagedDataSource() {
    }

    /**
     * DataSource.Factory: makes a new data source each time the data changes.
     */
    public abstract static class Factory<Key, Value> extends DataSource.Factory<Key, Value> {
    }
}
