/*
 * Lists one level of a tree of MultiLevelEntity items as text rows, and marks with a right arrow
 * each row whose entity has children. A tap is not handled here; it is handed to
 * OnMultiLevelItemClickListener with the view and position, so the caller decides whether to open
 * the next level or finish the choice. The adapter keeps the very list the caller passed in, so
 * changes the caller makes to it show up after a notify call.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.forum.MultiLevelEntity;

import java.util.List;

public class MultiLevelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MultiLevelEntity> entities;
    public Context context;
    public OnMultiLevelItemClickListener listener;

    public MultiLevelSelectAdapter(Context context, List<MultiLevelEntity> entities){
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setListener(OnMultiLevelItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MultiLevelSelectViewHolder holder1 = (MultiLevelSelectViewHolder) holder;
        MultiLevelEntity entity = entities.get(position);
        holder1.textView.setText(entity.getContent());
        if (entity.getChildren() != null && entity.getChildren().size() != 0){
            // setCompoundDrawables draws using the drawable's own bounds, so these are first set
            // to its minimum size; without setBounds the arrow would keep empty bounds and not
            // appear.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder1.textView.setCompoundDrawables(null,null,drawable,null);
        }
        else {
            // Views are recycled, so a leaf row must clear any arrow a parent row left on this
            // view.
            holder1.textView.setCompoundDrawables(null,null,null,null);
        }
        holder1.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position. setListener must have been called before any row
                // is tapped, because the listener is used here without a null check.
                listener.onItemClick(v,position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiLevelSelectAdapter.MultiLevelSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type,parent,false));
    }

    public static class MultiLevelSelectViewHolder extends RecyclerView.ViewHolder{

        public TextView textView;
        public LinearLayout contentLayout;

        public MultiLevelSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
            contentLayout = itemView.findViewById(R.id.ll_select_content);
        }
    }

    public interface OnMultiLevelItemClickListener{
        void onItemClick(View view,int position);
    }

}
