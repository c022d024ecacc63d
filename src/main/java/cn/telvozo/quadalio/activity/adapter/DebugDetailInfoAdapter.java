/*
 * Feeds a RecyclerView from its own copy of a DebugBean list, one item_debug_info row per bean.
 * setData replaces that copy and redraws every row. onBindViewHolder fills a recycled Holder and
 * wires its taps, and both tap paths end in copy, which puts text on the system clipboard and
 * confirms with a short toast. Holders are reused, so every bind sets the visibility of both the
 * value line and the copy button rather than relying on layout defaults.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.DebugBean;

/**
 * The rows of a debug info page: label and value. A copyable row copies its value on a tap; a row
 * with copy text shows a "copy" button for that text.
 */
public class DebugDetailInfoAdapter extends RecyclerView.Adapter<DebugDetailInfoAdapter.Holder> {

    private final Context context;
    private final List<DebugBean> items = new ArrayList<>();

    public DebugDetailInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list show
     * only after another setData; null leaves the page empty.
     */
    public void setData(List<DebugBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_debug_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final DebugBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        holder.value.setText(bean.getValue());
        // An empty or null value hides the value line, leaving only the label.
        holder.value.setVisibility(TextUtils.isEmpty(bean.getValue()) ? View.GONE : View.VISIBLE);
        // Non-copyable rows get a null listener, so a recycled holder does not keep the previous
        // row's copy action.
        holder.itemView.setOnClickListener(bean.isCopyable() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(bean.getValue());
            }
        } : null);
        if (TextUtils.isEmpty(bean.getCopyText())) {
            holder.copy.setVisibility(View.GONE);
        } else {
            holder.copy.setVisibility(View.VISIBLE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy(bean.getCopyText());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * When the clipboard service is unavailable nothing is copied and no toast appears; the clip's
     * label is "debug".
     */
    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("debug", text));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        final TextView copy;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_debug_title);
            value = itemView.findViewById(R.id.tv_debug_value);
            copy = itemView.findViewById(R.id.tv_debug_copy);
        }
    }
}
