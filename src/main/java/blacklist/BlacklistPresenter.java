package blacklist;

import com.cyrofen.base.entity.BaseEntity;

import app.network.ApiClient;
import callback.ApiCallback;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Adds a user to or removes them from the current user's blacklist.
 */
public class BlacklistPresenter {

    public interface BlacklistService {
        /**
         * type "0" adds uid to the blacklist, "1" removes them; source tells which screen asked.
         */
        @POST("user/blacklist")
        Call<BaseEntity<Void>> setBlacklist(@Query("type") String type, @Query("uid") String uid, @Query("source") int source);
    }

    private final int source;

    public BlacklistPresenter(int source) {
        this.source = source;
    }

    /**
     * optType "0" adds toUid, "1" removes them; the answer goes to callback.
     */
    public void setBlacklist(String optType, String toUid, ApiCallback<BaseEntity<Void>> callback) {
        ApiClient.getInstance().create(BlacklistService.class).setBlacklist(optType, toUid, source).enqueue(callback);
    }
}
