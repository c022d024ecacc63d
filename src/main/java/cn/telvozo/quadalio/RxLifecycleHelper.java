/*
 * Adds error logging to Observable and Flowable chains. Both overloads share the one LOG_ERROR
 * consumer, and apply is another name for the Observable form.
 */
package cn.telvozo.quadalio;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.wangjing.utilslibrary.LogUtils;

/**
 * Ties a request to the app's life: its errors are logged under one tag before they reach the
 * subscriber, which still receives them.
 */
public final class RxLifecycleHelper {

    private static final String TAG = "RxLifecycle";

    /**
     * One consumer is reused by every chain. It only logs, so doOnError passes the error on
     * unchanged.
     */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtils.e(TAG, "request failed: " + throwable);
        }
    };

    private RxLifecycleHelper() {
    }

    public static <T> Observable<T> applyRxLifecycle(Observable<T> observable) {
        // doOnError runs the consumer as the error passes through, before the downstream onError
        // gets it.
        return observable.doOnError(LOG_ERROR);
    }

    public static <T> Observable<T> apply(Observable<T> observable) {
        return applyRxLifecycle(observable);
    }

    public static <T> Flowable<T> applyRxLifecycle(Flowable<T> flowable) {
        return flowable.doOnError(LOG_ERROR);
    }
}
