/*
 * A search screen that sends each edit of the text box as a place query limited to the caller's
 * city, then lists the results. The chosen point goes back through a listener held in a static
 * field. startWithCallBack is the way to open it, since that is what stores the listener, and pick
 * clears it. Each answer is shown only if its keyword still equals the latest one typed, so stale
 * responses are dropped.
 */
package cn.telvozo.quadalio.freemap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.MapSeachAdapter;
import cn.telvozo.quadalio.entity.freemap.LocationResult;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.MapAddressResultData;
import com.cyrofen.base.entity.PoisEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The map's address search: places in the given city whose name or address holds the typed
 * keyword (the keyword is highlighted). Picking one hands its position to the caller and closes.
 */
public class FreeMapAddressSearchActivity extends BaseActivity {

    /**
     * Intent extra key for the city. init falls back to an empty string when the extra is absent.
     */
    public static final String CITY_KEY = "city";

    /** Held here like FreeMapActivity's, as a listener cannot travel in the intent. */
    public static GetDataListener<MapAddressResultData> dataListener;

    public MapSeachAdapter adapter;
    /**
     * Sent as the query's specify value. It is empty when the extra was missing.
     */
    public String city = "";
    /** The keyword of the search whose answer is awaited; older answers are dropped. */
    public String keyword = "";

    /**
     * Overwrites any listener left by an earlier start, so only the most recent caller can receive
     * a picked place.
     */
    public static void startWithCallBack(Context context, String city, GetDataListener<MapAddressResultData> dataListener) {
        Intent intent = new Intent(context, FreeMapAddressSearchActivity.class);
        intent.putExtra(CITY_KEY, city);
        FreeMapAddressSearchActivity.dataListener = dataListener;
        context.startActivity(intent);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_free_map_address_search);
        city = getIntent().getStringExtra(CITY_KEY) == null ? "" : getIntent().getStringExtra(CITY_KEY);
        findViewById(R.id.tv_search_cancel).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_search_address);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MapSeachAdapter(this);
        // A tap gives a list position, which pick resolves against the adapter's current list.
        adapter.setClickListener(this::pick);
        list.setAdapter(adapter);
        EditText input = findViewById(R.id.et_search_address);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included. Each keystroke starts a search, and
                // clearing the box empties the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String word) {
        // The keyword is recorded and the list cleared before the early return. An empty box
        // therefore also discards any answer still in flight, because show will see a different
        // keyword. Example: typing "ab" then "abc" leaves keyword "abc", so a late "ab" answer
        // fails the equals test.
        keyword = word;
        adapter.clearPois();
        if (word.isEmpty()) {
            return;
        }
        // Asks for at most 20 results starting at offset 0, within the city given.
        JSONObject query = new JSONObject();
        query.put("keyWord", word);
        query.put("queryType", 1);
        query.put("specify", city);
        query.put("start", 0);
        query.put("count", 20);
        String url;
        try {
            // The JSON travels inside the query string, so it is URL-encoded. It is appended to
            // the base address resource, followed by the type and key parameters.
            url = getString(R.string.map_search_url) + URLEncoder.encode(query.toString(), "UTF-8") + "&type=query&tk=" + getString(R.string.tianditu_map_api_key);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this branch only satisfies the
            // checked exception.
            throw new IllegalStateException(e);
        }
        ApiClient.getInstance().create(PoiSearchService.class).getPoi(url).enqueue(new Callback<LocationResult>() {
            // Retrofit answers this plain Callback on its own thread; the list is updated on the
            // main thread.
            @Override
            public void onResponse(@NonNull Call<LocationResult> call, @NonNull Response<LocationResult> response) {
                // word is captured per request, so show can compare it with the keyword that is
                // current when the answer arrives.
                runOnUiThread(() -> show(word, response.body()));
            }

            @Override
            public void onFailure(@NonNull Call<LocationResult> call, @NonNull Throwable t) {
                // Unlike responses, failures are reported whatever the current keyword is.
                runOnUiThread(() -> Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** Shows the answer to the search for word, unless another search was typed since. */
    private void show(String word, LocationResult body) {
        // A null body or a null pois list leaves the list as search cleared it, which is empty.
        if (!word.equals(keyword) || body == null || body.getPois() == null) {
            return;
        }
        List<PoisEntity> found = new ArrayList<>();
        for (LocationResult.PoisDTO poi : body.getPois()) {
            PoisEntity place = new PoisEntity();
            place.setName(poi.getName());
            place.setAddr(poi.getAddress());
            // lonlat holds longitude then latitude. For "116.4,39.9", x becomes 116.4 and y
            // becomes 39.9, and pick later reads them back as longitude and latitude.
            String[] lonlat = poi.getLonlat().split(",");
            PoisEntity.PointEntity point = new PoisEntity.PointEntity();
            point.setX(Double.parseDouble(lonlat[0]));
            point.setY(Double.parseDouble(lonlat[1]));
            place.setPoint(point);
            found.add(place);
        }
        adapter.addPois(found, word);
    }

    private void pick(int position) {
        // position indexes the adapter's current list, the same list the tap came from.
        PoisEntity place = adapter.getPois().get(position);
        MapAddressResultData data = new MapAddressResultData();
        // Coordinates go out as strings: y as latitude and x as lontitude.
        data.latitude = String.valueOf(place.getPoint().getY());
        data.lontitude = String.valueOf(place.getPoint().getX());
        GetDataListener<MapAddressResultData> listener = dataListener;
        // Clearing the static before the call drops the reference to the caller, and a second pick
        // then delivers nothing.
        dataListener = null;
        if (listener != null) {
            listener.getData(data);
        }
        finish();
    }
}
