// Stand-in: androidx.paging's LivePagedListBuilder under the name the code uses.
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

/**
 * androidx.paging's LivePagedListBuilder under the name the code uses: a LiveData of paged lists
 * that loads from a new data source each time the data changes, telling
 * {@link #boundaryCallback} when the list reaches an end.
 */
public final class PagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> factory;

    private final PagedList.Config config;

    public PagedList.BoundaryCallback<Value> boundaryCallback;

    public PagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public LiveData<PagedList<Value>> build() {
        return new LivePagedListBuilder<>(factory, config)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }
}
