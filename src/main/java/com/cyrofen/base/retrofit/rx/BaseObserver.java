/*
 * Routes each emitted envelope by its ret and each error by its type. onAfter sits in a finally
 * block, so it runs even when the chosen callback throws.
 */
package com.cyrofen.base.retrofit.rx;

import com.cyrofen.base.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for Rx calls that answer in the BaseEntity envelope: ret 0 hands the data to onSuccess,
 * another ret goes to onOtherRet, an error to onFail (the HTTP code, or -1); onAfter follows each.
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    public abstract void onSuccess(T data);

    public abstract void onOtherRet(BaseEntity entity, int ret);

    public abstract void onFail(Throwable e, int code);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        try {
            // Only ret 0 counts as success. A negative ret, like any other nonzero one, goes to
            // onOtherRet together with the whole entity.
            if (entity.getRet() == 0) {
                onSuccess(entity.getData());
            } else {
                onOtherRet(entity, entity.getRet());
            }
        } finally {
            onAfter();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP error status such as 404 is passed on as 404; any other throwable, say a
        // timeout, is passed as -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        try {
            onFail(e, code);
        } finally {
            onAfter();
        }
    }

    /**
     * Nothing to do here, since every onNext and onError has already run onAfter.
     */
    @Override
    public void onComplete() {
    }
}
