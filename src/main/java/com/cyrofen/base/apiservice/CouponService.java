package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CouponBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server calls of the user's coupons.
 */
public interface CouponService {

    /** Claims a welfare coupon (type 3) that the user holds; the answer is the coupon as claimed. */
    @FormUrlEncoded
    @POST("coupon/claim")
    Call<BaseEntity<CouponBean>> claimCoupon(@Field("user_coupon_id") int userCouponId);

    /** One of the user's coupons. */
    @GET("coupon/detail")
    Call<BaseEntity<CouponBean>> getCouponDetail(@Query("user_coupon_id") int userCouponId);

    /** A page (10 a page) of the user's coupons in a status: 1 usable, 2 used, 3 deleted, 4 expired. */
    @GET("coupon/list")
    Call<BaseEntity<List<CouponBean>>> getCouponList(@Query("status") int status, @Query("page") int page);

    /** Deletes the user's usable coupons, ids joined by commas. */
    @FormUrlEncoded
    @POST("coupon/delete")
    Call<BaseEntity<Void>> deleteCoupons(@Field("ids") String ids);
}
