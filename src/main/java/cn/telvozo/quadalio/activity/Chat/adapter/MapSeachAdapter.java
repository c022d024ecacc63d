/*
 * Lists place search results as rows of name and address, coloring each occurrence of the search
 * keyword with the app's main color. addPois appends a page of results and records the keyword
 * used for highlighting, and clearPois empties the list. A tap on a row passes its position to the
 * click listener. getPois hands out the backing list itself, so a caller can look up the tapped
 * entity by the reported position.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.PoisEntity;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MapSeachAdapter extends RecyclerView.Adapter<MapSeachAdapter.BaiduMapViewHolder> {

    public List<PoisEntity> pois  = new ArrayList<>();
    public LayoutInflater inflater;
    public OnPoiClickListener clickListener;

    /**
     * Read once in the constructor from the app's main color configuration.
     */
    public int highlightColor ;
    /**
     * One keyword serves all rows and is replaced on each addPois, so any row bound afterwards,
     * including older ones, highlights the newest keyword.
     */
    public String keyword ;

    public MapSeachAdapter(Context context){
        inflater = LayoutInflater.from(context);
        highlightColor = ConfigHelper.getColorMainInt(context);
    }

    public static OnPoiClickListener getClickListener(MapSeachAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    public void addPois(List<PoisEntity> pois,String keyword) {
        // The start index is taken before appending: with 10 rows and 5 new ones, this notifies an
        // insert of 5 at position 10.
        int positionStart = this.pois.size();
        this.keyword = keyword;
        this.pois.addAll(pois);
        // Here pois is the parameter, not the field, so the count is the number of new entries.
        notifyItemRangeInserted(positionStart, pois.size());
        LogUtils.e("baiduMapAdapter","addLocationData; DataSize ===>" + this.pois.size() + "; locationListSize===>" + this.pois.size());
    }

    public void setClickListener(OnPoiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearPois(){
        pois.clear();
        notifyDataSetChanged();
    }

    public List<PoisEntity> getPois(){
        // Returns the live backing list, not a copy.
        return pois;
    }

    public interface OnPoiClickListener {
        void onPoiClick(int pos);
    }

    @Override
    public void onBindViewHolder(BaiduMapViewHolder holder, final int position) {
        try {
            final PoisEntity entity = pois.get(position);
            highlightKeyword(entity.getName(), holder.location_name);
            highlightKeyword(entity.getAddr(),holder.location_detail);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null) {
                        // Reports the position captured when this row was bound.
                        clickListener.onPoiClick(position);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public BaiduMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_baidumap_address_detail, parent, false);
        return new BaiduMapViewHolder(v);
    }


    public static class BaiduMapViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poi_info) TextView location_name;
        @BindView(R.id.poi_location) TextView location_detail;

        public View rootView ;

        public BaiduMapViewHolder(View v) {
            super(v);
            rootView = v ;
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Searches text for keyword from the start, then from the end of each match, so matches never
     * overlap: "aaaa" with keyword "aa" gets spans at 0 and 2. Each span covers only the matched
     * characters.
     */
    public final void highlightKeyword(String text,TextView textView) {
        SpannableString spannedText = new SpannableString( text );
        int index = -1 ;
        while (true) {
            if (index == -1) {
                // An empty keyword matches at index 0 on every search, so the loop stops at once
                // for it.
                index = text.indexOf(keyword,0);
            } else {
                index = text.indexOf(keyword,index+keyword.length());
            }
            if (index == -1 || keyword.isEmpty()) {
                break;
            }
            ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);//设置填充颜色
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either end of
            // the span.
            spannedText.setSpan(fcs, index , index + keyword.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置填充字符串的起止位置，并指定Flag

        }
        textView.setText(spannedText);
    }
}
