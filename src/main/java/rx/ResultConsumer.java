package rx;

import io.reactivex.functions.Consumer;

/**
 * Receives one result (e.g. a permission grant) from an Observable.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
