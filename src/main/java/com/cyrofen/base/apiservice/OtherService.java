package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.weather.WeatherCityEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server calls that belong to no other part of the app (weather).
 */
public interface OtherService {

    /**
     * Cities whose name matches the keyword; areaCode is the city picked last ("" when none).
     */
    @GET("weather/search-city")
    Call<BaseEntity<WeatherCityEntity.DataBean>> getWeatherCity(@Query("keyword") String keyword, @Query("area_code") String areaCode);
}
