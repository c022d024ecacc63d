/*
 * Posts a form with type, tid and fid to forum/view-report through a Retrofit service made by
 * ApiClient, asynchronously. Both callback methods are empty, so neither the answer nor a failure
 * reaches the caller, and report returns at once.
 */
package cn.telvozo.quadalio.util;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Tells the server that a thread was viewed (type 1 a thread page), for its view count. The report
 * is best effort: its answer is not used.
 */
public final class ThreadViewReporter {
    private static final ThreadViewReporter INSTANCE = new ThreadViewReporter();

    interface ReportService {
        @FormUrlEncoded
        @POST("forum/view-report")
        Call<ResponseBody> report(@FieldMap Map<String, String> fields);
    }

    private ThreadViewReporter() {
    }

    public static ThreadViewReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a fresh field map and service; numbers are sent as decimal strings, e.g.
     * tid 42 as "42".
     */
    public void report(int type, int tid, int fid) {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", String.valueOf(type));
        fields.put("tid", String.valueOf(tid));
        fields.put("fid", String.valueOf(fid));
        ApiClient.getInstance().create(ReportService.class).report(fields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
