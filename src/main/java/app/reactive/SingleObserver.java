package app.reactive;

import reactive.Disposable;

/** Receives the subscription, then exactly one success value or one error. */
public interface SingleObserver {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object value);

    void onError(Throwable error);
}
