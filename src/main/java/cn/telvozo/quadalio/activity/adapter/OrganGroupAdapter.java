/*
 * Shows a list of GrouEntity rows, each bound as a name and a value into the two TextViews of
 * item_organ_group. setData swaps in a copy of the given list and redraws everything; the adapter
 * holds no other state.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.entity.my.GrouEntity;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;

/** The rows of an organisation's account info: each a label and its value. */
public class OrganGroupAdapter extends RecyclerView.Adapter<OrganGroupAdapter.RowHolder> {
    private final LayoutInflater inflater;
    private final List<GrouEntity> rows = new ArrayList<>();

    public OrganGroupAdapter(Context context) {
        // The inflater is made once from the given context and used for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null clears the rows, so the list shows empty instead of failing.
     */
    public void setData(List<GrouEntity> data) {
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.item_organ_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        GrouEntity row = rows.get(position);
        holder.name.setText(row.getName());
        holder.value.setText(row.getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Both TextViews are looked up once per created row, so binding only sets text.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name_organ_group);
            value = itemView.findViewById(R.id.tv_value_organ_group);
        }
    }
}
