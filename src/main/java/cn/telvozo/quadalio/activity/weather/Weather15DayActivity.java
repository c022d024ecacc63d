/*
 * Shows a 15-day weather forecast for the city passed under the city_name extra. init reads the
 * extra, falling back to an empty string when it is null or empty, and getData then shows the
 * loading view and requests the forecast with that name and the current area code. On success the
 * loading view is dismissed and at most the first 15 entries go to weather15DayView. On either
 * failure callback the failed view is shown, and tapping it calls getData again.
 */
package cn.telvozo.quadalio.activity.weather;

import android.os.Bundle;
import android.view.View;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.AreaCodeUtil;

import com.cyrofen.base.apiservice.OtherService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.weather.Weather15DayEntity;
import com.cyrofen.base.wedgit.WeatherView.Weather15DayView;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import java.util.List;

import retrofit2.Call;

public class Weather15DayActivity extends BaseActivity {


    @BindView(R.id.weather15DayView)
    Weather15DayView weather15DayView;
    public String cityName;

    /**
     * Delegates to onBackPressed, which here just finishes the activity.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather15_day);
        ButterKnife.bind(this);
        setSlideBack();
        cityName = getIntent().getStringExtra("city_name");
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        getData();
    }

    /**
     * Each retry re-runs the whole request, including showing the loading view again.
     */
    private void getData() {
        mLoadingView.showLoading(false);
        ApiClient.getInstance().createService(OtherService.class).getWeather15Day(cityName,AreaCodeUtil.Companion.getAreaCode())
                .enqueue(new ApiCallback<BaseEntity<List<Weather15DayEntity.DataEntity>>>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> call, Throwable t, int httpCode) {
                        mLoadingView.showFailed(false, httpCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<Weather15DayEntity.DataEntity>> data, int ret) {
                        mLoadingView.showFailed(false, ret);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<List<Weather15DayEntity.DataEntity>> data) {
                        mLoadingView.dismissLoadingView();
                        // For example, 20 entries are cut to indexes 0 to 14 with subList, a view
                        // over the same list, while 10 entries pass through unchanged.
                        if (data.getData().size() > 15) {
                            weather15DayView.setData(data.getData().subList(0, 15));
                        } else {
                            weather15DayView.setData(data.getData());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setAppTheme() {

    }
}
