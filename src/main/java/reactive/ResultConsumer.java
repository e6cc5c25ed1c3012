package reactive;

/**
 * Receives one result (e.g. a permission grant) from an Observable.
 */
public interface ResultConsumer<T> extends rx.ResultConsumer<T> {
}
