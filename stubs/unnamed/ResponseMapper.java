// Stand-in: RxJava 2's io.reactivex.functions.Function under the name the code uses.
package unnamed;

import io.reactivex.functions.Function;

/**
 * RxJava's Function under the name the code uses; apply throws no checked exception.
 */
@FunctionalInterface
public interface ResponseMapper<T, R> extends Function<T, R> {

    @Override
    R apply(T t);
}
