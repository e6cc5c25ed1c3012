/*
 * An RxJava Observer with empty bodies for all four callbacks, so subclasses override only what
 * they need; errors are ignored unless onError is overridden.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks are all optional.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
