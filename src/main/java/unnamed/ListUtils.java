package unnamed;

import java.util.List;

/**
 * List conversions.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** @return a new list built from the source's items, in order */
    public static <T> List<T> convert(ArrayBuilder<T> builder, List<? extends T> source) {
        for (T item : source) {
            builder.add(item);
        }
        return builder.build();
    }
}
