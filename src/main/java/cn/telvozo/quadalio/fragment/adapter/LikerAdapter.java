/*
 * Binds a list of likers to rows of the item_liker layout, each showing avatar, user name and
 * liked count. Rows are recycled through a LikerViewHolder stored as the row's tag, so view
 * lookups happen only when a new row is inflated.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.my.MakeFriendsData;
import com.cyrofen.base.util.AvatarImageLoader;

import java.util.List;

/**
 * 喜欢者列表Adapter
 */
public class LikerAdapter extends BaseAdapter {
    /**
     * 数据源
     */
    public List<MakeFriendsData.Liker> likers;
    public LayoutInflater inflater;
    public Context context;

    public LikerAdapter(Context context, List<MakeFriendsData.Liker> likers) {
        this.likers = likers;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return likers.size();
    }

    @Override
    public Object getItem(int position) {
        return likers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change when the list is reordered.
        return position;
    }

    /**
     * Caches the three child views of one inflated row so getView does not search the layout
     * again.
     */
    public static class LikerViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView popularityText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LikerViewHolder holder = null;
        MakeFriendsData.Liker liker;
        if (convertView == null) {
            holder = new LikerViewHolder();
            //得到布局
            convertView = inflater.inflate(R.layout.item_liker, null);
            holder.avatar = convertView.findViewById(R.id.img_head);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.popularityText = convertView.findViewById(R.id.tv_popularity_num);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the holder set when it was first inflated, so its views
            // are reused and only rebound below.
            holder = (LikerViewHolder) convertView.getTag();
        }
        liker = likers.get(position);
        // The avatar string is parsed as a Uri and handed to the shared image loader for display.
        AvatarImageLoader.Companion.displayImage(holder.avatar, Uri.parse(liker.getAvatar()));
        holder.nameText.setText(liker.getUser_name());
        holder.popularityText.setText(liker.getLiked_times());

        return convertView;
    }
}
