package callback;

import android.os.Handler;
import android.os.Looper;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for calls that answer in the BaseEntity envelope. A reply with ret 0 goes to
 * onSuc, another ret to onOtherRet, an HTTP error or a failed call to onFail (code -1 when there
 * was no HTTP answer); onAfter runs after each of them. All of them run on the main thread.
 */
public abstract class ApiCallback<T extends BaseEntity> implements Callback<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuc(T body);

    public void onOtherRet(T body, int ret) {
    }

    public void onFail(Call<T> call, Throwable t, int httpCode) {
    }

    public void onAfter() {
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    T body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        onFail(call, new Exception("HTTP " + response.code()), response.code());
                    } else if (body.getRet() == 0) {
                        onSuc(body);
                    } else {
                        onOtherRet(body, body.getRet());
                    }
                } finally {
                    onAfter();
                }
            }
        });
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onFail(call, t, -1);
                } finally {
                    onAfter();
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
