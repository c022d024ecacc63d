/*
 * Displays a list of chat groups followed by one footer row whose look depends on a load state.
 * Each group row shows a name, description, cover avatar and join icon. A group with is_max equal
 * to 1 shows the full marker and a gray, disabled icon; any other group gets a main-color, enabled
 * icon. Tapping a row opens JoinGroupConfirmActivity with the group's gid. Tapping the icon is
 * handled by JoinGroupClickListener, which reads this adapter's fields through the static
 * accessors. Callers fill the list with setData, addData or clear, and move the footer with
 * setFooterState.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.JoinGroupConfirmActivity;
import cn.telvozo.quadalio.entity.chat.GroupsEntity;

import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.DrawableUtils;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 */

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "GroupsAdapter";

    /**
     * Used to inflate rows, start activities and load the join icon; JoinGroupClickListener also
     * starts its login screen from it.
     */
    public Context context;
    /**
     * Backing list for the group rows. This adapter only clears and refills it, so positions 0 to
     * size-1 map straight to item rows.
     */
    public List<GroupsEntity.GroupsList.GroupsData> groups;
    public LayoutInflater inflater;
    // footer states: 1103 loading, 1104 load more, 1105 no more, 1106 load error, 1107 hidden
    public int footerState = 1103;
    /**
     * Receives message 1103 when the retry text in the error footer is tapped.
     */
    public Handler handler;
    /**
     * Loaded once here, then tinted with mainColor or grayColor wherever it is used.
     */
    public Drawable joinIcon;
    public int mainColor = Color.parseColor("#15BFFF");
    public int grayColor = Color.parseColor("#FFDCD7D7");
    /**
     * Holds the dialog last built by showFullGroupDialog; it is null until that method runs.
     */
    public Custom2btnDialog dialog;

    public GroupsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        groups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        joinIcon = ContextCompat.getDrawable(context, R.mipmap.icon_join_group);
    }

    public static final int TYPE_FOOTER = 1203;
    public static final int TYPE_ITEM = 1204;

    /**
     * Static accessors for adapter fields; JoinGroupClickListener uses them for the context and
     * the join icon.
     */
    public static int getGrayColor(GroupsAdapter adapter) {
        return adapter.grayColor;
    }

    public static Drawable getJoinIcon(GroupsAdapter adapter) {
        return adapter.joinIcon;
    }

    public static Custom2btnDialog getDialog(GroupsAdapter adapter) {
        return adapter.dialog;
    }

    public static Context getContext(GroupsAdapter adapter) {
        return adapter.context;
    }

    public static Handler getHandler(GroupsAdapter adapter) {
        return adapter.handler;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. With 3 groups the count is 4: positions 0 to 2 are items
        // and 3 is the footer. An empty list gives 1, the footer alone.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so every earlier position indexes groups directly.
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // Rebinds just the footer position, so bindFooter reads the new state without redrawing
        // the group rows.
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * Holds one group row's views; as an inner class it is tied to its adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView avatarView;
        public TextView fillText;
        public TextView descText;
        public ImageView joinImage;
        public View rootView;

        public MyViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            avatarView = (ImageView) view.findViewById(R.id.sdv_avatar);
            fillText = (TextView) view.findViewById(R.id.tv_fill);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            joinImage = (ImageView) view.findViewById(R.id.imv_join_group);
            rootView = view;
        }
    }

    /**
     * Holds the footer's four state views inside footerLayout; bindFooter shows at most one of
     * them.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView retryText;
        public TextView noMoreText;
        public TextView loadMoreText;
        public LinearLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Position is always below groups.size() here, because only item positions get a
            // MyViewHolder.
            final GroupsEntity.GroupsList.GroupsData data = groups.get(position);
            myViewHolder.nameText.setText(data.getName());
            myViewHolder.descText.setText(data.getDesc());
            // Both branches set the full marker, icon tint and enabled flag, so a recycled holder
            // carries none of these over from the row it showed before.
            if (data.getIs_max() == 1) {
                myViewHolder.fillText.setVisibility(View.VISIBLE);
                myViewHolder.joinImage.setImageDrawable(DrawableUtils.tint(joinIcon, grayColor));
                myViewHolder.joinImage.setEnabled(false);
            } else {
                myViewHolder.fillText.setVisibility(View.GONE);
                myViewHolder.joinImage.setImageDrawable(DrawableUtils.tint(joinIcon, mainColor));
                myViewHolder.joinImage.setEnabled(true);
            }

            // Each bind creates a new listener holding this row's data and holder, replacing the
            // listener from the holder's earlier row.
            myViewHolder.joinImage.setOnClickListener(new JoinGroupClickListener(this, data, myViewHolder));
            myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent joinIntent = new Intent(context, JoinGroupConfirmActivity.class);
                    joinIntent.putExtra("gid", data.getGid());
                    context.startActivity(joinIntent);
                }
            });
            // The cover string is parsed into a Uri for the avatar loader.
            AvatarImageLoader.instance.display(myViewHolder.avatarView, Uri.parse(data.getCover()));

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }

    }

    /**
     * Builds a new two-button dialog on each call and keeps it in dialog so its button listeners
     * can dismiss it. The positive button also disables the given join image and tints it gray,
     * the same look a full row gets in onBindViewHolder. The negative button only dismisses.
     */
    public final void showFullGroupDialog(final ImageView joinImage) {
        dialog = new Custom2btnDialog(context);
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                joinImage.setEnabled(false);
                joinImage.setImageDrawable(DrawableUtils.tint(joinIcon, grayColor));
            }
        });
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.showInfo("啊哦~你来晚了一步，看看别的群吧！", "知道了", "看看别的");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a type other than the two constants, the switch only logs and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new MyViewHolder(inflater.inflate(R.layout.item_row_group,
                        parent, false));
                break;

            case TYPE_FOOTER:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent,
                        false));
                break;

            default:
                LogUtils.e(TAG,"onCreateViewHolder,no such type");
                break;

        }

        return viewHolder;
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // The background is reset to white on every bind.
        footerHolder.footerLayout.setBackgroundColor(Color.WHITE);
        // A state outside 1103 to 1107 changes no visibility, leaving whatever the holder showed
        // before.
        switch (footerState) {

            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;

            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;

            case 1105:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;

            case 1106:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // The listener is set only in the error state; a later state hides retryText but
                // leaves the listener attached.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 1103, the same value as the loading footer state, to the caller's
                        // handler, which decides what to do with it.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            // Hides all four views, leaving only the white footer layout.
            case 1107:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
        }
    }


    public void addData(List<GroupsEntity.GroupsList.GroupsData> list) {
        // A null list is ignored; otherwise new groups are appended after the existing ones and
        // every row is redrawn.
        if (list != null) {
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setData(List<GroupsEntity.GroupsList.GroupsData> list) {
        // A null list keeps the current groups. Otherwise the contents are replaced by copying
        // entries into groups, so later changes to the given list itself do not reach the adapter.
        if (list != null) {
            groups.clear();
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // After clearing, getItemCount is 1 and only the footer remains.
        if (groups != null) {
            groups.clear();
            notifyDataSetChanged();
        }
    }
}
