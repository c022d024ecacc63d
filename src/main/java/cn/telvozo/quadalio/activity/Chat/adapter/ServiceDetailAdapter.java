/*
 * Feeds a RecyclerView for a service account detail page. Position 0 is a header bound from
 * headerEntity, the last position is a footer driven by footerState, and each position in between
 * maps to items shifted by one. The server's item type selects a text, image or mixed layout.
 * Header menus, the follow button and rows open links, a profile or a photo viewer once a user is
 * logged in; without a login each tap calls WebLinkUtils.open instead. The helper listener classes
 * reach back into the public fields for context, the shared menu dialog and the progress dialog.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import cn.telvozo.quadalio.util.SmileUtils;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.wedgit.BottomListDialog;

import com.qianfanyidong.bury_point.BuryPointManager;
import com.cyrofen.base.entity.chat.service.ServiceDetailEntity.DataEntity;
import com.cyrofen.base.entity.chat.service.ServiceItemEntity;
import com.cyrofen.base.entity.chat.service.ServiceMenuEntity;
import com.cyrofen.base.entity.photo.PhotoPreviewEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import app.dialog.DialogFactory;
import image.ImageLoader;
import image.ImageOptions;
import account.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 公众号详情页
 * <p>
 * - TYPE_HEADER头部
 * - TYPE_TEXT 文本
 * - TYPE_IMAGE 图片
 * - TYPE_MIXED 混合
 * - TYPE_FOOTER 尾部
 */
public class ServiceDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These view-type ids differ from the server's item type values. For example, server type 1
     * maps to TYPE_IMAGE, which is 2, in getItemViewType.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MIXED = 3;
    public static final int TYPE_FOOTER = 10;

    /**
     * Used for inflating views, building dialogs, opening links and converting dp values.
     */
    public Context context;
    /**
     * Receives message 1103 when the footer's retry text is tapped. What happens next is up to the
     * owner of the handler.
     */
    public Handler handler;

    public DataEntity headerEntity = new DataEntity();
    public List<ServiceItemEntity> items = new ArrayList<>();
    /**
     * Starts in the load-more state and changes only through setFooterState. Its meanings are the
     * cases in bindFooter.
     */
    public int footerState = 1104;//footer状态

    public LayoutInflater inflater;
    /**
     * Shared by every MenuClickListener. It stays null until the first submenu is opened.
     */
    public BottomListDialog menuDialog;
    /**
     * Created lazily in showProgress and reused by later calls.
     */
    public ProgressDialog progressDialog;

    /**
     * Compared with the sid query parameter in isServiceDetailUrl. The two-argument constructor
     * sets it to 0.
     */
    public int serviceId;


    public ServiceDetailAdapter(Context mContext, Handler mHandler) {
        this(mContext, mHandler, 0);
    }

    public DataEntity getHeaderEntity() {
        return headerEntity;
    }

    /**
     * Only stores the state. The footer redraws only after the caller notifies the adapter.
     */
    public void setFooterState(int state) {
        this.footerState = state;
    }

    /**
     * Makes exactly one of the four footer widgets visible for each state, or none for 1107. A
     * code outside these cases leaves every view as it was. The handler parameter shadows the
     * field; bindFooterState passes the field.
     */
    public void bindFooter(BaseViewHolder holder, int footerStatus, Handler handler) {
        ProgressBar prof_footer = holder.getView(R.id.pro_footer);
        TextView tv_nomore = holder.getView(R.id.tv_footer_nomore);
        TextView tv_footer_again = holder.getView(R.id.tv_footer_again);
        TextView tv_loadmore = holder.getView(R.id.tv_footer_loadmore);
        LinearLayout ll_footer = holder.getView(R.id.ll_footer);
        //更改样式背景
        ll_footer.setBackgroundColor(-1);
        switch (footerStatus) {
            case 1103://显示正在加载更多
                prof_footer.setVisibility(View.VISIBLE);
                tv_loadmore.setVisibility(View.GONE);
                tv_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            case 1104://显示加载更多
                prof_footer.setVisibility(View.GONE);
                tv_loadmore.setVisibility(View.VISIBLE);
                tv_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            case 1105://显示无更多数据
                tv_loadmore.setVisibility(View.GONE);
                prof_footer.setVisibility(View.GONE);
                tv_nomore.setVisibility(View.VISIBLE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            case 1106://显示重新加载
                tv_loadmore.setVisibility(View.GONE);
                prof_footer.setVisibility(View.GONE);
                tv_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.VISIBLE);
                // The listener is attached only in this state. In other states it stays attached
                // but the text is hidden.
                tv_footer_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 1103, the same code as the loading state, to the owner's handler.
                        // The adapter's own footerState is not changed here.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1107:
                tv_loadmore.setVisibility(View.GONE);
                prof_footer.setVisibility(View.GONE);
                tv_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
        }
    }

    public void setHeaderEntity(DataEntity headerEntity) {
        this.headerEntity = headerEntity;
    }

    /**
     * Each call only sets the title and shows the dialog, so a second call before dismissProgress
     * still leaves a single dialog on screen.
     */
    public final void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.create(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    /**
     * Both fields get new objects instead of being cleared, so a list obtained earlier from
     * getItems is not changed. The caller must still notify the adapter.
     */
    public void cleanData() {
        headerEntity = new DataEntity();
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Always two more than the item count, for the header and footer. With 3 items there are 5
        // rows, and positions 1 to 3 are items; an empty list still shows 2 rows.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Checking the footer before the item lookup keeps items.get from being called with an
        // index equal to items.size().
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Server type 1 means image and 2 means mixed; any other value falls back to text.
        // Subtracting one skips the header row.
        switch (items.get(position - 1).getType()) {
            case 1:
                return TYPE_IMAGE;
            case 2:
                return TYPE_MIXED;
            default:
                return TYPE_TEXT;
        }
    }

    /**
     * Appends without notifying, so new rows appear only after the caller notifies the adapter.
     */
    public void addItems(List<ServiceItemEntity> items) {
        this.items.addAll(items);
    }


    public ServiceDetailAdapter(Context context, Handler handler, int serviceId) {
        this.context = context;
        this.handler = handler;
        // Built once from the context and reused for every view created in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
        this.serviceId = serviceId;
    }

    public final void bindFooterState(BaseViewHolder holder, int footerState) {
        bindFooter(holder, footerState, handler);
    }

    /**
     * Sizes the image box from the item's pixel dimensions before loading the cover. A logged-in
     * tap records the click and opens only this cover in the photo viewer.
     */
    public final void bindImageItem(BaseViewHolder holder, final ServiceItemEntity item) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView time = (TextView) holder.getView(R.id.tv_date);

        time.setText(item.getPushAt());

        int w = item.getWidth();
        int h = item.getHeight();
        // If either dimension is missing, the item is treated as a 50 by 50 square. A square falls
        // into the portrait branch and gets a 240dp by 240dp box.
        if (w == 0 || h == 0) {
            w = h = 50;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();


        // Landscape images get a fixed 200dp width and a height scaled by the aspect ratio. For
        // example, 800x400 gives a height of 0.5 times 200dp, which is 100dp.
        if (w > h) {
            //横图
            params.width = ScreenUtils.dp(context, 200.0f);
            params.height = (int) ((float) h / (float) w * params.width);
        } else {
            //竖图
            params.height = ScreenUtils.dp(context, 240.0f);
            // Portrait images get a fixed 240dp height. For example, 300x600 gives a width of 0.5
            // times 240dp, which is 120dp.
            params.width = (int) ((float) w / (float) h * params.height);
        }

        image.setLayoutParams(params);


        // Concatenating with an empty string turns a null cover into the text "null" instead of
        // passing null to the loader.
        ImageLoader.INSTANCE.display(image, "" + item.getCover(), ImageOptions.DEFAULT.builder().loadingResId(R.drawable.default_failure_image).loadingDrawable(null).errorResId(R.drawable.default_failure_image).errorDrawable(null).build());

        // The whole row is clickable, not just the image, and the listener is replaced on each
        // bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLogin()) {
                    WebLinkUtils.open(context, "", true);
                } else {
                    BuryPointManager.getInstance().toutiaoClick(item.getId(), item.getMessageId() + "");
                    // A one-element list built from the cover, so the viewer opens at index 0
                    // showing only this image.
                    List<String> srcList = new ArrayList<>();
                    srcList.add(item.getCover());
                    ArrayList<PhotoPreviewEntity> list = new ArrayList<>();
                    for (int i = 0; i < srcList.size(); i++) {
                        PhotoPreviewEntity photoPreviewEntity = new PhotoPreviewEntity();
                        photoPreviewEntity.src = srcList.get(i);
                        list.add(photoPreviewEntity);
                    }
                    if (list.size() > 0) {
                        PhotoSeeAndSaveChatActivity.navToActivity(context, list, 0, true);
                    }
                }
            }
        });
    }

    /**
     * Shows the title, date and right-hand thumbnail. A logged-in tap records the click and opens
     * the item's direct link.
     */
    public final void bindMixedItem(BaseViewHolder holder, final ServiceItemEntity item) {
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView time = (TextView) holder.getView(R.id.tv_date);
        ImageView image = (ImageView) holder.getView(R.id.iv_right);
        title.setText(item.getTitle());
        time.setText(item.getPushAt());
        ImageLoader.INSTANCE.display(image, "" + item.getCover(), ImageOptions.DEFAULT.builder().loadingResId(R.drawable.default_failure_image).loadingDrawable(null).errorResId(R.drawable.default_failure_image).errorDrawable(null).build());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLogin()) {
                    WebLinkUtils.open(context, "", true);
                } else {
                    BuryPointManager.getInstance().toutiaoClick(item.getId(), item.getMessageId() + "");
                    WebLinkUtils.open(context, item.getDirect(), false);
                }
            }
        });
    }

    /**
     * A menu with no children hides the arrow and opens its own link, skipping links that
     * isServiceDetailUrl rejects. A menu with children shows the arrow and opens the submenu
     * dialog through MenuClickListener. Both branches replace the layout's earlier listener, which
     * matters because header views are rebound.
     */
    public final void bindMenuItem(LinearLayout menuLayout, ImageView arrow, TextView menuText, final ServiceMenuEntity menu) {
        if (menu.getChild() == null || menu.getChild().size() == 0) {
            arrow.setVisibility(View.GONE);
            menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.getInstance().isLogin()) {
                        WebLinkUtils.open(context, "", true);
                    } else {
                        if (!isServiceDetailUrl(menu.getDirect())) {
                            WebLinkUtils.open(context, menu.getDirect(), false);
                        }
                    }

                }
            });
        } else {
            arrow.setVisibility(View.VISIBLE);
            menuLayout.setOnClickListener(new MenuClickListener(this, menu));
        }
        menuText.setText(menu.getName());
    }

    //链接为空或指向当前公众号详情时返回 true
    public final boolean isServiceDetailUrl(String url) {
        // Any scheme passes, because only the host and the sid parameter are checked. With
        // serviceId 12, a link whose host is servicedetail and whose sid is 12 returns true;
        // sid=012 or a missing sid returns false.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        return "servicedetail".equals(uri.getHost()) && (serviceId + "").equals(uri.getQueryParameter("sid"));
    }

    public final void bindTextItem(BaseViewHolder holder, final ServiceItemEntity item) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView time = (TextView) holder.getView(R.id.tv_date);

        //表情
        Spannable span = SmileUtils.getSmiledText(context, item.getTitle(), content, R.color.color_15bfff);
        // LinkMovementMethod makes the span's clickable parts respond to taps, separately from the
        // whole-row click below.
        content.setText(span, TextView.BufferType.SPANNABLE);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        time.setText(item.getPushAt());
        // A logged-in tap on the row records the click and opens the item's direct link, the same
        // as for mixed rows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLogin()) {
                    WebLinkUtils.open(context, "", true);
                } else {
                    BuryPointManager.getInstance().toutiaoClick(item.getId(), item.getMessageId() + "");
                    WebLinkUtils.open(context, item.getDirect(), false);
                }
            }
        });
    }

    /**
     * Fills the header from the given entity, and also reads items to decide whether the
     * empty-message block shows. Because of that, the header has to be rebound when items goes
     * from empty to non-empty.
     */
    public final void bindHeader(BaseViewHolder holder, final DataEntity entity) {
        bindMenus(holder, entity.getMenu());

        final ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        final TextView name = (TextView) holder.getView(R.id.tv_name);
        final TextView desc = (TextView) holder.getView(R.id.tv_desc);
        TextView enter = (TextView) holder.getView(R.id.tv_enter);
        View centreDivider = holder.getView(R.id.center_divider);
        TextView follow = (TextView) holder.getView(R.id.tv_follow);

        // With an empty avatar no load starts, and the view keeps its current drawable.
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            AvatarImageLoader.INSTANCE.display(avatar, entity.getAvatar());
        }

        name.setText(entity.getUsername());
        String content = entity.getDesc();
        if (TextUtils.isEmpty(content)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(content);
        }

        // Only isFollow 0 shows the follow button and its divider. Any other value, including the
        // 1 that FollowCallback sets, hides both.
        if (entity.getIsFollow() == 0) {
            //没有关注过
            centreDivider.setVisibility(View.VISIBLE);
            follow.setVisibility(View.VISIBLE);
        } else {
            centreDivider.setVisibility(View.GONE);
            follow.setVisibility(View.GONE);
        }

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLogin()) {
                    WebLinkUtils.open(context, "", true);
                } else {
                    WebNavigator.openUserProfile(context, entity.getUid(), entity.getUsername(), entity.getAvatar());
                }

            }
        });
        // The listener keeps these exact views and this holder, so FollowCallback can hide them
        // and refresh the stats without rebinding the whole header.
        follow.setOnClickListener(new FollowClickListener(this, entity, centreDivider, follow, holder));

        bindFollowerStats(holder, entity);

        RelativeLayout rl_no_message = holder.getView(R.id.rl_no_message);
        // The null check guards the field, which setHeaderEntity does not touch but other code can
        // reassign.
        if (null == items || items.size() == 0) {
            rl_no_message.setVisibility(View.VISIBLE);
        } else {
            rl_no_message.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of three prebuilt rows for one, two or three top-level menus. A null list
     * returns before any visibility change, so the rows keep their last state. More than three
     * menus matches no branch and also leaves them unchanged.
     */
    public final void bindMenus(BaseViewHolder holder, List<ServiceMenuEntity> menu) {
        if (menu == null) {
            return;
        }
        LinearLayout three = holder.getView(R.id.ll_three_menu);
        LinearLayout two = holder.getView(R.id.ll_two_menu);
        LinearLayout one = holder.getView(R.id.ll_one_menu);
        if (menu.size() == 0) {
            three.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            one.setVisibility(View.GONE);
        } else if (menu.size() == 1) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            // In the single-menu row, the icon view plays the arrow role that bindMenuItem shows
            // or hides.
            bindMenuItem(one, (ImageView) holder.getView(R.id.imv_one_menu_icon), (TextView) holder.getView(R.id.tv_one_menu), menu.get(0));
        } else if (menu.size() == 2) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            LinearLayout twoOne = holder.getView(R.id.ll_two_menu_one);
            ImageView arrowOne = holder.getView(R.id.imv_two_menu_icon_one);
            TextView menuOne = holder.getView(R.id.tv_two_menu_one);
            LinearLayout twoTwo = holder.getView(R.id.ll_two_menu_two);
            ImageView arrowTwo = holder.getView(R.id.imv_two_menu_icon_two);
            TextView menuTwo = holder.getView(R.id.tv_two_menu_two);
            bindMenuItem(twoOne, arrowOne, menuOne, menu.get(0));
            bindMenuItem(twoTwo, arrowTwo, menuTwo, menu.get(1));
        } else if (menu.size() == 3) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.VISIBLE);
            LinearLayout threeOne = holder.getView(R.id.ll_three_menu_one);
            ImageView arrowOne = holder.getView(R.id.imv_three_menu_icon_one);
            TextView menuOne = holder.getView(R.id.tv_three_menu_one);
            LinearLayout threeTwo = holder.getView(R.id.ll_three_menu_two);
            ImageView arrowTwo = holder.getView(R.id.imv_three_menu_icon_two);
            TextView menuTwo = holder.getView(R.id.tv_three_menu_two);
            LinearLayout threeThree = holder.getView(R.id.ll_three_menu_three);
            ImageView arrowThree = holder.getView(R.id.imv_three_menu_icon_three);
            TextView menuThree = holder.getView(R.id.tv_three_menu_three);

            bindMenuItem(threeOne, arrowOne, menuOne, menu.get(0));
            bindMenuItem(threeTwo, arrowTwo, menuTwo, menu.get(1));
            bindMenuItem(threeThree, arrowThree, menuThree, menu.get(2));
        }
    }

    /**
     * The stats line shows only when there are at least 100 followers and a positive push count;
     * otherwise the spacer grows from 20dp to 40dp to fill the gap. For example, 99 followers with
     * 5 pushes hides the line, and one successful follow raises the count to 100 and shows it.
     */
    public final void bindFollowerStats(BaseViewHolder holder, final DataEntity entity) {
        TextView record = holder.getView(R.id.tv_record);
        Space info = holder.getView(R.id.space_info);
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) info.getLayoutParams();

        if (entity.getFollowers() < 100 || entity.getPushCount() <= 0) {
            infoParams.height = ScreenUtils.dp(context, 40.0f);
            record.setVisibility(View.GONE);
        } else {
            infoParams.height = ScreenUtils.dp(context, 20.0f);
            record.setVisibility(View.VISIBLE);
            // The push count comes first and the follower count second, matching the order of the
            // two placeholders.
            record.setText(String.format("推送过%d条内容   %d个用户关注", entity.getPushCount(), entity.getFollowers()));
        }

        // Setting the params again is what makes the new height take effect.
        info.setLayoutParams(infoParams);
    }

    /**
     * Does nothing if showProgress was never called.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than header, footer, mixed and image gets the text layout, matching
        // the fallback in getItemViewType.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_service_account_detail_top, parent, false);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.item_footer, parent, false);
        } else if (viewType == TYPE_MIXED) {
            view = inflater.inflate(R.layout.item_service_detail_mixed, parent, false);
        } else if (viewType == TYPE_IMAGE) {
            view = inflater.inflate(R.layout.item_service_detail_image, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_service_detail_text, parent, false);
        }

        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The type is worked out again from the position through getItemViewType, the same method
        // used to pick the layout, so the bind method always matches the inflated views.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader(holder, headerEntity);
        } else if (type == TYPE_FOOTER) {
            bindFooterState(holder, footerState);
        } else {
            //减去一个头部
            ServiceItemEntity entity = items.get(position - 1);
            if (type == TYPE_TEXT) {
                bindTextItem(holder, entity);
            } else if (type == TYPE_IMAGE) {
                bindImageItem(holder, entity);
            } else if (type == TYPE_MIXED) {
                bindMixedItem(holder, entity);
            }
        }

    }

    /**
     * Returns the adapter's own list. Changes made through it affect the rows directly, until
     * cleanData swaps in a new list.
     */
    public List<ServiceItemEntity> getItems() {
        return items;
    }
}
