/*
 * Loads one attachment from a list into an image cell and draws overlays on top of it. bind picks
 * the attachment at position, chooses a square or rounded placeholder and a corner shape from four
 * corner flags, and loads the URL through Glide. onDraw then adds a badge when that attachment's
 * URL is a GIF, and a dimmed "+N" overlay when totalNum is positive. A tap hands the cell's
 * position to an OnImageClickListener; InfoFlowPaiClickListener turns that into an ad jump, a
 * direct link, or a photo preview. The GIF badge stays hidden until bind supplies attachments,
 * because attaches starts empty.
 */
package com.quadalio.module.adapter.a_121;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyrofen.base.QfConstant;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.entity.photo.PhotoPreviewEntity;
import com.cyrofen.base.util.StatUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.ScreenUtils;

import imageutil.GifUtils;

import router.ActionRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

public class FashionYcImageview extends AppCompatImageView implements View.OnClickListener {
    public int position;
    public OnImageClickListener clickListener;
    public int displayMode = 0;
    public List<AttachesEntity> attaches = new ArrayList<>();
    public Paint gifPaint;
    public Paint countPaint;
    /**
     * -1 means no count overlay; onDraw draws "+N" only for values above zero.
     */
    public int totalNum = -1;
    public Random random = new Random();
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 25dp at density 3 gives 75.5,
     * which becomes 75.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here; at density 3 this gives 75px, a badge height of 45 and a text size of 31.
     */
    public int badgeWidth = dpToPx(getContext(), 25f);
    public int badgeHeight = (int) (badgeWidth * 0.6f);
    public int textSize = (int) (badgeHeight * 0.7f);

    public FashionYcImageview(Context context) {
        this(context, null);
    }

    public FashionYcImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FashionYcImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * position must be below attaches.size(), or the get calls below throw
     * IndexOutOfBoundsException.
     */
    public void bind(List<AttachesEntity> attaches, int displayMode, int position, boolean isTopLeft, boolean isTopRight, boolean isBottomLeft, boolean isBottomRight, OnImageClickListener clickListener) {
        this.clickListener = clickListener;
        this.attaches = attaches;
        this.displayMode = displayMode;
        this.position = position;
        int index;
        // With no rounded corner a square placeholder is used, otherwise a rounded one; both picks
        // take a random index from 0 to 6, so each array needs at least seven entries.
        if (!isTopLeft && !isTopRight && !isBottomLeft && !isBottomRight) {
            index = this.random.nextInt(7);
            index = QfConstant.PLACEHOLDERS[index];
        } else {
            index = this.random.nextInt(7);
            index = QfConstant.ROUNDED_PLACEHOLDERS[index];
        }
        // This 10dp value becomes the corner radius passed to RoundedCornersTransformation, with a
        // margin of 0.
        int margin = (!isTopLeft && !isTopRight && !isBottomLeft && !isBottomRight) ? 0 : ScreenUtils.dp2px(getContext(), 10);


        // Flag combinations not matched below keep ALL, for example top-left and top-right set
        // with both bottom flags clear.
        RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
        if (isTopLeft&&isTopRight&&isBottomLeft&&isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.ALL;
        }else if (isTopLeft&&isBottomLeft&&!isTopRight&&!isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.LEFT;
        }else if (isTopLeft&&!isBottomLeft&&!isTopRight&&!isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
        }else if (!isTopLeft&&!isBottomLeft&&isTopRight&&isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.RIGHT;
        }else if (!isTopLeft&&!isBottomLeft&&isTopRight&&!isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
        }else if (!isTopLeft&&isBottomLeft&&!isTopRight&&isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.BOTTOM;
        }else if (!isTopLeft&&isBottomLeft&&!isTopRight&&!isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
        }else if (!isTopLeft&&!isBottomLeft&&!isTopRight&&isBottomRight){
            cornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
        }
        MultiTransformation<Bitmap> transformation;
        // A cell with no rounded corner is only center-cropped and skips the rounding step.
        if(margin == 0){
            transformation = new MultiTransformation<>(new CenterCrop());
        }else{
            transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(margin, 0, cornerType));
        }
        String url = this.attaches.get(position).getUrl();
        // An empty primary URL falls back to the original URL.
        if (TextUtils.isEmpty(this.attaches.get(position).getUrl())) {
            url = this.attaches.get(position).getOrigin_url();
        }
        // The same random drawable serves as both placeholder and error image.
        Glide.with(this).load(url).transform(transformation).placeholder(index).error(index).into(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A cell bound without a listener ignores taps.
        if (clickListener != null) {
            clickListener.onClick(position);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Appending "" turns a null URL into the text "null" so isGif always gets a string; the
        // size check keeps position inside the list.
        if (attaches != null && attaches.size() > position && GifUtils.isGif(attaches.get(position).getUrl() + "")) {
            // The paint is created on first use and reused on every later draw.
            if (gifPaint == null) {
                gifPaint = new Paint();
                gifPaint.setAntiAlias(true);
                gifPaint.setTextSize(textSize);
            }
            // 获取View的宽高  左上角坐标为(0,0)
            int width = getWidth();
            int height = getHeight();
            gifPaint.setColor(Color.parseColor("#6082AA"));
            // The badge is a badgeWidth by badgeHeight rectangle in the bottom-right corner of the
            // view.
            canvas.drawRect(width - badgeWidth, height - badgeHeight, width, height, gifPaint);

            gifPaint.setColor(Color.WHITE);
            // The text starts 20% of the badge width in from its left edge, with the baseline a
            // quarter of the badge height above the bottom.
            canvas.drawText("GIF", width - badgeWidth * 0.8f, height - badgeHeight * 0.25f, gifPaint);
        }

        if (totalNum > 0) {
            if (countPaint == null) {
                countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                countPaint.setColor(Color.WHITE);
                countPaint.setTextSize(ScreenUtils.sp2px(getContext(), 21));
                countPaint.setTextAlign(Paint.Align.CENTER);
            }
            // The whole cell is tinted with a translucent colour before the count is drawn.
            canvas.drawColor(Color.parseColor("#64000000"));
            // Font metrics top is negative and bottom positive, so subtracting half their sum
            // centres the glyphs vertically; with top -20 and bottom 5 the baseline is height/2 +
            // 7.5.
            float baseLine = getHeight() / 2 - (countPaint.getFontMetrics().bottom + countPaint.getFontMetrics().top) / 2;
            canvas.drawText("+" + totalNum, getWidth() / 2, baseLine, countPaint);
        }
    }

    /**
     * The new value shows on the next draw; this setter does not invalidate the view.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Maps a tapped cell to navigation for one post, optionally previewing a replacement
     * attachment list.
     */
    public static class InfoFlowPaiClickListener implements OnImageClickListener {
        public InfoFlowPaiEntity pai;
        public List<AttachesEntity> extraAttaches = null;

        public InfoFlowPaiClickListener(InfoFlowPaiEntity pai) {
            this.pai = pai;
        }

        public InfoFlowPaiClickListener(InfoFlowPaiEntity pai, List<AttachesEntity> extraAttaches) {
            this.pai = pai;
            this.extraAttaches = extraAttaches;
        }

        @Override
        public void onClick(int position) {
            // Posts whose is_ad is not 1 open their images; ad posts jump to their target and
            // report the click.
            if (this.pai.getIs_ad() != 1) {//正常帖子
                List<AttachesEntity> attaches = this.pai.getAttaches();
                // A non-empty extraAttaches list replaces the post's own attachments, and the
                // tapped position indexes into it.
                if (this.extraAttaches != null && this.extraAttaches.size() > 0) {
                    attaches = this.extraAttaches;
                }

                // A lone attachment of type 2 opens its direct link instead of the preview, and
                // rapid repeat taps are dropped.
                if (attaches.size() == 1 && attaches.get(0).getType() == 2) {
                    if (ClickFilter.isFastClick()) return;
                    ActionRouter.openDirect(ActivityStack.getTopActivity(), attaches.get(0).getDirect(), false);
                } else {
                    List<PhotoPreviewEntity> list = new ArrayList<>();
                    for (int i = 0; i < attaches.size(); i++) {
                        PhotoPreviewEntity entity = new PhotoPreviewEntity();
                        // Each preview entry falls back to the thumbnail when the square URL is
                        // empty, and to the original URL when the big URL is empty.
                        entity.src = attaches.get(i).getUrl_square();
                        if (TextUtils.isEmpty(attaches.get(i).getUrl_square())) {
                            entity.src = attaches.get(i).getThumb_url();
                        }
                        entity.big_src = attaches.get(i).getBig_url();
                        if (TextUtils.isEmpty(attaches.get(i).getBig_url())) {
                            entity.big_src = attaches.get(i).getOrigin_url();
                        }
                        list.add(entity);
                    }
                    if (list.size() > 0) {
                        //所有图片
                        ActionRouter.build("photoseeandsavechat").with("photo_list", JSON.toJSONString(list))
                                .with("position", position).with("hide_num", false)
                                .navigate(ActivityStack.getTopActivity());
                    }
                }
            } else {
                // Reports both a general click and an ad click under the same position code with
                // the post id.
                if (this.pai.getIs_ad() == 1) {//跳转
                    ActionRouter.jump(ActivityStack.getTopActivity(), this.pai.getTo_type(), this.pai.getTo_id() + "", "", this.pai.getTo_url(), 0, "");
                    StatUtils.reportClick(ActivityStack.instance.getContext(), 0, "5_2", String.valueOf(this.pai.getId()));
                    StatUtils.reportAdClick(this.pai.getId(), "5_2", "");
                } else {
                    ActionRouter.build("side/").with("id", this.pai.getId() + "").navigate(ActivityStack.getTopActivity());
                }
            }

        }
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }
}
