/*
 * Binds each place in a list it shares with its caller to a row, and marks the selected one. A tap
 * makes that place the only one selected, redraws the list, reports the place's point to the
 * listener and finishes the given activity. A pick therefore always ends the screen, even when
 * nothing is reported.
 */
package cn.telvozo.quadalio.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.MapAddressResultData;
import com.cyrofen.base.entity.PoisEntity;

import java.util.List;

/**
 * The places near a point to choose from (name and address). The list is the caller's own: it
 * fills it and notifies. A tap marks the place, hands its position to the listener (latitude is
 * the point's y, longitude its x) and closes the screen.
 */
public class PaiPublishChoosePoiAdapter extends RecyclerView.Adapter<PaiPublishChoosePoiAdapter.PoiViewHolder> {

    /**
     * The caller's own list, not a copy. clear and any outside change show up here, and the caller
     * must notify after changing it.
     */
    private final List<PoisEntity> pois;
    private final Context context;
    private final Activity activity;
    private final GetDataListener<MapAddressResultData> dataListener;

    public PaiPublishChoosePoiAdapter(List<PoisEntity> pois, Context context, Activity activity,
                                      GetDataListener<MapAddressResultData> dataListener) {
        this.pois = pois;
        this.context = context;
        this.activity = activity;
        this.dataListener = dataListener;
    }

    /** Empties the list; the caller notifies once it has refilled it. */
    public void clear() {
        pois.clear();
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baidumap_address_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PoiViewHolder holder, int position) {
        final PoisEntity poi = pois.get(position);
        holder.name.setText(poi.getName());
        holder.address.setText(poi.getAddr());
        // INVISIBLE rather than GONE keeps the mark's space in the row, so the text does not shift
        // when the selection moves.
        holder.choose.setVisibility(poi.isHasSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener captures this bind's place. Each notify rebinds the row and
                // replaces it, so a recycled row does not act on an earlier place.
                choose(poi);
            }
        });
    }

    private void choose(PoisEntity poi) {
        // Selection is by identity, so exactly one place ends up selected even if two places have
        // equal fields.
        for (PoisEntity other : pois) {
            other.setHasSelected(other == poi);
        }
        notifyDataSetChanged();
        // Without a listener or a point nothing is reported, but the screen still closes. Example:
        // a point with x 116.4 and y 39.9 gives latitude "39.9" and longitude "116.4".
        if (dataListener != null && poi.getPoint() != null) {
            MapAddressResultData data = new MapAddressResultData();
            data.latitude = String.valueOf(poi.getPoint().getY());
            data.lontitude = String.valueOf(poi.getPoint().getX());
            dataListener.getData(data);
        }
        activity.finish();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final View choose;

        PoiViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.poi_info);
            address = itemView.findViewById(R.id.poi_location);
            choose = itemView.findViewById(R.id.ic_choose);
        }
    }
}
