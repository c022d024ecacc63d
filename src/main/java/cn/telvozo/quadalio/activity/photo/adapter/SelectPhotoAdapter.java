/*
 * Pages a list of image path strings in a ViewPager, one zoomable PhotoImageView per entry, and
 * reports a tap on a page, with its index, to the listener set through setListener.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;

import java.util.List;

import listener.OnTapListener;

public class SelectPhotoAdapter extends PagerAdapter {

    public Context context;
    public Activity activity;
    public List<String> photoPaths;
    public Drawable defaultDrawable;
    public Drawable backgroundDrawable;
    public SelectPhotoAdapter.OnItemClickListener listener;

    public SelectPhotoAdapter(Context context, Activity activity, List<String> imgs) {
        this.context = context;
        this.activity = activity;
        this.photoPaths = imgs;
        // Both drawables are resolved once, when the adapter is constructed.
        defaultDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        backgroundDrawable = ContextCompat.getDrawable(this.context, R.color.black);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Pages are built with the adapter's stored context rather than the container's.
        PhotoImageView imageView = new PhotoImageView(context, null);
        imageView.loadImage(photoPaths.get(position));
        imageView.setOnTapListener(new OnTapListener() {

            @Override
            public void onTap() {
                // If no listener has been set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // The -1, -1 arguments are MATCH_PARENT width and height, so each page fills the pager.
        container.addView(imageView, -1, -1);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so a
        // changed path list is always shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by the PhotoImageView that instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(SelectPhotoAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
