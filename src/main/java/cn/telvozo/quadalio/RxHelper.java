/*
 * Moves delivery of an Observable's items, errors and completion onto the Android main thread; the
 * subscription thread stays as the caller set it.
 */
package cn.telvozo.quadalio;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Hands a request's result to the main thread, where its observer touches the views.
 */
public class RxHelper {

    public static <T> Observable<T> bind(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
