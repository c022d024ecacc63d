/*
 * Reads city_name from the intent and uses it for the title, the 15-day link and the weather
 * request. The ad pager keeps the layout's visibility until the request returns a non-empty ad
 * list, which fills the adapter and shows it. The adapter's close callback hides the pager again.
 * A response with any other ret shows the server's text instead.
 */
package cn.telvozo.quadalio.activity.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cyrofen.base.apiservice.OtherService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.weather.WeatherDetailDataEntity;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.adapter.WeatherAdPagerAdapter;

/**
 * The weather of a city (extra city_name): its 15-day forecast a tap away, and the weather page's
 * ads from the server, which open their link; an ad's close hides them.
 */
public class WeatherDetailActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather_detail);
        String city = getIntent().getStringExtra("city_name");
        // Without a city name, the title falls back to the screen's string resource.
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_weather_detail), city == null ? getString(R.string.screens_title_weather_detail) : city);
        setSlideBack();
        findViewById(R.id.tv_weather_15day).setOnClickListener(v ->
                startActivity(new Intent(this, Weather15DayActivity.class).putExtra("city_name", city)));
        ViewPager ads = findViewById(R.id.vp_weather_ad);
        // The close callback given to the adapter hides the whole pager, not a single ad.
        WeatherAdPagerAdapter adapter = new WeatherAdPagerAdapter(this, view -> ads.setVisibility(View.GONE));
        ads.setAdapter(adapter);
        ApiClient.getInstance().create(OtherService.class).getWeatherDetail(city).enqueue(new ApiCallback<BaseEntity<WeatherDetailDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<WeatherDetailDataEntity> body) {
                // A missing or empty ad list leaves the pager as the layout set it.
                if (body.getData().getAd() != null && !body.getData().getAd().isEmpty()) {
                    adapter.setData(body.getData().getAd());
                    ads.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<WeatherDetailDataEntity> body, int ret) {
                // Shows the server's text for any ret that is not handled as success.
                Toast.makeText(mContext, body.getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
