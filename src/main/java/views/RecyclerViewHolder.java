/*
 * RecyclerView item holder that caches child views by id so each is found with findViewById only
 * once, and offers setters that return the holder itself for chaining.
 */
package views;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Id-to-view cache filled lazily by getView, starting with room for 8 entries.
     */
    public SparseArray<View> views;
    public Context context;

    public RecyclerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<>(8);
    }

    public static RecyclerViewHolder create(View view, Context context) {
        return new RecyclerViewHolder(view, context);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    public RecyclerViewHolder setImage(int id, int resoureId) {
        ImageView iv = getView(id);
        iv.setImageResource(resoureId);
        return this;
    }

    public RecyclerViewHolder setText(int id, String text) {
        TextView tv = getView(id);
        // A null text hides the view instead of showing empty text; a non-null one makes it
        // visible again, which matters when RecyclerView reuses the holder.
        if (text == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
        return this;
    }

    public RecyclerViewHolder setVisibility2(int viewId, int visible) {
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // A missing id stores null, so the next call searches the item view again.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return (T)v;
    }
}
