/*
 * Recomputes the image matrix whenever the drawable, the view size or the alignment changes. The
 * picture is scaled until it covers the padded area, centred horizontally and shifted vertically
 * according to alignType.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, under the MATRIX scale type, covers the whole view (like centerCrop) but
 * keeps the top, the middle or the bottom of the picture in view.
 */
public class AlignedImageView extends AppCompatImageView {

    public enum AlignType {
        TOP,
        CENTER,
        BOTTOM
    }

    private AlignType alignType = AlignType.CENTER;

    public AlignedImageView(Context context) {
        super(context);
    }

    public AlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlignType(AlignType alignType) {
        this.alignType = alignType;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Does nothing unless the scale type is already MATRIX; since setScaleType is not
        // overridden, a later switch waits for the next size, drawable or alignment change. A
        // drawable set during the superclass constructor arrives before alignType's initializer,
        // while alignType is still null.
        if (getScaleType() != ScaleType.MATRIX || drawable == null || alignType == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A view not yet laid out, or a drawable with no intrinsic size such as a plain colour, is
        // skipped.
        if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // For a 400x300 area and a 200x400 picture, scale is max(2, 0.75) = 2, giving 400x800.
        // Then dx = 0, and dy is 0 for TOP, -500 for BOTTOM and -250 for CENTER.
        float scale = Math.max((float) viewWidth / width, (float) viewHeight / height);
        float dx = (viewWidth - width * scale) / 2f;
        float dy;
        if (alignType == AlignType.TOP) {
            dy = 0;
        } else if (alignType == AlignType.BOTTOM) {
            dy = viewHeight - height * scale;
        } else {
            dy = (viewHeight - height * scale) / 2f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
