/*
 * Sets only the subscription thread to Schedulers.io. Results arrive on that thread unless a later
 * observeOn moves them.
 */
package cn.telvozo.quadalio;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread.
 */
public class SchedulerHelper {

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }
}
