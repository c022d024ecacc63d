/*
 * Supplies ViewPager pages for a list of picked files, building a zoomable image view for entries
 * of type 0 and a video player for every other type. instantiateItem adds each page to the
 * container and records it in views under its position, and destroyItem removes it from both, so
 * views holds only the pages that currently exist. Taps on either kind of page are reported to an
 * optional OnPageClickListener with the page position.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.video.VideoPlayView;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;

import com.cyrofen.base.entity.photo.FileEntity;

import listener.SingleClickListener;

import listener.OnTapListener;

import java.util.List;

public class NewSelectPhotoAdapter extends PagerAdapter {
    public Activity activity;
    public Context context;
    public Drawable defaultDrawable;
    public List<FileEntity> files;
    public OnPageClickListener pageClickListener;
    public Drawable blackDrawable;
    public int initialPosition;
    /**
     * Keyed by page position and sized up front to the file count.
     */
    public SparseArray<View> views;

    public interface OnPageClickListener {
        void onPageClick(int i);
    }

    public void setPageClickListener(OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    public NewSelectPhotoAdapter(Context context, Activity activity, List<FileEntity> files, int initialPosition) {
        this.context = context;
        this.activity = activity;
        this.initialPosition = initialPosition;
        this.files = files;
        this.defaultDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        this.blackDrawable = ContextCompat.getDrawable(this.context, R.color.black);
        this.views = new SparseArray<>(files.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so changes to files are shown. A rebuilt video page does not
        // autoplay again once initialPosition has been cleared.
        return -2;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (this.files.get(position).getType() == 0) {
            PhotoImageView photoView = new PhotoImageView(this.context, null);
            photoView.setImagePath(files.get(position).getPath());
            photoView.setOnTapListener(new OnTapListener() {
                @Override
                public void onTap() {
                    if (NewSelectPhotoAdapter.this.pageClickListener != null) {
                        NewSelectPhotoAdapter.this.pageClickListener.onPageClick(position);
                    }
                }
            });

            // The two -1 arguments are MATCH_PARENT, so the page fills the container in both
            // dimensions.
            container.addView(photoView, -1, -1);
            this.views.put(position, photoView);
            return photoView;
        }
        VideoPlayView videoPlayView = new VideoPlayView(this.context);
        videoPlayView.setVideoSource(this.files.get(position).getPath(), this.files.get(position).getCoverImage());
        videoPlayView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (NewSelectPhotoAdapter.this.pageClickListener != null) {
                    NewSelectPhotoAdapter.this.pageClickListener.onPageClick(position);
                }
            }
        });
        container.addView(videoPlayView, -1, -1);
        this.views.put(position, videoPlayView);
        // Auto-play only the video at the initially selected position, once
        if (this.initialPosition == position) {
            videoPlayView.play();
            // Setting -1, which no page index can equal, keeps later rebuilds of this page from
            // starting playback again.
            this.initialPosition = -1;
        }
        return videoPlayView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry here keeps views limited to the pages the pager still holds.
        this.views.remove(position);
        container.removeView((View) object);
    }
}
