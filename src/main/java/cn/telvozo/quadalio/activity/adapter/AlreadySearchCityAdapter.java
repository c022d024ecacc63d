/*
 * Keeps its own list of saved cities behind a fixed first row, so every adapter position is one
 * more than the city's index. getItemCount adds one, binding reads position minus one, and removal
 * notifies position plus one. The location row's text follows the stored state and city name. Taps
 * reach the context itself when it implements the listener interface, and no one otherwise.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;

/**
 * The weather city page's saved cities, under a first row with the located city. The location
 * state is -1 (failed), 0 (locating) or 1 (located). Taps reach the listener with the city's
 * index in the saved list (-1 for the location row).
 */
public class AlreadySearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only ever implemented by the context passed to the constructor; the adapter takes no
     * listener any other way.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_CITY = 1;

    private final Context context;
    private final OnItemActionListener listener;
    private final List<CityInfoEntity> cities = new ArrayList<>();
    /**
     * Starts at 0, so a new adapter shows the locating text until a state is set.
     */
    private int locationState;
    /**
     * Never null: the setter turns null into an empty string.
     */
    private String locationCity = "";

    public AlreadySearchCityAdapter(Context context) {
        this.context = context;
        this.listener = context instanceof OnItemActionListener ? (OnItemActionListener) context : null;
    }

    /**
     * Appends rather than replaces, so to show a fresh list the old entries must be removed first.
     */
    public void addData(List<CityInfoEntity> list) {
        cities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the state. The row shows it on its next bind, so the caller must refresh the
     * row.
     */
    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity == null ? "" : locationCity;
    }

    /**
     * Out-of-range indices are ignored. Example: removing city 2 drops cities[2] and animates
     * adapter row 3, because row 0 is the location row.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < cities.size()) {
            cities.remove(position);
            notifyItemRemoved(position + 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATION : TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return cities.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LOCATION) {
            return new LocationHolder(inflater.inflate(R.layout.item_search_city_location, parent, false));
        }
        return new CityHolder(inflater.inflate(R.layout.item_already_search_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationHolder) {
            TextView name = ((LocationHolder) holder).name;
            if (locationState == 1) {
                name.setText(locationCity);
            } else if (locationState == 0) {
                name.setText("定位中...");
            } else {
                name.setText("定位失败");
            }
            // The location row always reports -1, whatever its state.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, -1);
                }
            });
            return;
        }
        CityHolder cityHolder = (CityHolder) holder;
        cityHolder.name.setText(cities.get(position - 1).getCity_name());
        cityHolder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than bind time, so the index still matches the
            // list after removals. A row no longer in the adapter gives NO_POSITION (-1), so the
            // index is -2 and the tap is ignored.
            int index = holder.getAdapterPosition() - 1;
            if (listener != null && index >= 0) {
                listener.onItemClick(v, index);
            }
        });
        cityHolder.delete.setOnClickListener(v -> {
            int index = holder.getAdapterPosition() - 1;
            if (listener != null && index >= 0) {
                listener.onDeleteBtnCilck(v, index);
            }
        });
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final TextView name;

        LocationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_location_city);
        }
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        CityHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_name);
            delete = itemView.findViewById(R.id.tv_delete_city);
        }
    }
}
