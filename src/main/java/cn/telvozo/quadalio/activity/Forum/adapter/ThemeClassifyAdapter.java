/*
 * Shows a list of TypesBean entries as tappable text labels in a RecyclerView, one label per
 * entry. Each bind reads the entry's isSelect flag and picks either the theme main color with the
 * selected background or the unselected color and background, then forwards label taps to the
 * listener set through setItemClickListener. The adapter never changes selection itself: the
 * caller flips isSelect on the list it passed in and must notify the adapter before the labels
 * repaint.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.labelLayout.SingleLabelTextView;

import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.List;

public class ThemeClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    /**
     * Held by reference, not copied, and getItemCount reads its size on every call, so it must be
     * non-null before the adapter is attached.
     */
    public List<TypesBean> types;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ThemeClassifyAdapter(Context context, List<TypesBean> types) {
        this.context = context;
        this.types = types;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return types.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder theme_holder = (ThemeViewHolder) holder;
        final TypesBean bean = this.types.get(position);
        // Selected labels take their color from ConfigHelper, so they follow the app theme, while
        // unselected labels use a fixed resource color.
        if (bean.isSelect()) {
            theme_holder.label.setTextColor(ConfigHelper.getColorMainInt(context));
            theme_holder.label.setBackgroundResource(R.drawable.label_selected_themecolor);
        } else {
            theme_holder.label.setTextColor(context.getResources().getColor(R.color.label_unselected));
            theme_holder.label.setBackgroundResource(R.drawable.label_unselected);
        }
        theme_holder.label.setText(bean.getTypename());
        // Reset on every bind, in scaled pixels as setTextSize(float) uses, so a recycled label
        // never keeps a size from another item.
        theme_holder.label.setTextSize(15);
        // A new listener is set on every bind and replaces the one left by the holder's previous
        // item. It reports the position captured when this bind ran.
        theme_holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);

            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = inflater.inflate(R.layout.item_theme, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(view);
        return holder;
    }


    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public SingleLabelTextView label;

        public ThemeViewHolder(View theme) {
            super(theme);
            // item_theme must hold a SingleLabelTextView with id ltv_theme, otherwise the cast or
            // the later label calls fail.
            label = (SingleLabelTextView) theme.findViewById(R.id.ltv_theme);
        }
    }

}
