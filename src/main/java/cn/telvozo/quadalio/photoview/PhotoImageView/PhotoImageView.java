/*
 * Shows one picture that can be zoomed and panned, using three matrices. baseMatrix fits the
 * drawable into the view, userMatrix holds the user's zoom and pan on top of that, and drawMatrix
 * is their product handed to the ImageView. Glide loads the picture. A new drawable resets the
 * user's zoom and refits; a size change only refits. applyMatrix must run after any change to
 * either matrix. Pinches go to a ScaleGestureDetector; taps, double taps, long presses and drags
 * go to a GestureDetector. Listeners hear about taps on or beside the picture, long presses, and
 * the local file once it exists.
 */
package cn.telvozo.quadalio.photoview.PhotoImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import listener.OnOutsidePhotoTapListener;
import listener.OnFileReadyListener;
import listener.OnTapListener;

/**
 * A picture that fits the view and can be zoomed (pinch, or a double tap between 1x and 2x) and
 * moved while zoomed. It loads a web address or a local path, tells when the picture's file is at
 * hand, and reports taps on the picture, taps beside it and long presses.
 */
public class PhotoImageView extends AppCompatImageView {

    public interface OnImageLongClickListener {
        void onImageLongClick();
    }

    /**
     * Upper bound of userMatrix's own scale, so the picture is shown at most three times its
     * fitted size. The lower bound is 1, the plain fit.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * baseMatrix and userMatrix are the real state. drawMatrix is rebuilt from them in applyMatrix
     * and also serves getDisplayRect.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private OnTapListener onTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private OnFileReadyListener onFileReadyListener;
    private OnImageLongClickListener onImageLongClickListener;
    /**
     * The address last given to loadImage, handed back with the file so a listener can tell which
     * picture the file belongs to.
     */
    private String address;

    public PhotoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with setImageMatrix alone; under any
        // other scale type the matrices here would not be used.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so it is
                // multiplied in step by step and clamped in zoomBy.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // never also fires here. The test uses the displayed rectangle, so with a
                // letterboxed picture a tap on the empty bars counts as outside.
                RectF bounds = getDisplayRect();
                if (bounds != null && bounds.contains(e.getX(), e.getY())) {
                    if (onTapListener != null) {
                        onTapListener.onTap();
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getUserScale();
                // Example: at user scale 2.5 the factor is 1/2.5, back to the fit; at 1.0 it is 2,
                // centred on the tap. The 1.01 margin absorbs float drift, so a scale left just
                // above 1 counts as unzoomed.
                zoomBy(scale > 1.01f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onImageLongClickListener != null) {
                    onImageLongClickListener.onImageLongClick();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning happens only while zoomed. distanceX and distanceY are the old position
                // minus the new one, so they are negated to move the picture with the finger. The
                // parent is then kept from intercepting the drag.
                if (getUserScale() > 1.01f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    /**
     * Both setters make the same call; loadImage itself tells a web address from a local path.
     */
    public void setImageUrl(String url) {
        loadImage(url);
    }

    public void setImagePath(String path) {
        loadImage(path);
    }

    /**
     * Shows the picture at the address (http(s), file:// or a local path).
     */
    public void loadImage(String address) {
        this.address = address;
        String source = address != null && address.startsWith("file://") ? address.substring(7) : address;
        Object model = source != null && source.startsWith("/") ? new File(source) : source;
        // A CustomTarget is used rather than into(this) so the result goes through the overridden
        // setImageDrawable, which recomputes the fit for the new picture.
        Glide.with(getContext()).load(model).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // A local file is ready at once. For anything else, a second Glide request downloads the
        // source separately from the display request and reports the downloaded file.
        if (model instanceof File) {
            notifyFileReady((File) model);
        } else {
            Glide.with(getContext()).downloadOnly().load(source).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    notifyFileReady(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Shows a local file in place of the current picture (for example the downloaded original).
     */
    public void replaceImage(String path, boolean animate) {
        // The view is made invisible before the load is issued, then fades back in over 300 ms
        // with whichever drawable it shows by then.
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        loadImage(path);
    }

    public void setOnTapListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    public void setOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    public void setOnFileReadyListener(OnFileReadyListener listener) {
        this.onFileReadyListener = listener;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        this.onImageLongClickListener = listener;
    }

    private void notifyFileReady(File file) {
        if (onFileReadyListener != null) {
            onFileReadyListener.onFileReady(file, address);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture always starts at the plain fit: the user's zoom and pan are dropped before
        // refitting.
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is rebuilt here; unlike a picture change, this
        // keeps the user's zoom.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors. Returning true claims the whole gesture for this
        // view, so the parent gets it only by intercepting.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // Reading only MSCALE_X is enough because userMatrix is only ever scaled evenly and
        // translated, so its X and Y scales are equal.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The result is clamped to 1..MAX_SCALE by changing the factor. Example: at scale 2.5 a
        // pinch factor of 1.5 would give 3.75, so the factor becomes 3/2.5 = 1.2 and the scale
        // lands on 3. A factor of 0.3 would give 0.75, so it becomes 1/2.5 = 0.4.
        float target = getUserScale() * factor;
        if (target < 1f) {
            factor = 1f / getUserScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getUserScale();
        }
        userMatrix.postScale(factor, factor, focusX, focusY);
        // Near 1 the matrix is reset, which also drops any leftover pan, so the picture snaps back
        // to the centred fit.
        if (getUserScale() <= 1.01f) {
            userMatrix.reset();
        }
        applyMatrix();
    }

    /**
     * Fits the picture into the view, centred.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The fit stays the identity, drawing the drawable at its own size from the top-left, in
        // three cases. These are a missing drawable, a view not yet laid out, and a drawable
        // without a known size (for example a ColorDrawable, which reports -1).
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales evenly so the whole picture fits, then centres it. Example: a
            // 2000x1000 picture in a 1080x1920 view is scaled by 0.54 to 1080x540 and moved down
            // (1920-540)/2 = 690 px.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fit, so zoom focus points and pan
        // distances are in view pixels.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Where the picture is drawn in the view, or null without a picture.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapping through the last applied drawMatrix puts the rectangle in view coordinates, the
        // same space as the touch points it is tested against.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }
}
