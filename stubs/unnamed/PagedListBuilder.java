// Stand-in: androidx.paging's LivePagedListBuilder under the name the code uses.
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

/**
 * androidx.paging's LivePagedListBuilder under the name the code uses: a LiveData of paged lists
 * that loads from a new data source each time the data changes. The config is the PagedList config
 * {@code lh.d} (a page size, b prefetch distance, c placeholders, d initial load size, e maximum
 * size), and {@link #boundaryCallback} the PagedList boundary callback {@code lh.a}.
 */
public final class PagedListBuilder<Key, Value> {

    private final PagedDataSource.Factory<Key, Value> factory;

    private final lh.d config;

    public lh.a boundaryCallback;

    public PagedListBuilder(PagedDataSource.Factory<Key, Value> factory, lh.d config) {
        this.factory = factory;
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public LiveData<PagedList<Value>> build() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder()
                .setPageSize(config.a)
                .setPrefetchDistance(config.b)
                .setEnablePlaceholders(config.c)
                .setInitialLoadSizeHint(config.d);
        if (config.e > 0) {
            builder.setMaxSize(config.e);
        }
        return new LivePagedListBuilder<>(factory, builder.build())
                .setBoundaryCallback(boundaryCallback)
                .build();
    }
}
