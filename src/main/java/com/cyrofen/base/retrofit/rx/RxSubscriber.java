/*
 * Asks for every item at once and reports each item or error through abstract hooks, with onAfter
 * run in a finally block after either.
 */
package com.cyrofen.base.retrofit.rx;

import com.cyrofen.base.entity.BaseEntity;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import retrofit2.HttpException;

/**
 * Subscriber for a Flowable whose items are already unwrapped data: each item goes to onSuccess,
 * an error to onFail (the HTTP code, or -1); onAfter follows each. onOtherRet is there for
 * subclasses that receive an envelope with another ret.
 */
public abstract class RxSubscriber<T> implements FlowableSubscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(Throwable e, int code);

    public abstract void onOtherRet(BaseEntity entity, int ret);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Subscription s) {
        // Requesting Long.MAX_VALUE lifts backpressure, so the Flowable may emit without waiting
        // for further requests.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T data) {
        try {
            onSuccess(data);
        } finally {
            onAfter();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Same mapping as BaseObserver: an HttpException gives its status code, anything else
        // gives -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        try {
            onFail(e, code);
        } finally {
            onAfter();
        }
    }

    @Override
    public void onComplete() {
    }
}
