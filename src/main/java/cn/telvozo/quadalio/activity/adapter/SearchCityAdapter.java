/*
 * Holds the search results in its own list and always ends it with one footer item, whose text
 * depends on footerState. The screen clears or resets before a search, adds results with addData
 * and moves the footer with setFooterState; every change redraws the whole list. Both view types
 * share TextHolder, each pointed at the TextView id of its own layout. A tap on a city runs pick,
 * which records the city in several places and then replaces this screen with that city's weather
 * page.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.entity.weather.WeatherCityEntity;
import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import city.CityInfoStore;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.weather.WeatherDetailActivity;
import event.RefreshDataEvent;
import prefs.PreferenceManager;
import state.CityChangeState;

/**
 * Results of a weather city search, with a footer: 0 nothing (results shown), 1 searching, 2 no
 * city found. Picking a city saves it, makes it the chosen city and opens its weather.
 */
public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CITY = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<WeatherCityEntity.ListBean> cities = new ArrayList<>();
    private int footerState;

    public SearchCityAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<WeatherCityEntity.ListBean> list) {
        // Appends, so a new search must go through clear or resetFooterState first, or the old
        // results stay above the new ones.
        cities.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        cities.clear();
        // Also resets the footer to 0, which hides it.
        footerState = 0;
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    /**
     * Starts a new search: the old results go and the footer takes the given state.
     */
    public void resetFooterState(int footerState) {
        cities.clear();
        setFooterState(footerState);
    }

    @Override
    public int getItemViewType(int position) {
        // With two cities, positions 0 and 1 are cities and position 2 is the footer; with none,
        // the footer is the only item.
        return position < cities.size() ? TYPE_CITY : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return cities.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new TextHolder(inflater.inflate(R.layout.item_search_city_footer, parent, false), R.id.tv_search_footer);
        }
        return new TextHolder(inflater.inflate(R.layout.item_search_city, parent, false), R.id.tv_search_city_name);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = ((TextHolder) holder).text;
        if (getItemViewType(position) == TYPE_FOOTER) {
            if (footerState == 1) {
                text.setText("搜索中...");
                text.setVisibility(View.VISIBLE);
            } else if (footerState == 2) {
                text.setText("没有找到相关城市");
                text.setVisibility(View.VISIBLE);
            } else {
                // State 0, or any value other than 1 and 2, hides the footer text.
                text.setVisibility(View.GONE);
            }
            return;
        }
        final WeatherCityEntity.ListBean city = cities.get(position);
        text.setText(city.getCity_name());
        holder.itemView.setOnClickListener(v -> pick(city));
    }

    private void pick(WeatherCityEntity.ListBean city) {
        CityInfoEntity entity = new CityInfoEntity(null, city.getCity_id(), city.getCity_name(), city.getArea_code());
        // The city is saved, its name and area code become the selected city in preferences, the
        // change flag is raised and a refresh event is posted with the name, all before the
        // weather page opens.
        CityInfoStore.addCity(entity);
        PreferenceManager.getInstance().put("select_name", city.getCity_name());
        PreferenceManager.getInstance().put("select_city_adcode", city.getArea_code());
        CityChangeState.getInstance().cityChanged = true;
        MyApplication.getBus().post(new RefreshDataEvent("refresh_data", city.getCity_name()));
        Intent intent = new Intent(context, WeatherDetailActivity.class);
        intent.putExtra("city_name", city.getCity_name());
        intent.putExtra("change_city", true);
        context.startActivity(intent);
        // The search screen is closed only when the adapter was given an Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView, int textId) {
            super(itemView);
            text = itemView.findViewById(textId);
        }
    }
}
