/*
 * Subscribes requests on Schedulers.io and delivers their results on the main thread; apply is
 * another name for the Observable form.
 */
package cn.telvozo.quadalio;

import com.cyrofen.base.entity.BaseEntity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread. The Flowable
 * form also opens the BaseEntity envelope: ret 0 passes the data on, another ret is an error.
 */
public final class RxSubscribeHelper {

    private RxSubscribeHelper() {
    }

    public static <T> Observable<T> applyRxSubscribe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> apply(Observable<T> observable) {
        return applyRxSubscribe(observable);
    }

    public static <T> Flowable<T> applyRxSubscribe(Flowable<BaseEntity<T>> flowable) {
        return flowable.map(new Function<BaseEntity<T>, T>() {
            @Override
            public T apply(BaseEntity<T> entity) throws Exception {
                // Both a nonzero ret and a ret 0 with null data become an IllegalStateException,
                // since map may not emit null. For example, ret 3 with text "busy" fails with "ret
                // 3: busy".
                if (entity.getRet() != 0 || entity.getData() == null) {
                    throw new IllegalStateException("ret " + entity.getRet() + ": " + entity.getText());
                }
                return entity.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
