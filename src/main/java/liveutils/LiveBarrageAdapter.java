/*
 * Shows a live room's barrages and gift rows in a RecyclerView. add takes each polled batch, drops
 * rows whose id was seen before, appends the rest and reports the new range to the list. Binding
 * fills a row's level, name, text and gift cover, and wires the name to onUserClick. Plain
 * barrages and gifts keep separate id sets, so a barrage and a gift with the same number both
 * appear.
 */
package liveutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.live.LiveBarrageEntity;
import image.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The barrage list of a live page. It keeps the ids of the barrages and gifts it shows, so that a
 * message polled again is not shown twice; a tap on a sender's name hands the sender's uid on.
 */
public class LiveBarrageAdapter extends RecyclerView.Adapter<LiveBarrageAdapter.BarrageHolder> {
    /**
     * Public, and never cleared by this class, so duplicates are kept out for the adapter's whole
     * life.
     */
    public final Set<Integer> barrageIds = new HashSet<>();
    public final Set<Integer> giftIds = new HashSet<>();
    /**
     * Rows in the order they were accepted; getItems returns this list itself, not a copy.
     */
    private final List<LiveBarrageEntity> items = new ArrayList<>();
    private final Context context;
    private final Function1<? super Integer, Unit> onUserClick;

    public LiveBarrageAdapter(Context context, Function1<? super Integer, Unit> onUserClick) {
        this.context = context;
        this.onUserClick = onUserClick;
    }

    /** Adds the rows not shown yet, in order; answers how many were added. */
    public int add(List<LiveBarrageEntity> barrages) {
        int added = 0;
        for (LiveBarrageEntity barrage : barrages) {
            Set<Integer> ids = barrage.isGift() ? giftIds : barrageIds;
            // Set.add returns false for an id already present, which skips repeats, including a
            // repeat inside the same batch.
            if (ids.add(barrage.getId())) {
                items.add(barrage);
                added++;
            }
        }
        if (added > 0) {
            // The new rows sit at the end, so the range starts at size minus added: with 5 rows
            // before and 3 added, size is 8 and rows 5 to 7 are inserted.
            notifyItemRangeInserted(items.size() - added, added);
        }
        return added;
    }

    public List<LiveBarrageEntity> getItems() {
        return items;
    }

    @NonNull
    @Override
    public BarrageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarrageHolder(LayoutInflater.from(context).inflate(R.layout.item_live_barrage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BarrageHolder holder, int position) {
        final LiveBarrageEntity item = items.get(position);
        holder.level.setText(item.getLevel());
        // A null or empty level hides the level view, so no blank badge shows.
        holder.level.setVisibility(TextUtils.isEmpty(item.getLevel()) ? View.GONE : View.VISIBLE);
        holder.name.setText(item.getUsername() + "：");
        if (item.isGift()) {
            // A gift row reads as its content, " x" and the count; content "Flower" with count 3
            // gives "Flower x3".
            holder.content.setText(item.getContent() + " x" + item.getGift_num());
            holder.gift.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.gift, item.getGift_cover());
        } else {
            holder.content.setText(item.getContent());
            // The gift view is hidden again for plain rows because holders are recycled and may
            // still show a gift from an earlier row.
            holder.gift.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a click carries the uid of the row bound now and
        // not one from a recycled holder's earlier row.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserClick != null) {
                    onUserClick.invoke(item.getUid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BarrageHolder extends RecyclerView.ViewHolder {
        final TextView level;
        final TextView name;
        final TextView content;
        final ImageView gift;

        BarrageHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.tv_level_live_barrage);
            name = itemView.findViewById(R.id.tv_name_live_barrage);
            content = itemView.findViewById(R.id.tv_content_live_barrage);
            gift = itemView.findViewById(R.id.iv_gift_live_barrage);
        }
    }
}
