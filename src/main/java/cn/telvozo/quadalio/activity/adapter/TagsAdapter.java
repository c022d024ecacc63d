/*
 * Shows a list of TagsData as item_person_tag chips whose text, text colour and background come
 * from each entry. setData replaces the adapter's own copy and redraws everything.
 * onBindViewHolder turns the colour resource id into a colour through ContextCompat, using the
 * adapter's context.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.my.TagsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's personality tags as coloured chips; each tag carries its text colour and
 * background as resource ids.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagHolder> {
    private final Context context;
    private final List<TagsData> tags = new ArrayList<>();

    public TagsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TagsData> data) {
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_person_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        TagsData tag = tags.get(position);
        holder.name.setText(tag.getName());
        // A value of 0 means no resource, so the chip keeps the colour it has. Any other value
        // must be a colour resource id, or getColor throws.
        if (tag.getTextColor() != 0) {
            holder.name.setTextColor(ContextCompat.getColor(context, tag.getTextColor()));
        }
        // Likewise, 0 leaves the background as it is; any other value is used as a drawable
        // resource.
        if (tag.getBackground() != 0) {
            holder.name.setBackgroundResource(tag.getBackground());
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_tag_name);
        }
    }
}
