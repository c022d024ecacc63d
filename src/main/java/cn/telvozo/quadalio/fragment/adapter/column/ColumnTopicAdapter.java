/*
 * Binds a list with one header row, one row per topic and one footer row, and it works with a
 * staggered grid. setData replaces the data and addData appends data from a
 * ModuleDataEntity.DataEntity. Top and head items go to a nested delegate adapter in the header
 * row, and feed items are converted to TopicItemEntity objects for the content rows. Each content
 * row shows a cover sized from its attachment's aspect ratio, the author, the text and a like
 * control. A tap on that control goes through LikeClickListener and LikeAnimatorListener before
 * requestLike sends the request. The footer shows footerState and passes taps to the footer click
 * listener.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.PageSourceUtils;
import cn.telvozo.quadalio.activity.Pai.ZanIconUtils;
import cn.telvozo.quadalio.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import cn.telvozo.quadalio.entity.home.TopicItemEntity;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;
import com.cyrofen.base.BaseView;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.databinding.FooterHolder;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.RichTextUtils;
import com.wangjing.utilslibrary.ScreenUtils;

import app.network.ApiClient;

import callback.ApiCallback;

import image.ImageOptions;
import image.ImageLoader;

import collect.CollectApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ColumnTopicAdapter extends RecyclerView.Adapter<BaseView> {

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_HEADER = 3;

    /**
     * Passed to FooterHolder.setState on each footer bind, and changed through setFooterState.
     */
    public int footerState = 1107;

    /**
     * Read only by the header row: topList is set first and headList is appended after it, each
     * time the header is bound.
     */
    public List<ModuleItemEntity> topList = new ArrayList<>();
    public List<ModuleItemEntity> headList = new ArrayList<>();
    /**
     * Adapter position p maps to feedList.get(p - 1), because the header takes position 0.
     */
    public List<TopicItemEntity> feedList = new ArrayList<>();

    public Context context;
    /**
     * May stay null, so the footer click checks it before calling.
     */
    public FooterHolder.OnFooterClickListener footerClickListener;

    public ColumnTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (feedList != null) {
            // Adds two rows, one for the header and one for the footer. With 10 topics the count
            // is 12: header at 0, topics at 1 to 10, footer at 11.
            return feedList.size() + 2;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // The footer is always the last position, so with an empty feed the layout is header at 0
        // and footer at 1.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * The payload only tags the change. Because the payload variant of onBindViewHolder is not
     * overridden, RecyclerView calls the two-argument version, which rebinds the footer with the
     * new state.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1, TYPE_FOOTER);
    }

    public void setFooterClickListener(FooterHolder.OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    /**
     * Appends to all three lists. Only the new feed rows are announced, so the header shows the
     * extra top and head items only when it is next bound.
     */
    public void addData(ModuleDataEntity.DataEntity data) {
        topList.addAll(data.getTop());
        headList.addAll(data.getHead());
        List<ModuleItemEntity> flows = data.getFeed();
        for (int i = 0; i < flows.size(); i++) {
            ModuleItemEntity item = flows.get(i);
            // Each feed item's raw data is converted to a TopicItemEntity, and the result is added
            // as it is, so a row can hold a null entity that the bind step skips.
            TopicItemEntity entity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), TopicItemEntity.class);
            feedList.add(entity);
        }
        // The new rows follow the old ones and the header: with 10 old and 5 new items, rows 1 to
        // 10 hold the old ones and rows 11 to 15 the new ones.
        notifyItemRangeInserted(feedList.size() - flows.size() + 1, flows.size());
    }

    /**
     * Clears and refills all three lists and then redraws every row, including the header and
     * footer.
     */
    public void setData(ModuleDataEntity.DataEntity data) {
        topList.clear();
        headList.clear();
        feedList.clear();

        topList.addAll(data.getTop());
        headList.addAll(data.getHead());
        List<ModuleItemEntity> flows = data.getFeed();
        for (int i = 0; i < flows.size(); i++) {
            ModuleItemEntity item = flows.get(i);
            TopicItemEntity entity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), TopicItemEntity.class);
            feedList.add(entity);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CONTENT:
                return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_fragment_topic_content, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false));
            case TYPE_FOOTER:
                return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // setData followed by addData leaves the nested adapter with the top items first
                // and then the head items, which is rebuilt on every header bind.
                headerViewHolder.headAdapter.setData(topList);
                headerViewHolder.headAdapter.addData(headList);
                break;
            case TYPE_CONTENT:
                final TopicItemEntity entity = feedList.get(position - 1);
                TopicViewHolder viewHolder = (TopicViewHolder) holder;
                // A null entity leaves the recycled row's views as they were last bound.
                if (entity != null) {

                    viewHolder.likeCountText.setText(entity.getLike_num() + "");

                    // An is_liked value of 0 shows the plain icon, and any other value shows the
                    // tinted pressed icon.
                    if (entity.getIs_liked() == 0) {
                        viewHolder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                    } else {
                        ZanIconUtils.setTintedDrawable(context, ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), viewHolder.likeIcon);
                    }
                    viewHolder.likeLayout.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, so a recycled row always acts on the
                    // entity now shown in it.
                    viewHolder.likeLayout.setOnClickListener(new LikeClickListener(this,viewHolder,entity));


                    List<TopicItemEntity.AttachesEntity> attaches = entity.getAttaches();
                    // Only the first attachment sets the video label, cover height and cover
                    // image.
                    if (attaches != null && attaches.size() > 0) {
                        TopicItemEntity.AttachesEntity attachesEntity = attaches.get(0);
                        if (attachesEntity != null) {
                            // Type 2 shows the entity's video duration. Other types make the label
                            // INVISIBLE, so it still takes up its space.
                            if (attachesEntity.getType() == 2) {
                                viewHolder.videoTimeText.setVisibility(View.VISIBLE);
                                viewHolder.videoTimeText.setText(entity.getVideo_time());
                            } else {
                                viewHolder.videoTimeText.setVisibility(View.INVISIBLE);
                            }

                            ViewGroup.LayoutParams lp = viewHolder.coverImage.getLayoutParams();
                            // The height comes from the attachment's own width and height, so each
                            // cover keeps its aspect ratio, with a minimum height.
                            lp.height = computeImageHeight(attachesEntity.getWidth(), attachesEntity.getHeight());
                            viewHolder.coverImage.setLayoutParams(lp);

                            // A grey placeholder and error colour, 4-unit rounded corners and a
                            // cross-fade are used for the cover.
                            ImageOptions.Builder builder = ImageOptions.Companion.placeholder(R.color.grey_image_default_bg);
                            builder.errorResId = R.color.grey_image_default_bg;
                            builder.errorDrawable = null;
                            ImageOptions.Builder roundedBuilder = builder.cornerRadius(4);
                            roundedBuilder.crossFade = true;
                            // Concatenating with "" turns a null URL into the text "null" rather
                            // than passing null.
                            ImageLoader.INSTANCE.loadImage(viewHolder.coverImage, attachesEntity.getUrl() + "", roundedBuilder.build());
                        }
                    }
                    viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entity is captured at bind time, so the link opened is the one
                            // for this row's data.
                            WebLinkUtils.openLink(context, entity.getDirect(), false);
                        }
                    });

                    TopicItemEntity.AuthorEntity author = entity.getAuthor();
                    if (author != null) {
                        // As with the cover URL, concatenation gives Uri.parse a non-null string.
                        AvatarImageLoader.INSTANCE.loadAvatar(viewHolder.avatarImage, Uri.parse(author.getAvatar() + ""));
                        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebLinkUtils.openLink(context, author.getDirect(), false);
                            }
                        });
                        viewHolder.nameText.setText(author.getUsername() + "");
                        TopicItemEntity.AuthorEntity.TagsEntity tags = author.getTags();
                        if (tags != null) {
                            // A flag of 1 shows the friend icon, and any other value hides it
                            // while keeping its space.
                            if (tags.getIs_join_meet()  == 1) {
                                viewHolder.friendIcon.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.friendIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // The entity's content is passed as both the text and the source argument.
                    viewHolder.contentText.setText(RichTextUtils.formatContent(context, viewHolder.contentText, entity.getContent(), entity.getContent(), false, null, 0, 0, false));
                }
                break;
            case TYPE_FOOTER:
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.setState(footerState);
                footerHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called whatever the current footer state is, and nothing
                        // happens if none is set.
                        if (footerClickListener != null) {
                            footerClickListener.OnTryAgain();
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseView holder) {
        super.onViewAttachedToWindow(holder);
        // Only a staggered-grid layout uses StaggeredGridLayoutManager.LayoutParams, so other
        // layout managers skip the span change.
        if (isStaggeredItem(holder)) {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    /**
     * Header and footer rows are set to span every column, and content rows keep a single-column
     * span.
     */
    public void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FOOTER:
            case TYPE_HEADER:
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                clp.setFullSpan(true);
                break;
        }
    }

    /**
     * Caches the views of one topic row. The like listeners read likeLayout, likeIcon and
     * likeCountText from it.
     */
    public class TopicViewHolder extends BaseView {

        public View rootView;
        public ImageView coverImage;
        public ImageView avatarImage;
        public TextView nameText;
        public ImageView friendIcon;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView videoTimeText;
        public TextView likeCountText;
        public TextView contentText;


        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            this.coverImage = getView(R.id.riv_content);
            this.avatarImage = getView(R.id.sdv_head);
            this.nameText = getView(R.id.tv_name);
            this.likeLayout = getView(R.id.ll_zan);
            this.likeIcon = getView(R.id.imv_zan);
            this.friendIcon = getView(R.id.iv_friend);
            this.videoTimeText = getView(R.id.tv_video);
            this.likeCountText = getView(R.id.tv_zan_num);
            this.contentText = getView(R.id.tv_content);
        }
    }

    /**
     * Each header row creates its own VirtualLayoutManager and ForumPlateHeadDelegateAdapter,
     * which shares the nested RecyclerView's view pool.
     */
    public class HeaderViewHolder extends BaseView {

        public RecyclerView recyclerView;
        public VirtualLayoutManager layoutManager;
        public ForumPlateHeadDelegateAdapter headAdapter;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = getView(R.id.recyclerView);
            layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            headAdapter = new ForumPlateHeadDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, 0);
            recyclerView.setAdapter(headAdapter);
            if (recyclerView.getItemAnimator() != null) {
                // A change duration of 0 keeps updates from the repeated setData and addData calls
                // from animating.
                recyclerView.getItemAnimator().setChangeDuration(0);
            }
        }
    }

    /**
     * 计算图片高度
     */
    private int computeImageHeight(int width, int height) {
        // The column width is half of the screen width minus 35 dp. For example, on a 1080 px
        // screen at 3x density this is (1080 - 105) / 2 = 487.5 px, which gives a minimum height
        // of 341.25.
        float itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 35f)) / 2f;
        float minHeight = itemWidth * 0.7f;
        // An 800x600 image gives 600 / 800 * 487.5 = 365.6 and returns 365, while a 1000x500 image
        // gives 243.75 and is raised to 341. If the width is 0 and the height is positive, the
        // result is Infinity and the cast gives Integer.MAX_VALUE. If both are 0, the result is
        // NaN and the cast gives 0.
        float realHeight = Float.valueOf(height) / Float.valueOf(width) * itemWidth;
        return (int) (realHeight < minHeight ? minHeight : realHeight);
    }


    /**
     * 点赞
     * @param postId
     * @param like_layout
     * @param likeCountText
     */
    public final void requestLike(final int postId, final LinearLayout like_layout, final TextView likeCountText,final String likeNum,final TopicItemEntity item) {
        // The layout stays disabled until onAfter runs, which blocks a second request while one is
        // pending.
        like_layout.setEnabled(false);
        // The post id is sent as a string, with the fixed arguments 0 and 2.
        ApiClient.getInstance().create(PaiService.class).requestPaiLike(postId + "", 0, 2).enqueue(new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                // The state here is already the new one: 1 (liked) logs action 1, 0 logs action 2.
                if(item.getIs_liked() == 1){
                    CollectApi.getInstance().thumbsUpLogV2(PageSourceUtils.getPageSource(), String.valueOf(postId), item.getContent(), 1, "6");
                }else{
                    CollectApi.getInstance().thumbsUpLogV2(PageSourceUtils.getPageSource(), String.valueOf(postId), item.getContent(), 2, "6");
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int errcode) {
                // Restores the count text saved before the animation changed it, and flips
                // is_liked back to its value before the tap.
                likeCountText.setText(likeNum);
                if(item.getIs_liked() == 1){
                    item.setIs_liked(0);
                }else{
                    item.setIs_liked(1);
                }
            }

            @Override
            public void onAfter() {
                // Re-enables the layout and restores the clickable flag that LikeClickListener
                // cleared when the tap started.
                like_layout.setEnabled(true);
                like_layout.setClickable(true);
            }
        });
    }


}
