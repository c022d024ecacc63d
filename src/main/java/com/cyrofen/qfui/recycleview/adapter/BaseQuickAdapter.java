/*
 * Holds the rows in a list that the adapter owns or shares with the caller, inflates layoutResId
 * for each new row, and binds the row by calling convert with its item. The holder type is found
 * for each created row by reflection on the class that directly extends this one, so a subclass
 * must name a concrete holder class there. Item clicks are wired at bind time and report the row's
 * current position.
 */
package com.cyrofen.qfui.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter for one row layout: subclasses fill a row in convert. The row holder class K is
 * taken from the subclass's type arguments and built with its (View) constructor.
 */
public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Null until the first row is created; taken from the parent of that row.
     */
    public Context mContext;
    private final int layoutResId;
    private List<T> data;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A given list is used as is, not copied, so later changes to it show up in the rows after
        // a notify.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setNewData(List<T> newData) {
        // The same rule applies here: the list is kept, not copied.
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(newData);
        // Example: 10 rows plus 5 new ones notifies positions 10 to 14 as inserted.
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            // Out-of-range positions are ignored rather than throwing.
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        convert(holder, data.get(position));
        // Only rows bound after a listener is set get a click handler.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so rows shifted by inserts or removals report where they
                    // are now. A row waiting for layout reports nothing.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = holderClass();
        try {
            // Needs a constructor that takes exactly a View, and setAccessible lets it be private.
            // A non-static inner holder class has no such constructor, because its constructor
            // also takes the outer instance, so it ends in the IllegalStateException.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create row holder " + holderClass.getName(), e);
        }
    }

    /**
     * The class given for K by the nearest subclass that names it; BaseView when none does.
     */
    private Class<?> holderClass() {
        Class<?> c = getClass();
        while (c != null && c != BaseQuickAdapter.class) {
            Type type = c.getGenericSuperclass();
            // Only the class that extends BaseQuickAdapter directly matches here. A type argument
            // that is itself a type variable matches neither branch.
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (arg instanceof Class && RecyclerView.ViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    // A parameterized holder such as Holder<X> resolves to its raw class.
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            c = c.getSuperclass();
        }
        // Reached when no class fixes K to a class, for example a generic subclass that passes its
        // own type variable through.
        return com.cyrofen.base.BaseView.class;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
