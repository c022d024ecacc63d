package calladapter;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The call adapter a Retrofit instance gets when its config names none: services may return
 * Call, Observable or Flowable (Retrofit adds the plain Call adapter itself).
 */
public final class DefaultCallFactory {

    private DefaultCallFactory() {
    }

    public static CallAdapter.Factory create() {
        return RxJava2CallAdapterFactory.create();
    }
}
