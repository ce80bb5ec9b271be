package com.ralvalor.framework.network;

import io.reactivex.c.a;

/**
 * Its callbacks do nothing except print errors. Subclasses override only the callbacks they need.
 */
public class DefaultObserver<T> extends a<T> {
    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
