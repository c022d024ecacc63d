/*
 * Lays out a post's image attachments as a tile grid inside this frame: one image at its own
 * aspect ratio, or two to five center-cropped tiles with selected corners rounded. setData and
 * bindDataWithRetweet are the entry points. They fill empty URLs from thumbnail URLs, build the
 * shared click listener, clear the existing children, then pick a bind method by attachment count.
 * The multi-tile binders inflate their layout once and reuse it, while the single-image binders
 * inflate a fresh layout on every call. Tile clicks go to the shared listener with the tile's
 * index, except single video tiles, which route through a direct link.
 */
package com.quadalio.module.adapter.a_121;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.quadalio.module.R;
import com.cyrofen.base.QfConstant;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.wedgit.AspectRatioImageView;
import com.cyrofen.base.wedgit.YcNineImageLayout.YcImageview;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import image.ImageLoader;
import image.ImageOptions;

import router.ActionRouter;

import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.load.MultiTransformation;

public class FashionPuzzleImageView extends FrameLayout {

    /**
     * Kept for inflating layouts, converting dp to pixels and routing clicks.
     */
    public Context context;
    /**
     * One generator shared by all binders; each tile draws its own placeholder from it, so tiles
     * of one post can show different placeholders.
     */
    public Random random = new Random();
    /**
     * Replaced by setData or bindDataWithRetweet before any binder runs; the tile handlers read
     * this field at click time, so they reach the listener of the latest bind.
     */
    public YcImageview.ImageClickListener clickListener;
    /**
     * Cached inflated layouts: the two- to five-tile ones are created on first use and reused,
     * while singleLayout is overwritten by a new inflation on each single-image bind.
     */
    public ViewGroup singleLayout, twoLayout, threeLayout, fourLayout,fiveLayout;

    public FashionPuzzleImageView(@NonNull Context context) {
        this(context, null);
    }

    public FashionPuzzleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FashionPuzzleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Gives full width and content height when the view is built in code; params passed later
        // by addView replace these.
        setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fills the five-tile layout from the first five attachments; size is the full attachment
     * count and only drives the overflow badge. Must run after removeAllViews, because the cached
     * layout may still be attached from an earlier bind and addView rejects a child that already
     * has a parent.
     */
    public final void bindFiveImages(AttachesEntity singleAttach, AttachesEntity twoAttach, AttachesEntity threeAttach,AttachesEntity fourAttach,AttachesEntity fiveAttach,int size) {
        if (fiveLayout == null) {
            fiveLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_5, this, false);
        }
        AspectRatioImageView imageView0 = fiveLayout.findViewById(R.id.imageView_0);
        AspectRatioImageView imageView1 = fiveLayout.findViewById(R.id.imageView_1);
        AspectRatioImageView imageView2 = fiveLayout.findViewById(R.id.imageView_2);
        AspectRatioImageView imageView3 = fiveLayout.findViewById(R.id.imageView_3);
        AspectRatioImageView imageView4 = fiveLayout.findViewById(R.id.imageView_4);
        TextView tv_img_num = fiveLayout.findViewById(R.id.tv_img_num);
        // Only five tiles exist, so the rest are shown as a count: size 8 gives the badge +3, and
        // exactly five hides it.
        if (size>5) {
            tv_img_num.setVisibility(VISIBLE);
            tv_img_num.setText("+" + (size -5));
        }else{
            tv_img_num.setVisibility(GONE);
        }
        // Each tile reports its position 0 to 4, matching its index in the attachment list the
        // listener was built from.
        imageView0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(0);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(1);
            }
        });
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(2);
            }
        });
        imageView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(3);
            }
        });
        imageView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(4);
            }
        });
        // Every tile is center-cropped; tiles 0, 2 and 4 also get 10dp rounding on their left,
        // top-right and bottom-right corners, while tiles 1 and 3 keep square corners.
        MultiTransformation<Bitmap> multi1 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.LEFT));
        MultiTransformation<Bitmap> multi2 = new MultiTransformation<>(new CenterCrop());
        MultiTransformation<Bitmap> multi3 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT));
        MultiTransformation<Bitmap> multi4 = new MultiTransformation<>(new CenterCrop());
        MultiTransformation<Bitmap> multi5 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
        // Each index is drawn from 0 to 6 of the placeholder table, and the same id serves as
        // placeholder and error image, so a failed load looks like a pending one.
        int imageResId1 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId2 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId3 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId4 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId5 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        // Glide ties each request to its view, and loading into the same view again replaces the
        // earlier request, so reusing the cached layout leaves no older load to overwrite the new
        // image.
        Glide.with(imageView0).load(singleAttach.getUrl()).transform(multi1).placeholder(imageResId1).error(imageResId1).into(imageView0);
        Glide.with(imageView1).load(twoAttach.getUrl()).transform(multi2).placeholder(imageResId2).error(imageResId2).into(imageView1);
        Glide.with(imageView2).load(threeAttach.getUrl()).transform(multi3).placeholder(imageResId3).error(imageResId3).into(imageView2);
        Glide.with(imageView3).load(fourAttach.getUrl()).transform(multi4).placeholder(imageResId4).error(imageResId4).into(imageView3);
        Glide.with(imageView4).load(fiveAttach.getUrl()).transform(multi5).placeholder(imageResId5).error(imageResId5).into(imageView4);
        addView(fiveLayout);
    }

    /**
     * Same scheme as bindFiveImages with four tiles and no overflow badge, and the same need to
     * run after removeAllViews.
     */
    public final void bindFourImages(AttachesEntity singleAttach, AttachesEntity twoAttach, AttachesEntity threeAttach,AttachesEntity fourAttach) {
        if (fourLayout == null) {
            fourLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_4, this, false);
        }
        AspectRatioImageView imageView0 = fourLayout.findViewById(R.id.imageView_0);
        AspectRatioImageView imageView1 = fourLayout.findViewById(R.id.imageView_1);
        AspectRatioImageView imageView2 = fourLayout.findViewById(R.id.imageView_2);
        AspectRatioImageView imageView3 = fourLayout.findViewById(R.id.imageView_3);
        imageView0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(0);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(1);
            }
        });
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(2);
            }
        });
        imageView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(3);
            }
        });
        // Tile 0 rounds its left corners, tile 1 its top-right, tile 3 its bottom-right, and tile
        // 2 stays square; all are center-cropped first.
        MultiTransformation<Bitmap> multi1 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.LEFT));
        MultiTransformation<Bitmap> multi2 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT));
        MultiTransformation<Bitmap> multi3 = new MultiTransformation<>(new CenterCrop());
        MultiTransformation<Bitmap> multi4 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
        int imageResId1 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId2 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId3 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId4 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        Glide.with(imageView0).load(singleAttach.getUrl()).transform(multi1).placeholder(imageResId1).error(imageResId1).into(imageView0);
        Glide.with(imageView1).load(twoAttach.getUrl()).transform(multi2).placeholder(imageResId2).error(imageResId2).into(imageView1);
        Glide.with(imageView2).load(threeAttach.getUrl()).transform(multi3).placeholder(imageResId3).error(imageResId3).into(imageView2);
        Glide.with(imageView3).load(fourAttach.getUrl()).transform(multi4).placeholder(imageResId4).error(imageResId4).into(imageView3);
        addView(fourLayout);
    }

    /**
     * Shows one attachment at its own aspect ratio, with a play icon when the post carries a
     * playable video; used by setData.
     */
    public final void bindSingleVideoImage(AttachesEntity attach, InfoFlowPaiEntity entity) {
        singleLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_1, this, false);
        AspectRatioImageView imageView = singleLayout.findViewById(R.id.imageView);
        ImageView imv_play = singleLayout.findViewById(R.id.imv_play);
        // Width over height, clamped to 1.0..2.5: 1200x400 gives 3.0 and is cut to 2.5, 600x900
        // gives about 0.67 and is raised to 1.0, and 800x600 stays at 1.33. Multiplying by 1.0f
        // makes this a float division instead of a truncating int one.
        float ratio = attach.getWidth() * 1.0f / attach.getHeight();
        ratio = ratio > 2.5f ? 2.5f : ratio;
        ratio = ratio < 1.0f ? 1.f : ratio;

        final int imageResId = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        // Video is judged from the post, not the attachment: a video object whose URL is
        // non-empty.
        final boolean hasVideo = entity.getVideo() != null && !StringUtils.isEmpty(entity.getVideo().getUrl());
        if(hasVideo){
            imv_play.setVisibility(View.VISIBLE);
        }else{
            imv_play.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video tiles open the post's direct link through the router instead of calling
                // the image listener.
                if (hasVideo) {
                    ActionRouter.route(context, entity.getDirect(),Boolean.FALSE);
                }else {
                    clickListener.onClick(0);
                }
            }
        });
        imageView.setRatio(ratio);
        // Placeholder and error both use the random resource id, with the drawable slots set to
        // null; radius(10) asks for rounded corners on the single image.
        ImageOptions.Builder builder = ImageOptions.builder();
        builder.placeholderResId = imageResId;
        builder.placeholderDrawable = null;
        builder.errorResId = imageResId;
        builder.errorDrawable = null;
        ImageLoader.INSTANCE.loadImage(imageView, attach.getUrl(), builder.radius(10).build());
        addView(singleLayout);
    }

    /**
     * Single-image variant for bindDataWithRetweet: the play icon depends on the attachment's own
     * type being 2, and a video click opens the retweet's link when retweet attachments were
     * given, otherwise the post's link.
     */
    public final void bindSingleImageWithRetweet(AttachesEntity attach,InfoFlowPaiEntity entity,List<AttachesEntity> retweetAttaches) {
        singleLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_1, this, false);
        AspectRatioImageView imageView = singleLayout.findViewById(R.id.imageView);
        ImageView imv_play = singleLayout.findViewById(R.id.imv_play);
        float ratio = attach.getWidth() * 1.0f / attach.getHeight();
        ratio = ratio > 2.5f ? 2.5f : ratio;
        ratio = ratio < 1.0f ? 1.f : ratio;

        final int imageResId = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        final boolean hasVideo = attach.getType() == 2;
        if(hasVideo){
            imv_play.setVisibility(View.VISIBLE);
        }else{
            imv_play.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasVideo) {
                    String direct = entity.getDirect();
                    // Non-empty retweetAttaches means the shown attachment came from the retweet,
                    // so the retweet's direct link is the one opened.
                    if (retweetAttaches != null && retweetAttaches.size() > 0) {
                        direct = entity.getRetweet().getDirect();
                    }
                    ActionRouter.route(context, direct,Boolean.FALSE);
                } else {
                    clickListener.onClick(0);
                }
            }
        });
        imageView.setRatio(ratio);
        // Uses the thumbnail URL when the full URL is empty; bindDataWithRetweet has already
        // filled such URLs before calling here.
        String url = attach.getUrl();
        if (TextUtils.isEmpty(attach.getUrl())) {
            url = attach.getThumb_url();
        }
        ImageOptions.Builder builder = ImageOptions.builder();
        builder.placeholderResId = imageResId;
        builder.placeholderDrawable = null;
        builder.errorResId = imageResId;
        builder.errorDrawable = null;
        ImageLoader.INSTANCE.loadImage(imageView, url, builder.radius(10).build());
        addView(singleLayout);
    }

    /**
     * Three tiles: tile 0 rounded on the left, tile 1 top-right, tile 2 bottom-right. The cached
     * layout is reused, so this must run after removeAllViews like bindFiveImages.
     */
    public final void bindThreeImages(AttachesEntity singleAttach, AttachesEntity twoAttach, AttachesEntity threeAttach) {
        if (threeLayout == null) {
            threeLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_3, this, false);
        }
        AspectRatioImageView imageView0 = threeLayout.findViewById(R.id.imageView_0);
        AspectRatioImageView imageView1 = threeLayout.findViewById(R.id.imageView_1);
        AspectRatioImageView imageView2 = threeLayout.findViewById(R.id.imageView_2);
        imageView0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(0);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(1);
            }
        });
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(2);
            }
        });
        MultiTransformation<Bitmap> multi1 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.LEFT));
        MultiTransformation<Bitmap> multi2 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT));
        MultiTransformation<Bitmap> multi3 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
        int imageResId1 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId2 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId3 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        Glide.with(imageView0).load(singleAttach.getUrl()).transform(multi1).placeholder(imageResId1).error(imageResId1).into(imageView0);
        Glide.with(imageView1).load(twoAttach.getUrl()).transform(multi2).placeholder(imageResId2).error(imageResId2).into(imageView1);
        Glide.with(imageView2).load(threeAttach.getUrl()).transform(multi3).placeholder(imageResId3).error(imageResId3).into(imageView2);
        addView(threeLayout);
    }

    /**
     * Two tiles, the first rounded on its left corners and the second on its right corners; the
     * layout is inflated once and reused.
     */
    public final void bindTwoImages(AttachesEntity singleAttach, AttachesEntity twoAttach) {
        if (twoLayout == null) {
            twoLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_puzzle_2, this, false);
        }
        AspectRatioImageView imageView0 = twoLayout.findViewById(R.id.imageView_0);
        AspectRatioImageView imageView1 = twoLayout.findViewById(R.id.imageView_1);
        imageView0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(0);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(1);
            }
        });
        MultiTransformation<Bitmap> multi1 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.LEFT));
        MultiTransformation<Bitmap> multi3 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.RIGHT));
        int imageResId1 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];
        int imageResId2 = QfConstant.PLACEHOLDER_RES_IDS[random.nextInt(7)];

        Glide.with(imageView0).load(singleAttach.getUrl()).transform(multi1).placeholder(imageResId1).error(imageResId1).into(imageView0);
        Glide.with(imageView1).load(twoAttach.getUrl()).transform(multi3).placeholder(imageResId2).error(imageResId2).into(imageView1);
        addView(twoLayout);
    }

    /**
     * Entry point for posts that may carry a retweet: non-empty retweetAttaches replace the post's
     * own attachments, and the listener is built with them so click indices address the retweeted
     * images. Null or empty attachments hide the view.
     */
    public void bindDataWithRetweet(InfoFlowPaiEntity entity, List<AttachesEntity> retweetAttaches) {
        List<AttachesEntity> attaches = entity.getAttaches();
        clickListener = new YcImageview.ImageClickListener(entity);
        if(retweetAttaches != null && retweetAttaches.size() > 0){
            attaches = retweetAttaches;
            clickListener = new YcImageview.ImageClickListener(entity, retweetAttaches);
        }

        if (attaches != null && !attaches.isEmpty()) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < attaches.size(); i++) {
                AttachesEntity attach = attaches.get(i);
                // Sets the URL on the attachment objects themselves, so the change stays on those
                // objects after this call.
                if (TextUtils.isEmpty(attach.getUrl())) {
                    attach.setUrl("" + attach.getThumb_url());
                }
            }
            // Clears the previous bind's children first; the cached multi-tile layouts can only be
            // added again once detached.
            removeAllViews();
            // One to four attachments get a layout of their own; five or more all use the
            // five-tile layout with an overflow badge.
            if (attaches.size() == 1) {
                bindSingleImageWithRetweet(attaches.get(0),entity,retweetAttaches);
            } else if (attaches.size() == 2) {
                bindTwoImages(attaches.get(0), attaches.get(1));
            } else if (attaches.size() == 3) {
                bindThreeImages(attaches.get(0), attaches.get(1), attaches.get(2));
            } else if (attaches.size() == 4) {
                bindFourImages(attaches.get(0), attaches.get(1), attaches.get(2),attaches.get(3));
            } else {
                bindFiveImages(attaches.get(0), attaches.get(1), attaches.get(2), attaches.get(3), attaches.get(4),attaches.size());
            }
        } else {
            setVisibility(View.GONE);
        }
    }
    /**
     * Entry point for plain posts: fills empty URLs in place, builds the listener from the post
     * alone, then dispatches by count like bindDataWithRetweet, but uses bindSingleVideoImage for
     * a single attachment.
     */
    public void setData(InfoFlowPaiEntity entity) {
        List<AttachesEntity> attaches = entity.getAttaches();
        for (int i = 0; i < attaches.size(); i++) {
            AttachesEntity attach = attaches.get(i);
            if (TextUtils.isEmpty(attach.getUrl())) {
                attach.setUrl(attach.getThumb_url());
            }
        }
        clickListener = new YcImageview.ImageClickListener(entity);
        // An empty list hides the view and binds nothing; the listener has already been replaced
        // at this point.
        if (attaches.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // Same detach-before-reuse step as in bindDataWithRetweet, needed because the multi-tile
        // binders re-add cached layouts.
        removeAllViews();
        if (attaches.size() == 1) {
            bindSingleVideoImage(attaches.get(0),entity);
        } else if (attaches.size() == 2) {
            bindTwoImages(attaches.get(0), attaches.get(1));
        } else if (attaches.size() == 3) {
            bindThreeImages(attaches.get(0), attaches.get(1), attaches.get(2));
        } else if (attaches.size() == 4) {
            bindFourImages(attaches.get(0), attaches.get(1), attaches.get(2),attaches.get(3));
        } else {
            bindFiveImages(attaches.get(0), attaches.get(1), attaches.get(2), attaches.get(3), attaches.get(4),attaches.size());
        }
    }
}
