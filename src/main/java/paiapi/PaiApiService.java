package paiapi;

import cn.telvozo.quadalio.entity.pai.PaiHiEntity;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.pai.PaiChatEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Greetings ("say hi") between users.
 */
public interface PaiApiService {

    /**
     * The greeting templates the current user may send to uid.
     */
    @GET("pai/hi-list")
    Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> getHiList(@Query("uid") int uid);

    /**
     * Sends template notifytextId to touid; source 0 is a home page.
     */
    @POST("pai/greet")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sendGreet(@Query("touid") int touid,
                                                          @Query("notifytext_id") int notifytextId,
                                                          @Query("source") int source);

    /**
     * The greetings received since the last check, as a line to show ("" when none).
     */
    @GET("pai/hi-check")
    Call<BaseEntity<String>> checkHi();
}
