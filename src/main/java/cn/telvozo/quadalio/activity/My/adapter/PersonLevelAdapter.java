/*
 * Keeps its own copy of the label list and binds each label to an item_person_level row through
 * LevelHolder. The constructor and setData both copy into the internal list. Later changes to the
 * caller's list therefore don't reach the adapter until setData is called again, which also
 * redraws every row.
 */
package cn.telvozo.quadalio.activity.My.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.bumptech.glide.Glide;
import com.cyrofen.base.entity.my.UserTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's auth labels (groups): icon and name of each.
 */
public class PersonLevelAdapter extends RecyclerView.Adapter<PersonLevelAdapter.LevelHolder> {

    private final Context context;
    /**
     * Never null and owned by the adapter; getItemCount and onBindViewHolder read only this list,
     * so a null argument simply means no rows.
     */
    private final List<UserTagEntity.GroupsBean> groups = new ArrayList<>();

    public PersonLevelAdapter(Context context, List<UserTagEntity.GroupsBean> groups) {
        this.context = context;
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    /**
     * Replaces the labels; null clears them.
     */
    public void setData(List<UserTagEntity.GroupsBean> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        return new LevelHolder(LayoutInflater.from(context).inflate(R.layout.item_person_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
        UserTagEntity.GroupsBean group = groups.get(position);
        holder.name.setText(group.getName());
        // A label without an icon URL hides the image, and one with a URL makes it visible again,
        // because a recycled holder may come from a row that hid it.
        if (TextUtils.isEmpty(group.getIcon())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(group.getIcon()).into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        LevelHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_level_icon);
            name = itemView.findViewById(R.id.tv_level_name);
        }
    }
}
