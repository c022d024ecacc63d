/*
 * Shows keyword-reply titles as a single-type list of text rows. Row 0 prints its title bare and
 * takes no clicks. Later rows are prefixed with their position and, when a listener is set, report
 * their title on tap. Each row's text color comes from the entity's color string or, when that is
 * empty, from a color resource.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.BaseView;
import com.cyrofen.base.entity.chat.KeyWordReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class KeyWordReplyAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed to setKeyWords itself, not a copy. It may be null, which getItemCount
     * reports as 0 rows.
     */
    public List<KeyWordReplyEntity> keyWords ;
    public Context context ;
    public OnKeyWordClickListener clickListener ;

    public KeyWordReplyAdapter(Context context){
        this.context = context;
        keyWords = new ArrayList<>();
    }

    public static OnKeyWordClickListener getClickListener(KeyWordReplyAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return keyWords==null? 0:keyWords.size();
    }

    public void setKeyWords(List<KeyWordReplyEntity> keyWords) {
        // Triggers a full refresh. Because the adapter reads the caller's list directly, later
        // changes to that list show only after another notify.
        this.keyWords = keyWords;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on rows bound after this call; rows already on screen keep their previous
     * listener until they are rebound.
     */
    public void setClickListener(OnKeyWordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        KeyWordViewHolder viewHolder = (KeyWordViewHolder) holder;
        final KeyWordReplyEntity entity = keyWords.get(position);
        if (position!=0) {
            // Position 2 with title "Price" shows "2.Price", so numbering starts at 1 on the
            // second row.
            viewHolder.textView.setText(position+"."+entity.getTitle());
        } else {
            viewHolder.textView.setText(""+entity.getTitle());
        }
        String color = entity.getColor();
        if (color != null && !TextUtils.isEmpty(color)) {
            // A value containing '#' is parsed as given; a value without it, such as "FF0000", is
            // parsed as "#FF0000".
            if (color.contains("#")) {
                viewHolder.textView.setTextColor(Color.parseColor(color));
            } else {
                viewHolder.textView.setTextColor(Color.parseColor("#"+color));
            }
        } else {
            TextColorHelper.setTextColorRes(context, R.color.color_222222, viewHolder.textView);
        }
        // Row 0 and binds with no listener clear the listener a recycled holder had from its earlier row.
        if (clickListener != null && position!=0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title, not the position, to the listener.
                    clickListener.onKeyWordClick(entity.getTitle());
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyWordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_normal_textview,parent,false));
    }

    /**
     * Looks up its TextView through BaseView.getView.
     */
    public static class KeyWordViewHolder extends BaseView {

        public TextView textView;

        public KeyWordViewHolder(View itemView) {
            super(itemView);
            textView  = (TextView) getView(R.id.textview);
        }
    }

    public interface OnKeyWordClickListener {
        void onKeyWordClick(String keyword);
    }
}
