/*
 * Makes tapped views burst by drawing Particle objects on an overlay. It snapshots a view into a
 * bitmap, passes the bitmap and the view's visible rectangle to a new Particle, and onDraw paints
 * every Particle in the list. The one-argument constructor adds the field over the whole activity
 * content, so its context must be an Activity. addClickListeners wires every leaf of a view tree
 * to one shared listener that calls explode. explode fades the real view out while its Particle
 * runs and fades it back in when the Particle ends.
 */
package cn.telvozo.quadalio.activity.Forum.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import explosion.Particle;

import java.util.ArrayList;

public class ExplosionField extends View {
    public static final String TAG = "ExplosionField";
    public ArrayList<Particle> particles;
    /**
     * One canvas is shared by all instances for snapshots, and captureView locks on it because it
     * rebinds the canvas to a new bitmap on each call.
     */
    public static final Canvas SHARED_CANVAS = new Canvas();
    public View.OnClickListener onClickListener;
    public Context context;


    public ExplosionField(Context context) {
        super(context);
        init(context);
    }

    /**
     * Unlike the one-argument form, this constructor does not attach the view to the activity; the
     * enclosing layout places it.
     */
    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.particles = new ArrayList<>();
    }

    public final void init(Context c) {
        this.context = c;
        this.particles = new ArrayList<>();
        attachToActivity((Activity) getContext());

    }

    /**
     * Adds this view on top of the activity's content view, filling it.
     */
    public final void attachToActivity(Activity activity) {
        // android.R.id.content is the frame that holds the activity's layout, so the field is
        // drawn above all of that layout and matches its size.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView.addView(this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle p : particles) {
            p.draw(canvas);
        }
    }

    public final Bitmap captureView(View view) {
        // createBitmap throws if the view has not been laid out yet and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap != null) {
            synchronized (SHARED_CANVAS) {
                SHARED_CANVAS.setBitmap(bitmap);
                view.draw(SHARED_CANVAS);
                // Detaching the bitmap afterwards leaves the shared canvas holding no reference to
                // it.
                SHARED_CANVAS.setBitmap(null);
            }
        }

        return bitmap;
    }

    public void addClickListeners(View v) {
        // Containers are recursed into but left unchanged, so only leaf views become clickable and
        // explode on tap.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                addClickListeners(vg.getChildAt(i));
            }
        } else {
            v.setClickable(true);
            v.setOnClickListener(getOnClickListener());
        }
    }

    private View.OnClickListener getOnClickListener() {
        // Created once and reused, so every wired view shares the same listener instance.
        if (onClickListener == null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    explode(v);
                }
            };
        }
        return onClickListener;
    }

    public void explode(View view) {
        Rect rect = new Rect();
        // The rectangle is the visible part of the view in root-view coordinates and tells the
        // Particle where the snapshot belongs.
        view.getGlobalVisibleRect(rect);

        // The snapshot is taken before the fade starts, so it shows the view at full opacity.
        final Particle particle = new Particle(this, captureView(view), rect);
        particles.add(particle);
        particle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The real view fades out over 150 ms while its snapshot stands in for it, and
                // fades back in over 150 ms when the animation ends.
                view.animate().alpha(0).setDuration(150).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().alpha(1).setDuration(150).start();
                particles.remove(animation);
            }
        });
        particle.start();
    }
}
