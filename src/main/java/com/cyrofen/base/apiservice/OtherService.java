package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.weather.Weather15DayEntity;
import com.cyrofen.base.entity.weather.WeatherCityEntity;
import com.cyrofen.base.entity.weather.WeatherDetailDataEntity;

import java.util.List;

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

    /**
     * The city's forecast, one entry a day from today; areaCode is the city picked last ("" when
     * none).
     */
    @GET("weather/15-day")
    Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> getWeather15Day(@Query("city_name") String cityName, @Query("area_code") String areaCode);

    /** The weather page of the city: its ads. */
    @GET("weather/detail")
    Call<BaseEntity<WeatherDetailDataEntity>> getWeatherDetail(@Query("city_name") String cityName);
}
