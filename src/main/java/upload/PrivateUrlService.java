/*
 * Builds a request body from uploaded file records and posts it to the signed-url endpoint; the
 * call runs asynchronously and its outcome reaches only the caller's Retrofit callback.
 */
package upload;

import com.cyrofen.base.entity.BaseEntity;
import com.quadalio.qfim.entity.PrivateUrlsEntity;
import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the server for signed urls of files uploaded to the private space.
 */
public class PrivateUrlService {

    public interface Api {
        @POST("qiniu/private-urls")
        Call<BaseEntity<PrivateUrlsEntity>> getPrivateUrls(@Body Map<String, Object> params);
    }

    /**
     * The int argument is ignored and gives the same service as any other value.
     */
    public PrivateUrlService(int i) {
    }

    /**
     * @param files the uploaded files (QiNiuMediaInfoEntity); their keys are sent
     */
    public void fetchPrivateUrls(int spaceType, int uploadType, List<?> files, Callback<BaseEntity<PrivateUrlsEntity>> callback) {
        // Every element of files must be a QiNiuMediaInfoEntity; any other type throws
        // ClassCastException before a request is sent. An empty list still sends a request with an
        // empty files array.
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object file : files) {
            QiNiuMediaInfoEntity media = (QiNiuMediaInfoEntity) file;
            Map<String, Object> item = new HashMap<>();
            item.put("key", media.getKey());
            item.put("width", media.getWidth());
            item.put("height", media.getHeight());
            items.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("space", spaceType);
        params.put("type", uploadType);
        params.put("files", items);
        // enqueue returns at once, and the callback later receives either the response or the
        // failure.
        ApiClient.getInstance().createService(Api.class).getPrivateUrls(params).enqueue(callback);
    }
}
