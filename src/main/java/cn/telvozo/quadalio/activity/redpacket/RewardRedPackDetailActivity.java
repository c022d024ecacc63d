/*
 * Shows the detail page of a received red packet, filled once in init from the EnvelopeDetail
 * passed through the Intent by navToActivity. The packet's story items decide the layout: with
 * items the MoveGroupView starts in mode 2 over a looping banner, without them the header is sized
 * from custom_cover. The status, empty notice and coupon fields then choose which award block is
 * visible. The MoveGroupView state callbacks cross-fade the cover and the banner. A static
 * listener set by navToActivity is called once with an empty string and cleared in onDestroy.
 */
package cn.telvozo.quadalio.activity.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.RedPacketListActivity;
import cn.telvozo.quadalio.activity.My.wallet.MyWalletDetailActivity;
import cn.telvozo.quadalio.activity.coupon.CouponDesActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.AlignedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.my.EnvelopeDetail;
import com.wangjing.utilslibrary.SpanUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.internal.CustomAdapt;

import account.UserSession;

public class RewardRedPackDetailActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {

    /**
     * Filled in init from the top activity's screen width. Every header height and margin in init
     * and setupBanner is a fraction of it.
     */
    public int screenWidth = 0;
    public RelativeLayout rl_top;
    public LinearLayout tv_go_to_account;
    public ImageView iv_share;
    public ImageView iv_brand_name;
    public TextView tv_story_title;
    public RelativeLayout ll_body;
    public LinearLayout ll_bottom_body;
    public ImageView iv_back;
    public AlignedImageView iv_pic_bg;
    public ImageView iv_logger;
    public ImageView iv_pic_blue;
    public MoveGroupView move_group_view;
    public RelativeLayout rl_top_body;
    public RelativeLayout rl_history;
    public RelativeLayout rl_brand_name;
    public TextView tv_brand_desc;
    public TextView tv_story_desc;
    public TextView tv_award_desc;
    public TextView tv_brand_name;
    public TextView tv_packet_name;
    public TextView tv_award_name_middle;
    public TextView tv_other_jiangli;
    public TextView tv_reply_jiangli;
    public TextView tv_expire;
    public TextView tv_money;
    public BannerViewPager banner;
    public NormalIndicator indicator_item_headline;
    /**
     * Read from the "data" extra in init. Every later method reads it without a null check, so the
     * extra must be present.
     */
    public EnvelopeDetail envelopeDetail;
    public LinearLayout ll_red_coupon;
    public TextView tv_price_red_coupon;
    public TextView tv_name_red_coupon;
    public TextView tv_des_red_coupon;

    /**
     * The listener goes into a static field, not the Intent. A second call before the first page
     * is destroyed replaces it, and only the newer listener is then notified.
     */
    public static void navToActivity(Context context, EnvelopeDetail envelopeDetail, GetDataListener<String> dataListener) {
        Intent intent = new Intent(context, RewardRedPackDetailActivity.class);
        intent.putExtra("data", envelopeDetail);
        RewardRedPackDetailActivity.dataListener = dataListener;
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_red_pack_detail);
        setSlideBack();
        // The loading view shown here is dismissed at the end of init by getData.
        if (null != mLoadingView) mLoadingView.showLoading();
        screenWidth = ScreenUtils.getScreenWidth(ActivityStack.getTopActivity());

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_go_to_account = (LinearLayout) findViewById(R.id.tv_go_to_account);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_brand_name = (ImageView) findViewById(R.id.iv_brand_name);
        tv_story_title = (TextView) findViewById(R.id.tv_story_title);
        ll_body = (RelativeLayout) findViewById(R.id.ll_body);
        ll_bottom_body = (LinearLayout) findViewById(R.id.ll_bottom_body);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_pic_bg = (AlignedImageView) findViewById(R.id.iv_pic_bg);
        iv_logger = (ImageView) findViewById(R.id.iv_logger);
        iv_pic_blue = (ImageView) findViewById(R.id.iv_pic_blue);
        move_group_view = (MoveGroupView) findViewById(R.id.move_group_view);
        rl_top_body = (RelativeLayout) findViewById(R.id.rl_top_body);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        rl_brand_name = (RelativeLayout) findViewById(R.id.rl_brand_name);
        tv_brand_desc = (TextView) findViewById(R.id.tv_brand_desc);
        tv_story_desc = (TextView) findViewById(R.id.tv_story_desc);
        tv_award_desc = (TextView) findViewById(R.id.tv_award_desc);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        tv_packet_name = (TextView) findViewById(R.id.tv_packet_name);
        tv_award_name_middle = (TextView) findViewById(R.id.tv_award_name_middle);
        tv_other_jiangli = (TextView) findViewById(R.id.tv_other_jiangli);
        tv_reply_jiangli = (TextView) findViewById(R.id.tv_reply_jiangli);
        tv_expire = (TextView) findViewById(R.id.tv_expire);
        tv_go_to_account = (LinearLayout) findViewById(R.id.tv_go_to_account);
        tv_money = (TextView) findViewById(R.id.tv_money);
        banner = findViewById(R.id.banner);
        indicator_item_headline = (NormalIndicator) findViewById(R.id.indicator_item_headline);
        envelopeDetail = (EnvelopeDetail) getIntent().getSerializableExtra("data");
        ll_red_coupon = findViewById(R.id.ll_red_coupon);
        tv_price_red_coupon = findViewById(R.id.tv_price_red_coupon);
        tv_name_red_coupon = findViewById(R.id.tv_name_red_coupon);
        tv_des_red_coupon = findViewById(R.id.tv_des_red_coupon);
        TextPaint tp1 = tv_award_name_middle.getPaint();
        tp1.setFakeBoldText(true);
        // Starts the cover fully opaque. The story branch below drops it to 0 so that the banner
        // shows first.
        iv_pic_bg.setAlpha(1);

        // The story layout is used only when there is at least one story item. setupBanner relies
        // on this, since it reads item 0 without checking.
        if (envelopeDetail.getStory_items() != null && envelopeDetail.getStory_items().size() > 0) {
            // The initial state set below matches the open() callback: brand row hidden, bottom
            // body at half alpha and the banner looping. The page therefore starts as if the view
            // were open.
            move_group_view.attach(ll_body, 2, 0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_top_body.getLayoutParams();
            // With a 1080 px wide screen the header is 810 px tall. The other two branches use
            // 0.45, which gives 486 px.
            lp.height = (int) (screenWidth * 0.75);
            rl_top_body.setLayoutParams(lp);
            iv_brand_name.setVisibility(View.VISIBLE);
            setupBanner();
            rl_brand_name.setVisibility(View.GONE);
            ll_bottom_body.setAlpha(0.5f);
            banner.startLoop();
            iv_pic_bg.setAlpha(0f);
            // Tapping the dimmed bottom body while the view is open closes it.
            ll_bottom_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (move_group_view.isOpen()) {
                        move_group_view.closeView();
                    }
                }
            });
        } else {
            iv_brand_name.setVisibility(View.GONE);
            // A custom_cover of 0 hides the brand row and attaches in mode 0. The offset is minus
            // 30% of the screen width, for example -324 px on a 1080 px screen.
            if (envelopeDetail.getCustom_cover() == 0) {
                rl_brand_name.setVisibility(View.GONE);
                move_group_view.attach(ll_body, 0, -(int) (ScreenUtils.getScreenWidth(ActivityStack.instance.getCurrentActivity()) * 0.3));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_top_body.getLayoutParams();
                lp.height = (int) (screenWidth * 0.45);
                rl_top_body.setLayoutParams(lp);
            } else {
                move_group_view.attach(ll_body, 1, 0);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_top_body.getLayoutParams();
                lp.height = (int) (screenWidth * 0.45);
                rl_top_body.setLayoutParams(lp);
            }
        }
        // This text may be replaced further down by the coupon's expiry text. The coupon branch
        // runs later and overrides both visibility and content.
        if (StringUtils.isEmpty(envelopeDetail.getAward_desc())) {
            tv_award_desc.setVisibility(View.GONE);
        } else {
            tv_award_desc.setVisibility(View.VISIBLE);
            tv_award_desc.setText(envelopeDetail.getAward_desc());
        }
        // A coupon counts only when it has a non-empty store icon. The store icon is preferred
        // over the brand logo. When it is absent, the else branch is reached only because the
        // brand logo is non-empty.
        boolean isHasCoupon = null != envelopeDetail.getAward_coupon() && !TextUtils.isEmpty(envelopeDetail.getAward_coupon().getStore_icon());
        if (!StringUtils.isEmpty(envelopeDetail.getBrand_logo()) || isHasCoupon) {
            iv_logger.setVisibility(View.VISIBLE);
            if (envelopeDetail.getAward_coupon() != null && !TextUtils.isEmpty(envelopeDetail.getAward_coupon().getStore_icon())) {
                // The logo is drawn with 3 dp rounded corners and no margin.
                Glide.with(mContext).load(envelopeDetail.getAward_coupon().getStore_icon() + "")
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dp2px(mContext, 3), 0)))
                        .into(iv_logger);
            } else {
                Glide.with(mContext).load(envelopeDetail.getBrand_logo() + "")
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dp2px(mContext, 3), 0)))
                        .into(iv_logger);
            }
        } else {
            iv_logger.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(envelopeDetail.getStory_desc())) {
            // INVISIBLE rather than GONE keeps the description's space in the layout, whose bottom
            // margin setupBanner may set.
            tv_story_desc.setVisibility(View.INVISIBLE);
        } else {
            tv_story_desc.setVisibility(View.VISIBLE);
            tv_story_desc.setText(envelopeDetail.getStory_desc());
        }
        if (StringUtils.isEmpty(envelopeDetail.getBrand_name())) {
            // Falls back to the app name when the packet has no brand name.
            tv_brand_name.setText(getResources().getString(R.string.app_name));
        } else {
            tv_brand_name.setText(envelopeDetail.getBrand_name());
        }

        if (StringUtils.isEmpty(envelopeDetail.getStory_title())) {
            tv_story_title.setVisibility(View.GONE);
        } else {
            tv_story_title.setVisibility(View.VISIBLE);
            tv_story_title.setText(envelopeDetail.getStory_title());
        }
        // With a coupon the coupon's remark and name are shown, otherwise the brand description
        // and the packet name.
        if (envelopeDetail.getAward_coupon() != null) {
            tv_brand_desc.setText(envelopeDetail.getAward_coupon().getRemark());
            tv_packet_name.setText(envelopeDetail.getAward_coupon().getName());
        } else {
            tv_brand_desc.setText(envelopeDetail.getBrand_desc());
            tv_packet_name.setText(envelopeDetail.getPacketName());
        }
        TextPaint tp2 = tv_packet_name.getPaint();
        tp2.setFakeBoldText(true);

        // Status 7 hides every award view and the account button. It shows a fixed expiry notice
        // in their place.
        if (envelopeDetail.getStatus() == 7) {
            tv_money.setVisibility(View.GONE);
            tv_other_jiangli.setVisibility(View.GONE);
            ll_red_coupon.setVisibility(View.GONE);
            tv_go_to_account.setVisibility(View.GONE);
            tv_expire.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod the ClickableSpan in the text below would not receive
            // taps.
            tv_expire.setMovementMethod(LinkMovementMethod.getInstance());
            tv_expire.setText(new SpanUtils()
                    .append("该红包已过期。如已领取，\n可在“")
                    .append("红包记录")
                    .setClickSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // Opens the red packet list with type 0, the same target as
                                    // the account button when there is no coupon.
                                    Intent intent = new Intent(contextOf(RewardRedPackDetailActivity.this), RedPacketListActivity.class);
                                    intent.putExtra("type", 0);
                                    ActivityStack.getTopActivity().startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Colors the link and removes the default underline so that it
                                    // reads as inline text.
                                    ds.setColor(Color.parseColor("#507DAF"));
                                    ds.setUnderlineText(false);
                                }
                            }
                    )
                    .append("”中查看。")
                    .create());
        } else {
            // A non-empty empty-award notice takes the place of the award block the same way
            // expiry does. Unlike the expired branch, it also hides the middle award name.
            if (!StringUtils.isEmpty(envelopeDetail.getAward_empty_notice())) {
                tv_money.setVisibility(View.GONE);
                tv_award_name_middle.setVisibility(View.GONE);
                tv_other_jiangli.setVisibility(View.GONE);
                ll_red_coupon.setVisibility(View.GONE);
                tv_go_to_account.setVisibility(View.GONE);
                tv_expire.setVisibility(View.VISIBLE);
                tv_expire.setText(envelopeDetail.getAward_empty_notice());
            } else {
                tv_expire.setVisibility(View.GONE);
                // Only this branch shows the account button, so its click handler runs only when
                // there is an award to view.
                tv_go_to_account.setVisibility(View.VISIBLE);
                if (envelopeDetail.getAward_coupon() != null) {
                    ll_red_coupon.setVisibility(View.VISIBLE);
                    tv_money.setVisibility(View.GONE);
                    tv_other_jiangli.setVisibility(View.GONE);
                    tv_price_red_coupon.setText(envelopeDetail.getAward_coupon().getCash());
                    String type = "";
                    // Coupon types 1 to 4 get fixed labels. Any other type leaves the label as an
                    // empty string.
                    switch (envelopeDetail.getAward_coupon().getType()) {
                        case 1:
                            type = "实物核销券";
                            break;
                        case 2:
                            type = "现金核销券";
                            break;
                        case 3:
                            type = "福利券";
                            break;
                        case 4:
                            type = "商城券";
                            break;
                    }
                    tv_name_red_coupon.setText(type);
                    tv_des_red_coupon.setText(envelopeDetail.getAward_coupon().getRemark());
                    // Overrides the award_desc handling above. With a coupon the line always shows
                    // the coupon's expiry text.
                    tv_award_desc.setVisibility(View.VISIBLE);
                    tv_award_desc.setText(envelopeDetail.getAward_coupon().getExpire_text());
                } else {
                    ll_red_coupon.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(envelopeDetail.getAward_name())) {
                        tv_money.setVisibility(View.GONE);
                    } else {
                        tv_money.setVisibility(View.VISIBLE);
                        // award name in bold, unit in 13dp
                        SpanUtils nameSpan = new SpanUtils().append(envelopeDetail.getAward_name());
                        nameSpan.isBold = true;
                        SpanUtils unitSpan = nameSpan.append(envelopeDetail.getAward_name_unit());
                        unitSpan.fontSize = 13;
                        unitSpan.fontSizeIsDp = true;
                        tv_money.setText(unitSpan.create());
                    }
                    // The sub name and middle name are shown independently, each only when
                    // non-empty.
                    if (StringUtils.isEmpty(envelopeDetail.getAward_sub_name())) {
                        tv_other_jiangli.setVisibility(View.GONE);
                    } else {
                        tv_other_jiangli.setVisibility(View.VISIBLE);
                        tv_other_jiangli.setText(envelopeDetail.getAward_sub_name());
                    }
                    if (StringUtils.isEmpty(envelopeDetail.getAward_name_middle())) {
                        tv_award_name_middle.setVisibility(View.GONE);
                    } else {
                        tv_award_name_middle.setVisibility(View.VISIBLE);
                        tv_award_name_middle.setText(envelopeDetail.getAward_name_middle());
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(envelopeDetail.getFoot())) {
            tv_reply_jiangli.setVisibility(View.VISIBLE);
            tv_reply_jiangli.setText(envelopeDetail.getFoot());
        } else {
            tv_reply_jiangli.setVisibility(View.GONE);
        }
        // The history row appears only with a link. This means the rl_history click never opens an
        // empty link.
        if (!StringUtils.isEmpty(envelopeDetail.getLink())) {
            rl_history.setVisibility(View.VISIBLE);
        } else {
            rl_history.setVisibility(View.GONE);
        }
        // open() and close() toggle the brand row, the bottom-body dimming and the banner loop.
        // onMove cross-fades the cover against the banner, its indicator and the brand row.
        move_group_view.setViewStateListener(new MoveGroupView.ViewStateListener() {
            @Override
            public void open() {
                rl_brand_name.setVisibility(View.GONE);
                ll_bottom_body.setAlpha(0.5f);
                banner.startLoop();
            }

            @Override
            public void close() {
                rl_brand_name.setVisibility(View.VISIBLE);
                ll_bottom_body.setAlpha(1f);
                banner.stopLoop();
            }

            @Override
            public void onMove(float percent) {
                // For example, a percent of 0.3 gives the cover and brand row an alpha of 0.3, and
                // the banner and indicator an alpha of 0.7.
                iv_pic_bg.setAlpha(percent);
                banner.setAlpha(1 - percent);
                indicator_item_headline.setAlpha(1 - percent);
                rl_brand_name.setAlpha(percent);
            }

            @Override
            public void onReset() {
                ll_bottom_body.setAlpha(1f);
            }
        });
        // The cover is loaded as a raw Bitmap so that it can be placed with matrix scaling and
        // bottom alignment in the AlignedImageView. A plain into(view) would apply Glide's own
        // scaling.
        Glide.with(mContext).asBitmap().load(envelopeDetail.getCover()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv_pic_bg.setImageBitmap(resource);
                iv_pic_bg.setScaleType(ImageView.ScaleType.MATRIX);
                AlignedImageView.AlignType alignType = AlignedImageView.AlignType.BOTTOM;
                iv_pic_bg.setAlignType(alignType);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

        // Every clickable view is routed to onClick below and told apart by view id.
        iv_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_go_to_account.setOnClickListener(this);
        rl_brand_name.setOnClickListener(this);
        rl_history.setOnClickListener(this);
        // Ends init by dismissing the loading view. No data is fetched here, because everything
        // came from the Intent.
        getData();
    }

    /**
     * Called only from the story branch of init, which guarantees at least one story item. Story
     * types 2 and 1 adjust the banner, indicator and description margins. Any other type keeps the
     * layout as declared before the banner is created.
     */
    public final void setupBanner() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();

        if (envelopeDetail.getStory_type() == 2) {
            lp.topMargin = 0;
            // A height of -1 is MATCH_PARENT, so type 2 lets the banner fill the header from the
            // top.
            lp.height = -1;
            banner.setLayoutParams(lp);
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) indicator_item_headline.getLayoutParams();
            // On a 1080 px screen this is 191 px, the int cast truncating 191.16.
            llp.bottomMargin = (int) (screenWidth * 0.177f);
            indicator_item_headline.setLayoutParams(llp);
            RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) tv_story_desc.getLayoutParams();
            if (StringUtils.isEmpty(envelopeDetail.getLink())) {
                // Without a link the description sits 60 px from the bottom on a 1080 px screen,
                // with a link 108 px. This leaves room for the visible history row.
                slp.bottomMargin = (int) (screenWidth * 0.056f);
            } else {
                slp.bottomMargin = (int) (screenWidth * 0.1f);
            }
            tv_story_desc.setLayoutParams(slp);
        }

        if (envelopeDetail.getStory_type() == 1) {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) indicator_item_headline.getLayoutParams();
            llp.bottomMargin = (int) (screenWidth * 0.177f);
            indicator_item_headline.setLayoutParams(llp);
            // Type 1 places a shorter banner of 373 px, 205 px from the top, on a 1080 px screen.
            lp.topMargin = (int) (screenWidth * 0.19f);
            lp.height = (int) (screenWidth * 0.346f);
            banner.setLayoutParams(lp);
            // The first story image, blurred with radius 25 and sampling 8, fills iv_pic_blue
            // behind the smaller banner.
            Glide.with(mContext).load(envelopeDetail.getStory_items().get(0).url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(iv_pic_blue);
            RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) tv_story_desc.getLayoutParams();
            slp.bottomMargin = (int) (screenWidth * 0.1f);
            tv_story_desc.setLayoutParams(slp);
        }
        // Setting the page limit to the item count keeps every banner page alive instead of
        // rebinding pages while it loops.
        banner.setOffscreenPageLimit(envelopeDetail.getStory_items().size());
        // The cast means mContext must be this BaseActivity. The banner is then tied to the
        // activity's lifecycle.
        banner.create(((BaseActivity) mContext).getLifecycle(), envelopeDetail.getStory_items(), R.layout.red_packet_history_item, (view, item, position) -> {
            bindBannerImage(view, item, position);
        }).setIndicator(indicator_item_headline);
        // A single story item hides the indicator because there is nothing to page through.
        if (envelopeDetail.getStory_items().size() > 1) {
            indicator_item_headline.setVisibility(View.VISIBLE);
        } else {
            indicator_item_headline.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the story image by position from envelopeDetail, not from the bound item. Positions
     * must therefore match the story item list handed to the banner.
     */
    public final void bindBannerImage(View view, EnvelopeDetail.MyImage item, int position) {
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        Glide.with(mContext).load(envelopeDetail.getStory_items().get(position).url).into(iv_pic);
    }

    /**
     * Static accessor for the activity's context, used by the expired-notice click span.
     */
    public static Context contextOf(RewardRedPackDetailActivity activity) {
        return activity.mContext;
    }

    private void getData() {
        mLoadingView.dismissLoadingView();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                Intent intent;
                if (!UserSession.getInstance().isLogin()) {
                    intent = new Intent(mContext, LoginActivity.class);
                } else {
                    intent = new Intent(mContext, MyWalletDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case R.id.rl_brand_name:
                move_group_view.openView();
                break;
            case R.id.rl_history:
                WebLinkUtils.openLink(mContext, envelopeDetail.getLink(), true);
                break;
            case R.id.tv_go_to_account:
                // With a coupon the button opens that coupon's detail by user_coupon_id. Otherwise
                // it opens the red packet list with type 0.
                if (envelopeDetail.getAward_coupon() != null) {
                    Intent intent2 = new Intent(mContext, CouponDesActivity.class);
                    intent2.putExtra("coupon_id", envelopeDetail.getAward_coupon().getUser_coupon_id());
                    ActivityStack.getTopActivity().startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(mContext, RedPacketListActivity.class);
                    intent3.putExtra("type", 0);
                    ActivityStack.getTopActivity().startActivity(intent3);
                }
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        return 0;
    }

    public static GetDataListener<String> dataListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dataListener) {
            dataListener.getData("");
            dataListener = null;
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public boolean isSecureScreen() {
        return true;
    }
}
