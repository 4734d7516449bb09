/*
 * Collects items through chained add calls; build returns the builder's own list, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items into a new list.
 */
public class ArrayBuilder<T> {

    private final ArrayList<T> items = new ArrayList<>();

    public ArrayBuilder<T> add(T item) {
        items.add(item);
        return this;
    }

    public List<T> build() {
        return items;
    }
}
