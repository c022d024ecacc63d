/*
 * Shows the user's saved cities in one list and a live search list that is filled from a network
 * query as the user types. On startup it fills the saved list from CityInfoStore. Unless the
 * launching intent says location was already asked, it then requests location permission and a
 * location fix, and the result is posted as a message to locationHandler, which updates the
 * saved-city adapter's location state. Tapping a saved city opens the weather detail screen,
 * stores the choice when it differs from the located city and posts a refresh event. Deleting a
 * city removes it from the database, the list and the adapter together. The cancel button and Back
 * first close the search list, and only then finish the screen.
 */
package cn.telvozo.quadalio.activity.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import event.RefreshDataEvent;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.adapter.AlreadySearchCityAdapter;
import cn.telvozo.quadalio.activity.adapter.SearchCityAdapter;
import cn.telvozo.quadalio.util.AreaCodeUtil;
import cn.telvozo.quadalio.util.PermissionUtils2;

import com.greendao.CityInfoEntityDao;
import com.cyrofen.base.apiservice.OtherService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.LocationResultEntity;
import com.cyrofen.base.entity.weather.WeatherCityEntity;
import com.cyrofen.base.map.LocationListener;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

import database.ReadHistoryDb;

import retrofit2.Call;

import state.CityChangeState;

import city.CityInfoStore;

import location.LocationManager;

/**
 * 搜索城市天气
 */

public class SearchCityActivity extends BaseActivity implements AlreadySearchCityAdapter.OnItemActionListener {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Adapter for saved cities; its row positions are used directly as indexes into cityInfoList,
     * so both must hold the same items in the same order.
     */
    public AlreadySearchCityAdapter alreadySearchCityAdapter;
    @BindView(R.id.et_input_city)
    EditText et_input_city;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    public SearchCityAdapter searchCityAdapter;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Replaced by the list from CityInfoStore during startup; the empty list made in initView only
     * covers the time before that.
     */
    public List<CityInfoEntity> cityInfoList;
    /**
     * Stays empty until a location fix succeeds, so until then onItemClick treats any city with a
     * non-empty name as a change of city.
     */
    public String currentCity = "";
    /**
     * Intent extra key; when true, startup skips the permission request and the location lookup.
     */
    public static final String IS_ASKED_LOCATION = "is_asked_location";
    /**
     * Message codes sent to and handled by locationHandler.
     */
    public static final int BAIDU_LBS_FAIL = 0x001;
    public static final int BAIDU_LBS_SUCCESS = 0x002;

    private void loadLocalCitiesAndLocate() {
        boolean isAskedLocation = false;
        if (getIntent() != null) {
            isAskedLocation = getIntent().getBooleanExtra(IS_ASKED_LOCATION, false);
        }
        // cityInfoList and the adapter are both filled from this same list, which keeps their
        // positions aligned for onItemClick and onDeleteBtnCilck.
        cityInfoList = CityInfoStore.getCityList();
        if (cityInfoList != null && cityInfoList.size() > 0) {
            alreadySearchCityAdapter.addData(cityInfoList);
        }
        // With the extra absent the default false applies, so location is requested; if it is
        // skipped, the adapter keeps the location state -1 set in initView.
        if (!isAskedLocation) {
            // 本地城市数据加载完毕，进行定位请求
            PermissionUtils2.requestLocationPermission(this, "根据定位获取天气信息", new PermissionUtils2.PermissionCallback() {
                @Override
                public void hasPermission() {
                    LocationManager.getInstance().getLocation(mContext, new LocationListener() {
                        @Override
                        public void locationSuccess(LocationResultEntity locationResultEntity) {
                            LogUtils.d("定位城市：" + locationResultEntity.getCity());
                            // The city name travels in the message's Bundle under LOCATION_CITY,
                            // the key that locationHandler reads back.
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("LOCATION_CITY", locationResultEntity.getCity());
                            message.setData(bundle);
                            message.what = BAIDU_LBS_SUCCESS;
                            locationHandler.sendMessage(message);
                        }

                        @Override
                        public void locationError(String msg) {
                            // A failed lookup both marks the failure state and offers a dialog
                            // leading to system settings.
                            locationHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                            createSettingsDialog().showMessage("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                        }
                    });
                }

                @Override
                public void noPermission() {
                    // A denied permission reaches the same failure state as a failed lookup, but
                    // without the settings dialog.
                    locationHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                }
            });
        }
    }

    /**
     * Created when the activity is constructed, so its messages are handled on that thread's
     * looper; location callbacks post here instead of touching the adapter themselves.
     */
    public Handler locationHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case BAIDU_LBS_FAIL:
                    // State -1 is also the initial value from initView; success sets 1 and stores
                    // the city for onItemClick's comparison.
                    alreadySearchCityAdapter.setLocationState(-1);
                    alreadySearchCityAdapter.notifyDataSetChanged();
                    break;
                case BAIDU_LBS_SUCCESS: {
                    String city = msg.getData().getString("LOCATION_CITY");
                    currentCity = city;
                    alreadySearchCityAdapter.setLocationCity(city);
                    alreadySearchCityAdapter.setLocationState(1);
                    alreadySearchCityAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_input_city.getWindowToken(), 0);
    }

    private void initView() {

        // Placeholder list; loadLocalCitiesAndLocate replaces it.
        cityInfoList = new ArrayList<>();

        alreadySearchCityAdapter = new AlreadySearchCityAdapter(this);
        alreadySearchCityAdapter.setLocationState(-1);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(alreadySearchCityAdapter);

        searchCityAdapter = new SearchCityAdapter(this);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(searchCityAdapter);
        // The footer starts in state 0, the same state used after results are shown.
        searchCityAdapter.setFooterState(0);

    }

    private void setListener() {

        // 输入监听
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                if (charSequence.equals(" ") || charSequence.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        et_input_city.setFilters(new InputFilter[]{inputFilter});

        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves non-blank text starts a new request, with the footer set
                // to 1 first. Clearing the field, including the setText("") done by cancel and
                // Back, goes to the else branch.
                String keyword = s.toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    searchCityAdapter.resetFooterState(1);
                    searchWeatherCity(keyword);
                } else {
                    searchCityAdapter.clear();
                }

            }
        });

        // The search list is only shown here, on gaining focus; hiding it is left to the cancel
        // button and Back.
        et_input_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rv_city.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the search list showing, this closes and resets it; otherwise it leaves the
                // screen. The setText("") call also fires afterTextChanged, which clears the
                // search adapter a second time.
                if (rv_city.getVisibility() == View.VISIBLE) {
                    rv_city.setVisibility(View.GONE);
                    hideKeyboard();
                    et_input_city.clearFocus();
                    et_input_city.setText("");
                    searchCityAdapter.clear();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Results replace the adapter's previous contents. Footer states used here: 0 means results
     * shown, 2 means none found, and 1 is set before each search.
     */
    public final void searchWeatherCity(String cityName) {
        // Each call enqueues its own request, and the adapter shows the results of whichever
        // response's onSuc ran last.
        ApiClient.getInstance().createService(OtherService.class).getWeatherCity(cityName,AreaCodeUtil.Companion.getAreaCode())
                .enqueue(new ApiCallback<BaseEntity<WeatherCityEntity.DataBean>>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherCityEntity.DataBean>> call, Throwable t, int httpCode) {
                        // The retry handler re-reads the field, so a retry searches the current
                        // text rather than the cityName passed in.
                        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                        mLoadingView.showFailed(true, httpCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String keyword = et_input_city.getText().toString() + "";
                                searchWeatherCity(keyword);
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<WeatherCityEntity.DataBean> data, int ret) {
                        // A non-success return code is handled like a transport failure, with ret
                        // passed where onFail passes httpCode.
                        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                        mLoadingView.showFailed(true, ret);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String keyword = et_input_city.getText().toString() + "";
                                searchWeatherCity(keyword);
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<WeatherCityEntity.DataBean> data) {
                        try {
                            // Clearing before adding makes each response replace the previous
                            // results. For example, 3 results give footer 0, while null data or an
                            // empty list give footer 2.
                            searchCityAdapter.clear();
                            if (data.getData() != null && data.getData().getList().size() > 0) {
                                searchCityAdapter.addData(data.getData().getList());
                                searchCityAdapter.setFooterState(0);
                            } else {
                                searchCityAdapter.setFooterState(2);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Builds a new dialog on every call. Both buttons dismiss it, and the positive one then opens
     * the main system Settings screen; the caller supplies the text through showMessage.
     */
    private Custom2btnDialog createSettingsDialog() {
        final Custom2btnDialog dialog = new Custom2btnDialog(SearchCityActivity.this, R.style.DialogTheme);
        dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters here. Views must be set and bound before initView uses them, and initView
        // must create alreadySearchCityAdapter before loadLocalCitiesAndLocate fills it or
        // locationHandler updates it.
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        setSlideBack();
        initView();
        loadLocalCitiesAndLocate();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the cancel button, except that here the adapter is cleared before the text is
        // reset.
        if (rv_city.getVisibility() == View.VISIBLE) {
            rv_city.setVisibility(View.GONE);
            hideKeyboard();
            searchCityAdapter.clear();
            et_input_city.clearFocus();
            et_input_city.setText("");
        } else {
            finish();
        }
    }


    @Override
    public void setAppTheme() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // -1 is RecyclerView's NO_POSITION value, and such clicks are ignored.
        if (position != -1) {
            try {
                Intent it = new Intent(SearchCityActivity.this, WeatherDetailActivity.class);
                // The position indexes cityInfoList directly, relying on the list matching the
                // adapter rows.
                it.putExtra("city_name", cityInfoList.get(position).getCity_name());
                it.putExtra("change_city", true);
                startActivity(it);
                // The saved selection and the cityChanged flag change only when the tapped city
                // differs from the located one; the refresh event is posted in both cases.
                if (!currentCity.equals(cityInfoList.get(position).getCity_name())) {
                    PreferenceManager.getInstance().put("select_name", cityInfoList.get(position).getCity_name());
                    PreferenceManager.getInstance().put("select_city_adcode", cityInfoList.get(position).getArea_code());
                    CityChangeState.getInstance().cityChanged = true;
                }
                MyApplication.getBus().post(new RefreshDataEvent("refresh_data", cityInfoList.get(position).getCity_name()));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        try {
            // Deletes rows matching the city_id from the database first, then removes the row from
            // the list and the adapter. If the query throws, the row stays.
            ReadHistoryDb.getInstance().getCityQueryBuilder()
                    .where(CityInfoEntityDao.Properties.City_id.eq(cityInfoList.get(position).getCity_id()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            cityInfoList.remove(position);
            alreadySearchCityAdapter.removeItem(position);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
