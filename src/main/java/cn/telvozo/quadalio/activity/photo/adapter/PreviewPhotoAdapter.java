/*
 * Pages a list of picked images in a ViewPager, one zoomable PhotoImageView per SelectImageEntity,
 * loaded from its path. A tap on a page reports that page's index to the OnItemClickListener given
 * through setListener.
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
import cn.telvozo.quadalio.entity.photo.SelectImageEntity;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;

import java.util.List;

import listener.OnTapListener;

public class PreviewPhotoAdapter extends PagerAdapter {

    public Context context;
    public List<SelectImageEntity> photoList;
    public Drawable defaultDrawable;
    public Drawable backgroundDrawable;
    public OnItemClickListener listener;

    public PreviewPhotoAdapter(Context context, Activity activity, List<SelectImageEntity> imgs) {
        this.context = context;
        this.photoList = imgs;
        // Both drawables are resolved once, when the adapter is constructed.
        defaultDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        backgroundDrawable = ContextCompat.getDrawable(this.context, R.color.black);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Each page is a new view built in code from the container's context, with no layout
        // inflation.
        PhotoImageView imageView = new PhotoImageView(container.getContext(), null);
        imageView.loadImage(photoList.get(position).getPath());
        imageView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                // If setListener was never called, listener is null and taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        try {
            container.addView(imageView, -1, -1);
        } catch (Exception e) {
            // a page that cannot be added is left out
        }
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so edits to the list always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(PreviewPhotoAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
