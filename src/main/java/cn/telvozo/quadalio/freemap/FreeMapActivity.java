/*
 * Shows a map page in a web view above a list of nearby places, and lets the user pick an address
 * that is passed to a static listener. init wires the list and a search bar, then asks for
 * location permission; a good fix stores the position, builds and loads the web view, and asks a
 * map search service for places around that point. The page's script talks back through event-bus
 * events: one asks for the starting coordinates, another reports a new center and triggers a fresh
 * query. The listener set by startWithCallBack goes both to the list adapter and to the search
 * screen's callback.
 */
package cn.telvozo.quadalio.freemap;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.RecyclerAnimationUtil;
import cn.telvozo.quadalio.activity.Pai.adapter.PaiPublishChoosePoiAdapter;
import cn.telvozo.quadalio.entity.freemap.LocationResult;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.WebHeaderUtil;
import cn.telvozo.quadalio.util.PermissionUtils2;
import cn.telvozo.quadalio.util.H5AssetManager;
import cn.telvozo.quadalio.util.WebViewInitializer;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.LocationResultEntity;
import com.cyrofen.base.entity.MapAddressResultData;
import com.cyrofen.base.entity.PoisEntity;
import com.cyrofen.base.entity.event.webview.QfH5_GetLocationEvent;
import com.cyrofen.base.entity.event.webview.QfH5_InitMapEvent;
import com.cyrofen.base.map.LocationListener;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.DebugLogUtil;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.util.WebViewConfigUtil;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import webview.IWebView;
import webcore.WebViewBuilder;
import webcore.WebviewStrategy;

import jsbridge.JsCallbackSender;
import jsbridge.WebViewTypeHelper;

import com.cyrofen.base.util.RequestHeaderUtils;

import location.LocationManager;

import listener.SingleClickListener;

public class FreeMapActivity extends BaseActivity {

    public static final int PaiPublishChoosePoiActivity_REQUESTCODE = 621;

    public static final String LATITUDE_KEY = "latitude";

    public static final String LONGITUDE_KEY = "lontitude";

    public static final String SCENE_KEY = "scene";

    public FrameLayout webLayout;

    public RecyclerView recyclerView;

    public PaiPublishChoosePoiAdapter poiAdapter;

    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Static, so every instance shares it and it outlives the activity. startWithCallBack sets it,
     * init hands it to the adapter, and it is cleared once the search screen returns a result.
     */
    public static GetDataListener<MapAddressResultData> dataListener;

    public LocationResultEntity currentLocation;

    /**
     * keyword and poiStart are sent as keyWord and start. poiStart is never changed here, so every
     * query asks for the first 20 results.
     */
    public String keyword="美食";
    public int poiStart=0;

    @BindView(R.id.fl_root)
    View flRoot;

    /**
     * Starts with "file", so loadPage loads it through loadPageWithReferer rather than as raw
     * HTML.
     */
    public String url = "file:///android_asset/map/map.html";
    public WebviewStrategy webviewStrategy;
    public String uniqueUrlKey;
    public String userAgent;


    /**
     * Starts the screen with no coordinates, scene or listener. FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an activity start it.
     */
    public static void jump(Context context, String address_relation) {
        Intent intent = new Intent(context,FreeMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Empty text becomes 0.0. Other text must parse as a double, so "31.2" becomes 31.2, while
     * "abc" throws NumberFormatException before anything starts. Because the listener is stored
     * statically, a second call replaces the first caller's listener.
     */
    public static void startWithCallBack(Context context, String latitude, String longitude, String scene, GetDataListener<MapAddressResultData> dataListener) {
        Intent intent = new Intent(context, FreeMapActivity.class);
        if (StringUtils.isEmpty(latitude)) {
            intent.putExtra(LATITUDE_KEY,Double.valueOf(0.0));
        } else {
            intent.putExtra(LATITUDE_KEY,Double.valueOf(latitude));
        }
        if (StringUtils.isEmpty(longitude)) {
            intent.putExtra(LONGITUDE_KEY,Double.valueOf(0.0));
        } else {
            intent.putExtra(LONGITUDE_KEY,Double.valueOf(longitude));
        }
        intent.putExtra(SCENE_KEY,scene);
        FreeMapActivity.dataListener = dataListener;
        context.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_free_map);
        // Must follow setContentView, because binding looks up views in the layout just set. The
        // bus registration makes the onEvent methods receive events, and onDestroy undoes it.
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        webLayout = (FrameLayout) findViewById(R.id.web_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((RelativeLayout) findViewById(R.id.rl_finish)).setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FreeMapActivity.this.onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerAnimationUtil.setDefaultAnimator(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the pois list itself, which getDataWithLocation later fills. It
        // also gets dataListener as it stands at this moment.
        poiAdapter = new PaiPublishChoosePoiAdapter(pois,mContext,this,dataListener);
        recyclerView.setAdapter(poiAdapter);

        tvText.setText("搜索地址");

        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentLocation is only set by a successful fix, so a tap before then just shows
                // a toast. The value passed to the search screen is the city name from getCity.
                if(currentLocation!=null) {
                    DebugLogUtil.getInstance().log("CURRENT_CITY+\n" + currentLocation.getCity() + "CURRENT_CITY——code+\n" + currentLocation.getCityCode() + "\n" + "myLocation tostring\n" + currentLocation.toString());
                    String cityCode=currentLocation.getCity();
                    DebugLogUtil.getInstance().log("CURRENT_CITY+\n" + currentLocation.getCity() + "\n" + "myLocation tostring\n" + currentLocation.toString());
                    FreeMapAddressSearchActivity.startWithCallBack(mContext, cityCode,new GetDataListener<MapAddressResultData>() {
                        @Override
                        public void getData(MapAddressResultData data) {
                            LogUtils.d(" 之前的 data.latitude"+data.latitude);
                            LogUtils.d(" 之前的 data.lontitude"+data.lontitude);
                            // dataListener is null when the screen was opened through jump.
                            if (dataListener != null) {
                                dataListener.getData(data);
                            }
                            // Clearing the static listener stops a later screen from reaching this
                            // caller. The screen then closes.
                            dataListener=null;
                            FreeMapActivity.this.finish();
                        }
                    });
                }else{
                    Toast.makeText(mContext, "正在获取定位信息", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The loading view stays until a search response, failure or error dismisses it.
        mLoadingView.showLoading(false);
        requestLocationWithPermission();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location manager that requestLocationWithPermission used.
        LocationManager.getInstance().onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Coordinates kept as text. They are written by a location fix or a page event, and read by
     * the init-map reply and the search query.
     */
    public String latitude = "";
    public String longitude = "";

    public IWebView getIWebview() {
        return getWebviewStrategy().getIWebView();
    }

    /**
     * initWebview passes this value as the builder's web view type.
     */
    private int getWebviewType() {
        return -1;
    }

    private void loadPage() {
        SystemCookieUtil.syncBBSCookie(mContext, url);
        LogUtils.e("loadUrl", "url==>" + url);
        // The default asset URL starts with "file", so it takes the first branch. Text that
        // matches none of the tests is treated as HTML markup and loaded 300 ms later through
        // webLayout's message queue.
        if (Patterns.WEB_URL.matcher(url).find() || url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
            loadPageWithReferer();
        } else {
            webLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIWebview().loadData(url, "text/html; charset=UTF-8", null);
                }
            }, 300L);
        }
    }


    /**
     * Answers the page's init request with the stored coordinates, as strings, under the callback
     * name carried by the event.
     */
    public void onEvent(QfH5_InitMapEvent qfH5_initMapEvent) {
        LogUtils.e("onEvent", "QfH5_InitMapEvent" + qfH5_initMapEvent.toString());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", latitude);
        jsonObject.put("lng", longitude);
        JsCallbackSender.sendCallback(getIWebview(),1, jsonObject.toString(), qfH5_initMapEvent.getJsCallbackName());

    }

    @Override
    public void setAppTheme() {
        // Any exception while setting window flags is ignored, so the screen still opens without
        // them.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }
    }


    private void loadPageWithReferer() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Concatenating with an empty string turns a null current URL into the text "null" rather
        // than throwing.
        stringStringHashMap.put("Referer", "" + getIWebview().getUrl2());
        getIWebview().loadUrl(H5AssetManager.mapAssetUrl(mContext, url), stringStringHashMap);
    }

    public final void requestLocationWithPermission() {
        // The scene is read from the extras and falls back to an empty string when none were
        // given, as with jump. Only hasPermission goes on to fetch a location.
        PermissionUtils2.requestLocationPermission(this, getIntent().getExtras() != null ? getIntent().getExtras().getString(SCENE_KEY, "") : "", new PermissionUtils2.PermissionCallback() {
            @Override
            public void hasPermission() {
                LocationManager.getInstance().getLocation(mContext, new LocationListener() {

                    @Override
                    public void locationError(String error) {
                        // On a location error the web view is never built. The dialog closes the
                        // screen whichever button is pressed.
                        showLocationFailedDialog();
                        showToast(error);
                    }

                    @Override
                    public void locationSuccess(LocationResultEntity locationResultEntity) {
                        currentLocation=locationResultEntity;
                        // Numbers become text by concatenation, for example 39.9 becomes "39.9".
                        latitude = locationResultEntity.getLatitude() + "";
                        longitude = locationResultEntity.getLongitude() + "";
                        // The web view is built before the query so the page can request its
                        // starting coordinates while the place search runs.
                        initWebview();
                        getDataWithLocation();
                    }
                });
            }

            @Override
            public void noPermission() {
                mLoadingView.showFailed(false, 6666);
                showLocationFailedDialog();
            }
        });
    }

    private void showLocationFailedDialog() {
        // Both buttons dismiss the dialog and finish the activity, so the screen never stays open
        // without a location.
        final Custom2btnDialog dialog = new Custom2btnDialog(FreeMapActivity.this);

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FreeMapActivity.this.finish();
            }
        });

        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FreeMapActivity.this.finish();
            }
        });
        dialog.showMessage("定位失败，请检查是否打开定位权限", "确定", "取消");
    }

    private WebviewStrategy getWebviewStrategy() {
        // Lazily builds the web view and its strategy. It builds them again if the strategy has
        // lost its view. The X5 or system web view is chosen from the setting at the moment of
        // creation.
        if (this.webviewStrategy == null || this.webviewStrategy.getIWebView() == null) {

            IWebView iWebView = (BaseSettingUtils.getInstance().isX5Webview() ? new CustomWebviewX5(this) : new CustomWebview(this));

            WebviewStrategy webViewStrategy = new WebviewStrategy(iWebView);
            this.webviewStrategy = webViewStrategy;
            return webViewStrategy;
        }
        return this.webviewStrategy;
    }

    private void initWebview() {
        // The current time in milliseconds is prefixed to the URL so each call yields a different
        // key.
        uniqueUrlKey = System.currentTimeMillis() + url;
        // Clearing first stops a repeated location fix from stacking a second web view in the
        // layout.
        webLayout.removeAllViews();
        View iWebView = getIWebview().getIView();

        // -1 for both sizes is MATCH_PARENT, so the web view fills webLayout.
        webLayout.addView(iWebView, new ViewGroup.LayoutParams(-1, -1));
        userAgent = getIWebview().getUserAgentString();
        getIWebview().setAcceptThirdPartyCookies(true);
        SystemCookieUtil.syncBBSCookie(this, url);
        // Both branches fill the builder the same way. Only the X5 branch sets video parameters,
        // and only the system branch installs a download listener.
        if (WebViewTypeHelper.isX5(getIWebview())) {
            WebViewConfigUtil.configX5WebView(getIWebview().getX5WebView());
            if (getIWebview().getX5WebView().getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 2);
                getIWebview().getX5WebView().getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
            IWebView webview = getIWebview();
            WebViewBuilder builder = new WebViewBuilder();
            builder.headers = RequestHeaderUtils.getHeaders();
            builder.localAssetUrl = H5AssetManager.isLocalAssetUrl(this, url);
            builder.extraHeaders = WebHeaderUtil.getExtraHeaders(url, userAgent);
            builder.posterConfig = SharePosterDialog.getPosterConfig();
            builder.key = uniqueUrlKey;
            builder.webviewType = getWebviewType();
            builder.keepAlive = true;
            builder.showLoading = true;
            builder.sandboxEnabled = WebViewInitializer.isEnabled();
            // Two separate interface objects are registered, under the names QFNew and QFH5. Each
            // gets 50 dp converted to pixels for this screen.
            webview.setWebviewBuilderWithBuild(builder
                    .addJsInterface(new WebAppInterface(this, getIWebview(),true, 0, ScreenUtils.dp2px(mContext, 50.0f)), "QFNew")
                    .addJsInterface(new WebAppInterface(this, getIWebview(),true, 0, ScreenUtils.dp2px(mContext, 50.0f)), "QFH5"));
        } else {
            WebViewConfigUtil.configWebView(getIWebview().getWebView());
            IWebView webview = getIWebview();
            WebViewBuilder builder = new WebViewBuilder();
            builder.headers = RequestHeaderUtils.getHeaders();
            builder.localAssetUrl = H5AssetManager.isLocalAssetUrl(this, url);
            builder.extraHeaders = WebHeaderUtil.getExtraHeaders(url, userAgent);
            builder.posterConfig = SharePosterDialog.getPosterConfig();
            builder.key = uniqueUrlKey;
            builder.webviewType = getWebviewType();
            builder.keepAlive = true;
            builder.showLoading = true;
            builder.sandboxEnabled = WebViewInitializer.isEnabled();
            webview.setWebviewBuilderWithBuild(builder
                    .addJsInterface(new WebAppInterface(this, getIWebview(),true, 0, ScreenUtils.dp2px(mContext, 50.0f)), "QFNew")
                    .addJsInterface(new WebAppInterface(this, getIWebview(),true, 0, ScreenUtils.dp2px(mContext, 50.0f)), "QFH5"));
            // A download URL is handed to any app that can view it. If no activity resolves the
            // intent, it is ignored.
            getIWebview().getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    Uri uri = Uri.parse("" + s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }

        // The page is loaded last, after the builder and its script interfaces are in place.
        loadPage();
    }


    /**
     * The page reports a new center. The query is rerun with the same keyword and start offset.
     */
    public void onEvent(QfH5_GetLocationEvent qfH5_getLocationEvent) {
        LogUtils.e("onEvent", "QfH5_GetLocationEvent" + qfH5_getLocationEvent.toString());
        latitude = qfH5_getLocationEvent.getLat();
        longitude = qfH5_getLocationEvent.getLng();
        getDataWithLocation();
    }

    /**
     * Shared with poiAdapter. Each response clears the adapter, then appends the new places to
     * this list.
     */
    public List<PoisEntity> pois=new ArrayList<>();

    /**
     * Searches for places within 5000 around longitude,latitude. The request is built as JSON
     * inside the URL and sent asynchronously. Every outcome ends on the UI thread by dismissing
     * the loading view and refreshing the list. Failures and empty bodies leave the list empty and
     * show a toast.
     */
    public void getDataWithLocation() {
        JSONObject paramObject=new JSONObject();
        JSONObject resultparamObject=new JSONObject();
       try {
           paramObject.put("keyWord",keyword);
           paramObject.put("queryRadius",5000);
           // The point is written longitude first, for example longitude "116.4" and latitude
           // "39.9" give "116.4,39.9".
           paramObject.put("pointLonlat",longitude+","+latitude);
           paramObject.put("queryType",3);
           paramObject.put("start",poiStart);
           paramObject.put("count",20);
           // The API key comes from string resources and is put into the URL query.
           // The map search's address is a setting (map_search_url, ending in "postStr="); the JSON
           // query follows it, URL-encoded (its braces and quotes are not allowed in a URL as they are).
           String testurl=mContext.getString(R.string.map_search_url)+java.net.URLEncoder.encode(paramObject.toString(), "UTF-8")+"&type=query"+"&tk="+mContext.getResources().getString(R.string.tianditu_map_api_key);
           // enqueue returns at once, so the surrounding try only covers building the URL and the
           // call, not anything that happens in the callbacks.
           ApiClient.getInstance().create(PoiSearchService.class).getPoi(testurl).enqueue(new Callback<LocationResult>() {
               @Override
               public void onResponse(@NonNull Call<LocationResult> call, @NonNull Response<LocationResult> response) {
                   LocationResult body = response.body();
                   if (body != null) {
                       List<LocationResult.PoisDTO> pois = body.getPois();
                      poiAdapter.clear();
                      if(pois!=null) {
                          for (LocationResult.PoisDTO poisDTO : pois) {
                              PoisEntity poisEntity = new PoisEntity();
                              poisEntity.setName(poisDTO.getName());
                              poisEntity.setAddr(poisDTO.getAddress());
                              PoisEntity.PointEntity pointEntity = new PoisEntity.PointEntity();
                              // Each lonlat must hold two comma-separated numbers: "116.4,39.9"
                              // gives x = 116.4 (longitude) and y = 39.9 (latitude).
                              pointEntity.setY(Double.valueOf(poisDTO.getLonlat().split(",")[1]));
                              pointEntity.setX(Double.valueOf(poisDTO.getLonlat().split(",")[0]));
                              poisEntity.setPoint(pointEntity);
                              FreeMapActivity.this.pois.add(poisEntity);
                          }
                      }
                       // The loading view and the list refresh are posted to the UI thread after
                       // the list has been filled.
                       ThreadUtils.Companion.getInstance().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               mLoadingView.dismissLoadingView();
                               poiAdapter.notifyDataSetChanged();
                           }
                       });
                   } else {
                       // A response with no body is treated like a failure: the list is emptied
                       // and a toast is shown.
                       ThreadUtils.Companion.getInstance().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               mLoadingView.dismissLoadingView();
                               poiAdapter.clear();
                               poiAdapter.notifyDataSetChanged();
                               Toast.makeText(mContext,"数据获取失败",Toast.LENGTH_SHORT).show();
                           }
                       });
                   }
               }

               @Override
               public void onFailure(@NonNull Call<LocationResult> call, Throwable t) {
                   // getMessage can be null, in which case the throwable's own text is shown.
                   String string = t.getMessage() != null ? t.getMessage() : t.toString();
                   ThreadUtils.Companion.getInstance().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           mLoadingView.dismissLoadingView();
                           poiAdapter.clear();
                           poiAdapter.notifyDataSetChanged();
                           Toast.makeText(mContext,string,Toast.LENGTH_SHORT).show();
                       }
                   });
               }
           });
       }catch (Exception ex){
           // Reached if encoding or building the request throws. The UI is reset the same way as
           // on failure, and the toast shows the exception text.
           ThreadUtils.Companion.getInstance().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   mLoadingView.dismissLoadingView();
                   poiAdapter.clear();
                   poiAdapter.notifyDataSetChanged();
                   Toast.makeText(mContext,ex.toString(),Toast.LENGTH_SHORT).show();
               }
           });

       }

    }
}
