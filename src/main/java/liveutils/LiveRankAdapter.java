/*
 * Lists senders and their gift counts for a live room. It does no sorting itself: setItems
 * replaces the whole list in the order the caller gives and redraws every row.
 */
package liveutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.live.LiveUserEntity;
import com.cyrofen.base.util.AvatarImageLoader;

/** The live room's gift leaderboard: the senders, most gifts first. */
public class LiveRankAdapter extends RecyclerView.Adapter<LiveRankAdapter.RankHolder> {
    private final Context context;
    /**
     * setItems copies the caller's list into this one, but the Item objects are shared, so a count
     * changed on one shows at its next bind.
     */
    private final List<Item> items = new ArrayList<>();

    public LiveRankAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Item> ranked) {
        items.clear();
        items.addAll(ranked);
        // Redraws every row, since a new count can move any sender to another place.
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(context).inflate(R.layout.item_live_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        Item item = items.get(position);
        AvatarImageLoader.loadAvatar(holder.avatar, item.user.getAvatar());
        // One text shows the name and then the count; a user "abc" with 4 gifts reads "abc 4".
        holder.count.setText(item.user.getUsername() + " " + item.count);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A sender and the gifts they sent. */
    public static class Item {
        public final LiveUserEntity user;
        /**
         * Starts at 0; updateGiftRank increments it right after creating the entry, so a sender
         * ranked there has at least 1.
         */
        public int count;

        public Item(LiveUserEntity user) {
            this.user = user;
        }
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView count;

        RankHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar_live_rank);
            count = itemView.findViewById(R.id.tv_count_live_rank);
        }
    }
}
