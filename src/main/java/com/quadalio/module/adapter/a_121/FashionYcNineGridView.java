/*
 * Lays out up to nine FashionYcImageview cells for a list of attachments and binds each cell.
 * setImagesWithMode trims the list to nine, hides the view when the list is empty, sets the
 * single-image ratio, and adds or removes children, reusing cells cached in imageViews. onMeasure
 * sizes the cells and the total height from that state, and onLayout places each cell and binds it
 * with its corner flags. When more than nine attachments arrive, the ninth cell gets a "+N"
 * overlay. Measure and layout do nothing until setImagesWithMode has stored a list.
 */
package com.quadalio.module.adapter.a_121;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyrofen.base.entity.AttachesEntity;
import com.wangjing.utilslibrary.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FashionYcNineGridView extends ViewGroup {
    public static final int ROWS = 3;
    public static final int COLUMNS = 3;
    public static final int MAX_IMAGES = ROWS * COLUMNS;
    /**
     * Width-to-height ratio used for a single image in mode 1.
     */
    public static final float SINGLE_RATIO = 2.38095f;
    public int spacing;
    public int childWidth;
    public int childHeight;
    public int columnCount;
    public int rowCount;
    public List<AttachesEntity> attaches;
    /**
     * Cache of cells indexed like the children; in this class it only grows, so cells survive a
     * shrink and are reused later.
     */
    public List<FashionYcImageview> imageViews;
    public Context context;
    /**
     * Replaced with half the screen width in the constructor and recomputed in onMeasure for
     * single images.
     */
    public int maxWidth = 250;
    public FashionYcImageview.OnImageClickListener listener;
    public float ratio = 1.0f;
    public int mode = 0;
    public int layoutTag = 0;

    public FashionYcNineGridView(Context context) {
        this(context, null);
    }

    public FashionYcNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FashionYcNineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = ScreenUtils.dp2px(context, 2);
        imageViews = new ArrayList<FashionYcImageview>();
        this.context = context;
        maxWidth = ScreenUtils.getScreenWidth(context) / 2;
    }

    /**
     * A reused cell has its count overlay cleared so a stale "+N" does not carry over.
     */
    public final FashionYcImageview obtainImageView(int i) {
        if (i < imageViews.size()) {
            imageViews.get(i).setTotalNum(-1);
            return imageViews.get(i);
        }
        FashionYcImageview imageView = new FashionYcImageview(getContext());
        imageView.setTotalNum(-1);
        imageViews.add(imageView);
        return imageView;
    }

    public void setImagesWithMode(int layoutTag, List<AttachesEntity> attaches, int mode,FashionYcImageview.OnImageClickListener listener) {
        this.layoutTag = layoutTag;
        this.mode = mode;
        this.listener = listener;
        // Keeps the untrimmed list so the ninth cell can count the hidden attachments.
        List<AttachesEntity> allAttaches = attaches;
        if (attaches != null && attaches.size() > MAX_IMAGES) {
            attaches = attaches.subList(0, MAX_IMAGES);
        }
        if (attaches == null || attaches.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int count = attaches.size();
        if (count == 1) {
            // 单图显示：模式1使用固定比例，否则按图片宽高比，缺少尺寸时按1:1显示
            if (this.mode == 1) {
                setRatio(SINGLE_RATIO);
            } else {
                if (attaches.get(0).getWidth() == 0 || attaches.get(0).getHeight() == 0) {
                    setRatio(1.0f);
                } else {
                    // An 800x600 image gives a ratio of about 1.333, which onMeasure uses to
                    // derive the height.
                    setRatio(1.0f * attaches.get(0).getWidth() / attaches.get(0).getHeight());
                }
            }
        }

        columnCount = COLUMNS;
        // Rows are the ceiling of count/3, e.g. 7 gives 3 and 4 gives 2; 2 and 4 images still
        // match the two-column layout in onLayout.
        rowCount = count / COLUMNS + (count % COLUMNS == 0 ? 0 : 1);
        // On the first call every child is added; later calls only add or remove the difference
        // from the previous count.
        if(this.attaches == null){
            for (int i = 0; i < attaches.size(); i++) {
                addView(obtainImageView(i), generateDefaultLayoutParams());
            }
        }else{
            int oldCount = this.attaches.size();
            if(oldCount > count){
                // Removing from index count drops the tail children while their cells stay in
                // imageViews for reuse.
                removeViews(count, oldCount - count);
            }else if(oldCount < count){
                for (int i = oldCount; i < count; i++) {
                    addView(obtainImageView(i), generateDefaultLayoutParams());
                }
            }
        }
        if (allAttaches.size() > MAX_IMAGES) {
            // With 12 attachments the ninth cell shows "+4", covering itself and the three hidden
            // ones.
            imageViews.get(8).setTotalNum(allAttaches.size() - 9 + 1);
        } else if (imageViews.size() > 8) {
            // A reused ninth cell drops the "+N" of an earlier, longer list.
            imageViews.get(8).setTotalNum(-1);
        }
        // Assigned only after the child sync because oldCount above reads the previous list.
        this.attaches = attaches;
        requestLayout();
    }

    public void setImages(int layoutTag, List<AttachesEntity> attaches, FashionYcImageview.OnImageClickListener listener){
        setImagesWithMode(layoutTag, attaches, 0, listener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (attaches == null) {
            return;
        }
        // The view tag remembers the last bound layoutTag, so a new tag forces a rebind even when
        // the bounds are unchanged.
        int tag = 0;
        if(getTag() != null){
            tag = (int)getTag();
        }
        setTag(this.layoutTag);
        // Cells are rebound only here, so a layout pass with the same bounds and tag does not
        // reload images.
        if(changed || tag != this.layoutTag){
            int count = attaches.size();
            if(count == 4 || count == 2){
                columnCount = 2;
            }else{
                columnCount = COLUMNS;
            }
            for(int i = 0; i < count; i ++){
                int rowNum = i / columnCount;
                int columnNum = i % columnCount;
                int cl = getPaddingLeft() + (childWidth + spacing) * columnNum;
                // The top edge comes from the row index, which matches rowNum.
                int ct = getPaddingTop() + i / columnCount * (childHeight + spacing);
                int cr = cl + childWidth;
                int cb = ct + childHeight;
                FashionYcImageview imageView = (FashionYcImageview)getChildAt(i);
                imageView.layout(cl, ct, cr, cb);
                boolean isTopLeft = false;
                boolean isTopRight = false;
                boolean isBottomLeft = false;
                boolean isBottomRight = false;
                if(rowNum == 0 && columnNum ==0){
                    isTopLeft = true;
                }
                if(rowNum == 0 && columnNum == columnCount -1){
                    isTopRight = true;
                }
                // The bottom row is (count-1)/columnCount; with 5 images in 3 columns it is row 1,
                // so index 3 is bottom-left.
                if(rowNum == (count -1)/ columnCount && columnNum == 0){
                    isBottomLeft = true;
                }
                // Bottom-right is the last image rather than the last column; with 5 images it is
                // index 4, which is in the middle column.
                if(rowNum == (count -1)/ columnCount && i == (count -1)){
                    isBottomRight = true;
                }
                // A single image is rounded on all four corners.
                if (count == 1) {
                    imageView.bind(attaches, mode, i, true, true, true, true, listener);
                } else {
                    imageView.bind(attaches, mode, i, isTopLeft, isTopRight, isBottomLeft, isBottomRight, listener);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidthTmp = width - getPaddingLeft() - getPaddingRight();

        if (attaches != null) {
            // On a 1080px screen in mode 0 the cap is 594; a ratio of 0.5 first gives a height of
            // 1188, which is scaled to 297x594, and a ratio of 0.2 clamps the width factor at 0.3,
            // giving about 178x594.
            if (attaches.size() == 1) {//图片数量为1
                if (mode == 0) {
                    maxWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.55f);
                } else {
                    maxWidth = ScreenUtils.getScreenWidth(context) * 4 / 5;
                }
                if (maxWidth <= maxWidthTmp) {
                    maxWidthTmp = maxWidth;
                }
                childWidth = maxWidthTmp;
                childHeight = (int) (childWidth / ratio);
                if (childHeight > maxWidth) {
                    float ratio = maxWidth * 1.0f / childHeight;
                    if (ratio < 0.3) {
                        childWidth = (int) (childWidth * 0.3f);
                    } else {
                        childWidth = (int) (childWidth * ratio);
                    }
                    childHeight = maxWidth;
                }
            } else {
                // Cells are square, three across with two gaps, even when onLayout arranges them
                // in two columns.
                childWidth = childHeight = (maxWidthTmp - spacing * 2) / 3;
            }
            int heightExceptSpacing = childHeight * rowCount;
            // Three rows of 300px with 6px spacing and no padding give a height of 912.
            int allHeight = heightExceptSpacing + spacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(width, allHeight);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
