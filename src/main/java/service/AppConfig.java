package service;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Orders of the dating VIP plans.
 */
public interface AppConfig {

    /**
     * Creates an unpaid order and answers its id. pkg: 1 month, 2 quarter, 3 year, 4 unlock cards;
     * plan: the number of cards (1, 5, 10) for pkg 4, else 1.
     */
    @POST("wallet/vip-order")
    Call<BaseEntity<Integer>> createVipOrder(@Query("package") int pkg, @Query("plan") int plan);
}
