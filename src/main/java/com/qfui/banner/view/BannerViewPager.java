/*
 * A ViewPager that shows one inflated page per item and can turn to the next page every three
 * seconds. create() builds the adapter and ties stopping to the owner's ON_DESTROY event.
 * setIndicator() reads the adapter's count, so it belongs after create(). startLoop() and
 * stopLoop() share the looping flag with the nextPage runnable, which re-posts itself while that
 * flag is set.
 */
package com.qfui.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qfui.banner.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per item, each page inflated from a layout and filled by a binder. It can
 * turn its pages by itself (a loop) and drive a dot indicator; the loop stops when the owner's
 * lifecycle ends.
 */
public class BannerViewPager extends ViewPager {

    /**
     * Fills one page's view with its item.
     */
    public interface ItemBinder<T> {
        void bind(View view, T item, int position);
    }

    /**
     * This is the delay in milliseconds before the first turn and between later turns.
     */
    private static final long LOOP_INTERVAL = 3000;

    private NormalIndicator indicator;
    private boolean looping;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (looping && adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to the first. With 4 pages and current item
                // 3, the next item is (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                // Each run schedules the next one, which keeps the loop going. With no adapter, or
                // with one page or fewer, nothing is re-posted and the turning stops.
                postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> BannerViewPager create(Lifecycle lifecycle, List<T> items, final int layoutId, final ItemBinder<T> binder) {
        // The adapter works from its own copy, so later changes to the caller's list do not change
        // the pages.
        final List<T> pages = new ArrayList<>(items);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so a view
                // matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Passing attachToRoot false and then calling addView attaches the page exactly
                // once, with the layout params from the container.
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bind(page, pages.get(position), position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Stopping when the lifecycle is destroyed removes the pending nextPage run, so no
                // page turn is posted after the owner ends.
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager setIndicator(final NormalIndicator indicator) {
        this.indicator = indicator;
        PagerAdapter adapter = getAdapter();
        // The count is read from the adapter set at this moment; without an adapter the indicator
        // shows no dots.
        indicator.setCount(adapter == null ? 0 : adapter.getCount());
        indicator.setCurrent(getCurrentItem());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener reads the field rather than the parameter, so it follows whatever
                // indicator is currently set.
                if (BannerViewPager.this.indicator != null) {
                    BannerViewPager.this.indicator.setCurrent(position);
                }
            }
        });
        return this;
    }

    public void startLoop() {
        // The guard stops a second call from posting a second runnable, which would turn pages
        // twice as often.
        if (!looping) {
            looping = true;
            postDelayed(nextPage, LOOP_INTERVAL);
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach drops the queued runnable, so the pager posts no more page turns once
        // it leaves its window.
        stopLoop();
        super.onDetachedFromWindow();
    }
}
