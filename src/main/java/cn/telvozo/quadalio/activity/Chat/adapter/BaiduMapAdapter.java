/*
 * Lists points of interest in a RecyclerView and marks the selected one with a checkmark.
 * Selection lives in each PoisEntity's hasSelected flag rather than in the adapter: a row tap
 * clears every flag, sets the tapped one, redraws all rows, then passes the position to the
 * OnItemSelectListener. Rows can be appended or cleared in place, and the list given to the
 * constructor is held by reference, so those changes act on the caller's list too.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.PoisEntity;
import com.wangjing.utilslibrary.LogUtils;

import java.util.List;

public class BaiduMapAdapter extends RecyclerView.Adapter<BaiduMapAdapter.BaiduMapViewHolder> {

    public Context context;
    public List<PoisEntity> poiList;
    public LayoutInflater inflater;
    public OnItemSelectListener listener;

    public BaiduMapAdapter(Context context, List<PoisEntity> poiList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.poiList = poiList;
    }
    public BaiduMapAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static OnItemSelectListener getOnItemSelectListener(BaiduMapAdapter adapter) {
        return adapter.listener;
    }

    public static void selectPositionOf(BaiduMapAdapter adapter, int position) {
        adapter.selectPosition(position);
    }

    public void addLocationData(List<PoisEntity> poiList){
        // Read before addAll, since afterwards the size would already include the new rows: with 5
        // rows and 3 added, positions 5 to 7 are announced as inserted.
        int lastSize = this.poiList.size();
        this.poiList.addAll(poiList);
        notifyItemRangeInserted(lastSize, poiList.size());
        LogUtils.e("baiduMapAdapter","addLocationData; DataSize ===>" + this.poiList.size() + "; locationListSize===>" + poiList.size());
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public void clearData(){
        poiList.clear();
        // A full refresh, since every row has gone.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaiduMapViewHolder holder, final int position) {
        try {
            PoisEntity poi = poiList.get(position);
            holder.location_name.setText("" + poi.getName());
            holder.location_detail.setText("" + poi.getAddr());
            // INVISIBLE rather than GONE keeps the checkmark's space, so the row layout does not
            // shift when the selection moves.
            if (poi.isHasSelected()) {
                holder.ic_choose.setVisibility(View.VISIBLE);
            } else {
                holder.ic_choose.setVisibility(View.INVISIBLE);
            }
            // Selection flags are updated before the listener runs, so the listener already sees
            // the new selected row.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPosition(position);
                    if (listener != null){
                        listener.onItemSelected(position);
                    }
                }
            });
        }catch (Exception e){

        }


    }

    /**
     * Keeps at most one row selected: clears every flag, sets the one at position, and redraws all
     * rows because the previously selected row is not tracked.
     */
    public final synchronized void selectPosition(int position){
        try {
            for (PoisEntity pois: poiList) {
                pois.setHasSelected(false);
            }
            poiList.get(position).setHasSelected(true);
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    @NonNull
    @Override
    public BaiduMapViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        View view = inflater.inflate(R.layout.item_baidumap_address_detail, viewGroup, false);
        return new BaiduMapViewHolder(view);
    }

    public static class BaiduMapViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.poi_info)
        TextView location_name;
        @BindView(R.id.poi_location)
        TextView location_detail;
        @BindView(R.id.ic_choose)
        ImageView ic_choose;

        public View rootView;



        public BaiduMapViewHolder(View itemView) {
            super(itemView);
            // Kept so onBindViewHolder can put the tap listener on the whole row.
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of a tapped row after its selection flags are already updated.
     */
    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }
}
