/*
 * Binds a list of user dynamic entries to a list view and adds one extra footer row after the last
 * entry. getView either inflates a row or reuses one through the holder stored as the view's tag.
 * It then fills an entry row (text, date, like state, image or video cover) or a footer row whose
 * look follows footerState. Tapping a row opens the entry's direct link. Tapping the like area
 * goes through LikeClickListener and LikeAnimatorListener, which change the entry in this list and
 * then call likeForum or likePai, whose non-success callback rolls the change back.
 */
package cn.telvozo.quadalio.fragment.adapter;

import textutil.StringFormatter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.TextColorHelper;
import cn.telvozo.quadalio.activity.Forum.ForumHelper;
import cn.telvozo.quadalio.activity.Pai.ZanIconUtils;
import cn.telvozo.quadalio.util.WebLinkUtils;
import collect.CollectApi;

import com.bumptech.glide.Glide;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.forum.ThumbsUpEntity;
import com.cyrofen.base.entity.my.ResultUserDynamicEntity;
import com.cyrofen.base.util.RichTextUtils;
import com.cyrofen.base.util.StatUtils;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.StringUtils;

import app.dialog.EnvelopeDialog;
import image.ImageOptions;
import image.ImageLoader;
import app.network.ApiClient;
import account.UserSession;

import java.util.List;

public class DynamicListAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public static int TYPE_ITEM = 0;
    public static int TYPE_FOOTER = 1;
    public List<ResultUserDynamicEntity.UserDynamicEntity> entities;
    /**
     * Starts at 1, so a newly created adapter shows the footer in its loading state with only the
     * progress bar visible.
     */
    public int footerState = 1;
    /**
     * Read only when footerState is 2, where a non-empty value replaces the plain end text with
     * the permission message layout.
     */
    public String footerMessage;

    public interface TryAgainListener {
        void OnTryAgain();
    }

    /**
     * Called from the footer's retry text; it may stay null, in which case a retry tap does
     * nothing.
     */
    public TryAgainListener tryAgainListener;

    //构造方法
    public DynamicListAdapter(Context context, List<ResultUserDynamicEntity.UserDynamicEntity> entities) {
        // The given list is kept as is, not copied, so appendEntities, clearEntities and the like
        // flow all change the caller's list, and listEntities hands back the same instance.
        this.entities = entities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //为适配器添加数据
    public void appendEntities(List<ResultUserDynamicEntity.UserDynamicEntity> entities) {
        // An empty list leaves the entries unchanged but still triggers a redraw.
        this.entities.addAll(entities);
        this.notifyDataSetChanged();//有数据有变化时，更新Item要调该方法
    }

    //为适配器添加footer点击监听
    public void setTryAgainListener(TryAgainListener tryAgainListener) {
        this.tryAgainListener = tryAgainListener;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    //获取item数量
    @Override
    public int getCount() {
        //最后一个item显示foot  TYPE_FOOTER = 1
        return entities.size() + 1;

    }

    /**
     * getCount is always one more than the entry count, so with 3 entries it returns 4 and
     * position 3 is the footer; that position yields null here instead of reading past the end of
     * the list.
     */
    @Override
    public Object getItem(int position) {
        //最后一个位置是footer，不判断会数组越界。
        return (position + 1) == getCount() ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a slot rather than a particular entry.
        return position;
    }

    /**
     * Empties the shared list; getCount then returns 1, leaving only the footer row.
     */
    public void clearEntities() {
        this.entities.clear();
        notifyDataSetChanged();
    }

    public List<ResultUserDynamicEntity.UserDynamicEntity> listEntities() {
        return entities;
    }

    //判断布局类型，item和foot显示不同布局
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 entries, positions 0 to 2 give TYPE_ITEM
        // and position 3 gives TYPE_FOOTER.
        return (position + 1) == getCount() ? TYPE_FOOTER : TYPE_ITEM;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type decides both which layout is inflated and which holder is cast back from a
        // recycled view's tag, so each branch below works with the holder that matches its layout.
        final int type = getItemViewType(position);

        ResultUserDynamicEntity.UserDynamicEntity entity = null;

        // For the footer position the index equals the list size, so entity stays null there; the
        // entry branch below is reached only for positions inside the list and reads entity
        // without a further check.
        if (entities.size() > 0 && entities.size() > position) {
            entity = entities.get(position);
        }

        ItemViewHolder itemHolder = null;
        FooterViewHolder footerHolder = null;
        // A new view is inflated and its children are looked up once, with the holder stored as
        // the tag; a recycled view skips the lookups and reads the holder back from its tag.
        if (convertView == null) {
            if (type == TYPE_ITEM) {
                itemHolder = new ItemViewHolder();
                //视图
                convertView = inflater.inflate(R.layout.item_first, parent, false);
                //item布局里的控件
                itemHolder.day = convertView.findViewById(R.id.tv_day);
                itemHolder.month = convertView.findViewById(R.id.tv_month);
                itemHolder.content = convertView.findViewById(R.id.tv_content);
                itemHolder.readNum = convertView.findViewById(R.id.tv_read_num);
                itemHolder.likeName = convertView.findViewById(R.id.tv_like_name);
                itemHolder.likeIcon = convertView.findViewById(R.id.iv_like);
                itemHolder.imageFrame = convertView.findViewById(R.id.fl_image);
                itemHolder.numLayout = convertView.findViewById(R.id.ll_num);
                itemHolder.image = convertView.findViewById(R.id.iv_image);
                itemHolder.hotScore = convertView.findViewById(R.id.tv_hot_score);
                itemHolder.firstLayout = convertView.findViewById(R.id.ll_first);
                itemHolder.secondLayout = convertView.findViewById(R.id.ll_second);
                itemHolder.likeLayout = convertView.findViewById(R.id.ll_zan_operation);
                itemHolder.oldYearLayout = convertView.findViewById(R.id.ll_old_year);
                itemHolder.oldYear = convertView.findViewById(R.id.tv_old_year);
                //给convertView赋值 添加标记
                convertView.setTag(itemHolder);

            } else if (type == TYPE_FOOTER) {
                footerHolder = new FooterViewHolder();
                convertView = inflater.inflate(R.layout.item_footer, parent, false);
                footerHolder.noMoreText = convertView.findViewById(R.id.tv_footer_nomore);
                footerHolder.tryAgainText = convertView.findViewById(R.id.tv_footer_again);
                footerHolder.progressBar = convertView.findViewById(R.id.pro_footer);
                footerHolder.permissionLayout = convertView.findViewById(R.id.ll_permission_msg);
                footerHolder.permissionMsgText = convertView.findViewById(R.id.tv_msg);
                //给convertView赋值 添加标记
                convertView.setTag(footerHolder);
            }
        } else {
            //如果convertView不为空，获取到标记，赋值。实现view的复用
            if (type == TYPE_FOOTER) footerHolder = (FooterViewHolder) convertView.getTag();
            else itemHolder = (ItemViewHolder) convertView.getTag();
        }

        if (type == TYPE_ITEM) {
            String message;
            // Source 1 shows the entry's content and any other source shows its subject; a null or
            // empty result becomes an empty string before parsing.
            if (entity.getSource() == 1) {
                message = entity.getContent();
            } else {
                message = entity.getSubject();
            }
            if (StringUtils.isEmpty(message)) {
                message = "";
            }
            // The old-year banner shows only when show_year is non-empty and is hidden otherwise,
            // so a recycled row never keeps another entry's year.
            if (!StringUtils.isEmpty(entity.getShow_year())) {
                itemHolder.oldYearLayout.setVisibility(View.VISIBLE);
                itemHolder.oldYear.setText(entity.getShow_year());
            } else {
                itemHolder.oldYearLayout.setVisibility(View.GONE);
            }
            // The formatted message is passed twice to RichTextUtils.parse, and the parsed result
            // becomes the content text.
            itemHolder.content.setText(RichTextUtils.parse(context, itemHolder.content, StringFormatter.format("", message), StringFormatter.format("", message), true, null, 0, 0, true));
            itemHolder.readNum.setText(entity.getHits());
            // Both day and month must be non-empty for the first date layout to show their values;
            // if either is missing, the second layout is shown instead.
            if (StringUtils.isEmpty(entity.getDate_day()) || StringUtils.isEmpty(entity.getDate_month())) {
                itemHolder.firstLayout.setVisibility(View.GONE);
                itemHolder.secondLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.firstLayout.setVisibility(View.VISIBLE);
                itemHolder.secondLayout.setVisibility(View.GONE);
                itemHolder.day.setText(entity.getDate_day());
                itemHolder.month.setText(entity.getDate_month());
            }

            //点赞
            if (entity.getPingcount() == 0) {
                // A like count of 0 shows the fixed label text; any other count, for example 12,
                // is shown as the number itself.
                itemHolder.likeName.setText("点赞");
            } else {
                itemHolder.likeName.setText(String.valueOf(entity.getPingcount()));
            }
            // Liked entries (is_liked 1) get the pressed icon and the main theme color. Any other
            // value resets to the normal icon and grey text, which also clears what a recycled row
            // showed before.
            if (entity.getIs_liked() == 1) {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
                ZanIconUtils.setLikeIcon(context, drawable, itemHolder.likeIcon);
                itemHolder.likeName.setTextColor(ConfigHelper.getColorMainInt(context));
            } else {
                itemHolder.likeIcon.setImageResource(R.mipmap.icon_like_small_normal);
                TextColorHelper.setTextColor(context, R.color.color_BBBBBB, itemHolder.likeName);
            }
            // A new listener is attached on each bind and carries this row's entity, holder and
            // position, so a recycled view acts on the entry it currently shows.
            itemHolder.likeLayout.setOnClickListener(new LikeClickListener(this, entity, itemHolder, position));


            // If the first video has a non-empty URL, the frame shows without the count layout.
            // Otherwise, if the first attachment has a non-empty URL, the frame, the count layout
            // and that attachment's num are shown. With neither, the frame is hidden.
            if (entity.getVideo() != null && entity.getVideo().size() > 0 && !StringUtils.isEmpty(entity.getVideo().get(0).getUrl())) {
                itemHolder.imageFrame.setVisibility(View.VISIBLE);
                itemHolder.numLayout.setVisibility(View.GONE);
                // If no attachment URL exists, a pending load is cancelled and the image in the
                // frame is cleared.
                if (entity.getAttaches() != null && entity.getAttaches().size() > 0 && !StringUtils.isEmpty(entity.getAttaches().get(0).getUrl())) {
                    // Both image branches use the same round load with a color resource as
                    // placeholder and fallback; the drawable fields are set to null so only the
                    // resource colors apply.
                    ImageOptions.Builder options = ImageOptions.DEFAULT.builder();
                    options.fallbackRes = R.color.color_c3c3c3;
                    options.fallback = null;
                    options.placeholderRes = R.color.color_c3c3c3;
                    options.placeholder = null;
                    options.circle = true;
                    ImageLoader.instance.display(itemHolder.image, entity.getAttaches().get(0).getUrl(), options.build());
                } else {
                    Glide.with(context).clear(itemHolder.image);
                    itemHolder.image.setImageDrawable(null);
                }
            } else if (entity.getAttaches() != null && entity.getAttaches().size() > 0 && !StringUtils.isEmpty(entity.getAttaches().get(0).getUrl())) {
                itemHolder.imageFrame.setVisibility(View.VISIBLE);
                itemHolder.numLayout.setVisibility(View.VISIBLE);
                ImageOptions.Builder options = ImageOptions.DEFAULT.builder();
                options.fallbackRes = R.color.color_c3c3c3;
                options.fallback = null;
                options.placeholderRes = R.color.color_c3c3c3;
                options.placeholder = null;
                options.circle = true;
                ImageLoader.instance.display(itemHolder.image, entity.getAttaches().get(0).getUrl(), options.build());
                itemHolder.hotScore.setText(entity.getAttaches().get(0).getNum());
            } else {
                itemHolder.imageFrame.setVisibility(View.GONE);
            }
        } else if (type == TYPE_FOOTER) {
            // State 1 shows only the progress bar, 2 shows the end state, and 3 shows only the
            // retry text. Any other value changes nothing, so a recycled footer keeps its previous
            // visibilities.
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.tryAgainText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    footerHolder.permissionLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.tryAgainText.setVisibility(View.GONE);
                    // In the end state, a non-empty footerMessage shows the permission layout with
                    // that text in place of the no-more text.
                    if (!StringUtils.isEmpty(footerMessage)) {
                        footerHolder.permissionLayout.setVisibility(View.VISIBLE);
                        footerHolder.permissionMsgText.setText(footerMessage);
                        footerHolder.noMoreText.setVisibility(View.GONE);
                    } else {
                        footerHolder.permissionLayout.setVisibility(View.GONE);
                        footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.tryAgainText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    footerHolder.permissionLayout.setVisibility(View.GONE);
                    break;
            }
            // tryAgainListener is read at tap time, so a listener set after binding is still used.
            footerHolder.tryAgainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tryAgainListener != null) {
                        tryAgainListener.OnTryAgain();
                    }
                }
            });
        }

        // The click checks the position against the current list size, so footer taps and taps
        // after the list has shrunk open nothing; otherwise the entry's direct link is opened.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0) {
                    if (DynamicListAdapter.this.entities.size() > 0 && DynamicListAdapter.this.entities.size() > position) {
                        ResultUserDynamicEntity.UserDynamicEntity entity1 = DynamicListAdapter.this.entities.get(position);
                        WebLinkUtils.openUrl(DynamicListAdapter.this.context, entity1.getDirect(), false);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Changing the state redraws the list, so the footer shows the new state right away.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so the message appears on the next bind, for example when
     * setFooterState(2) is called after it.
     */
    public void setFooterMessage(String message) {
        this.footerMessage = message;
    }

    /**
     * Holds the entry row's child views, found once at inflation and kept as the row's tag for
     * reuse.
     */
    public static class ItemViewHolder {
        public TextView content;
        public TextView day;
        public TextView likeName;
        public TextView month;
        public TextView hotScore;
        public TextView readNum;
        public TextView oldYear;
        public ImageView likeIcon;
        public FrameLayout imageFrame;
        public ImageView image;
        public LinearLayout likeLayout;
        public LinearLayout firstLayout,secondLayout;
        public LinearLayout numLayout;
        public LinearLayout oldYearLayout;

    }

    /**
     * Holds the footer row's progress bar, texts and permission layout, kept as the footer view's
     * tag.
     */
    public static class FooterViewHolder {
        public TextView noMoreText, tryAgainText, permissionMsgText;
        public ProgressBar progressBar;
        public RelativeLayout permissionLayout;
    }

    /**
     * Sends the like request for an entry that LikeAnimatorListener has already marked liked with
     * one more like. Success only logs the thumbs-up. onOtherRet sets is_liked back to 0, takes
     * one off the count of the entry at the same position, and redraws.
     */
    public final void likePai(String pid, int position, String title) {
        ApiClient.getInstance().create(PaiService.class).requestPaiLike("" + pid, 0, 2).enqueue(new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> entity) {
                CollectApi.getInstance().thumbsUpLogV2(ForumHelper.getPageSource(), String.valueOf(pid), title, 1, "6");
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int code) {
                entities.get(position).setIs_liked(0);
                int likeCount = entities.get(position).getPingcount();
                entities.get(position).setPingcount(likeCount - 1);
                notifyDataSetChanged();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable error, int id) {
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Forum counterpart of likePai. It reports the content stat before sending; on success it
     * refreshes the user's profile, coins and notices, logs the thumbs-up and shows the envelope
     * dialog with the returned data. onOtherRet undoes the early like the same way likePai does.
     */
    public final void likeForum(final String authorId, final String tid, final String subject, final int position, int fid) {
        StatUtils.reportContent(tid + "", "帖子", "" + fid, 1);
        ApiClient.getInstance().create(ForumService.class).requestPingForum(1, authorId + "", tid + "", subject, 2).enqueue(new ApiCallback<BaseEntity<ThumbsUpEntity>>() {
            @Override
            public void onSuc(BaseEntity<ThumbsUpEntity> entity) {
                UserSession.getInstance().refreshProfile();
                UserSession.getInstance().refreshCoins();
                UserSession.getInstance().refreshNotice();
                CollectApi.getInstance().thumbsUpLogV2(ForumHelper.getPageSource(), tid, subject, 1, "4");
                EnvelopeDialog.show(entity.getData());
            }

            @Override
            public void onOtherRet(BaseEntity<ThumbsUpEntity> entity, int code) {
                entities.get(position).setIs_liked(0);
                int likeCount = entities.get(position).getPingcount();
                entities.get(position).setPingcount(likeCount - 1);
                notifyDataSetChanged();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<ThumbsUpEntity>> call, Throwable error, int id) {
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
