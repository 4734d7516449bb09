package unnamed;

/**
 * The same row-tap callback as {@link OnItemClickListener}, under the name some adapters use.
 */
public interface ItemClickListener<T> extends OnItemClickListener<T> {
}
