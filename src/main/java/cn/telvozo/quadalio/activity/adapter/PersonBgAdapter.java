/*
 * Lays out one item_person_bg cell per BgList entry plus one trailing cell, so getItemCount is
 * always data.size() + 1. onBindViewHolder tells the trailing cell by its position equalling
 * data.size(): that cell shows the own-picture label over a fixed image. Every other cell loads
 * its cover URL through ImageLoader. Taps go to the single listener set through
 * setOnItemClickListener, which works out from the position which cell was chosen.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.entity.my.BgListEntity;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import image.ImageLoader;
import image.ImageOptions;

/**
 * The cover grid: one cell per preset cover, then a last cell that picks an own picture. A tap
 * reports the cell's position.
 */
public class PersonBgAdapter extends RecyclerView.Adapter<PersonBgAdapter.BgHolder> {

    public interface OnBgItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<BgListEntity.BgList> data = new ArrayList<>();
    private OnBgItemClickListener listener;

    public PersonBgAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BgListEntity.BgList> list) {
        data.clear();
        // The entries are copied into the adapter's own list.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @NonNull
    @Override
    public BgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BgHolder(LayoutInflater.from(context).inflate(R.layout.item_person_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BgHolder holder, int position) {
        // With three covers, positions 0 to 2 are covers and position 3 is the own-picture cell.
        boolean own = position == data.size();
        // The label is set on every bind because a recycled cell may have been the own-picture
        // cell before.
        holder.own.setVisibility(own ? View.VISIBLE : View.GONE);
        if (own) {
            holder.image.setImageResource(R.mipmap.bg_classify_noimage);
        } else {
            ImageLoader.displayImage(holder.image, data.get(position).getUrl(), ImageOptions.DEFAULT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, and drops taps on a
                // cell that is no longer in the adapter.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class BgHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView own;

        BgHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_person_bg);
            own = itemView.findViewById(R.id.tv_person_bg_own);
        }
    }
}
