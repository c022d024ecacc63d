/*
 * Pages through weather ad images in a ViewPager. setData replaces the ad list and redraws.
 * instantiateItem inflates one page per ad, loads its image over a randomly chosen placeholder,
 * and makes a tap open the ad target and report the click. Ads with is_ad 1 also show an ad mark
 * and a close button that forwards to the listener passed to the constructor.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.StaticUtil;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.BaseView;
import com.cyrofen.base.entity.weather.WeatherDetailDataEntity;
import com.cyrofen.base.util.StatUtils;

import image.ImageOptions;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeatherAdPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<WeatherDetailDataEntity.WeatherAdEntity> adList;
    /**
     * Picks which placeholder drawable each page shows while its image loads.
     */
    public Random random;
    /**
     * Set only by the two-argument constructor; the one-argument form leaves it null.
     */
    public BaseView.CloseAdListener closeAdListener;

    public WeatherAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();
        inflater = LayoutInflater.from(context);
        adList = new ArrayList<>();
    }

    public WeatherAdPagerAdapter(Context context, BaseView.CloseAdListener closeAdListener) {
        this(context);
        this.closeAdListener = closeAdListener;
    }

    @Override
    public int getCount() {
        return adList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check pairs each
        // page with its key.
        return view == object;
    }

    /**
     * Removes the page view from the container so destroyed pages do not stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        ImageView ivPic = rootView.findViewById(R.id.ad_image);
        ImageView ivAdFlag = rootView.findViewById(R.id.imv_ad);
        ImageView ivClose = rootView.findViewById(R.id.image_close_ad);
        WeatherDetailDataEntity.WeatherAdEntity ad = adList.get(position);
        // Recreates the generator if the public field has been set to null.
        if (random == null) {
            random = new Random();
        }
        // nextInt(7) gives an index from 0 to 6, so placeholderDrawables must hold at least seven
        // entries.
        Drawable defaultImg = StaticUtil.placeholderDrawables[random.nextInt(7)];
        ImageOptions.Builder options = ImageOptions.DEFAULT.builder();
        options.placeholder = defaultImg;
        options.placeholderRes = 0;
        // The string concatenation always passes a string, so a null image value becomes the text
        // null.
        ImageLoader.instance.display(ivPic, ad.getImg() + "", options.build());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the ad's target by type, id and URL, then sends two click reports
                // under the code "11" with the ad's id, the second also with its name.
                WebLinkUtils.openTarget(context, ad.getTo_type(), ad.getTo_id() + "", "", ad.getUrl(), 0, "");
                StatUtils.reportClick(context, 0, "11", String.valueOf(ad.getId()));
                StatUtils.reportAdClick(ad.getId(), "11", ad.getName());
            }
        });
        // Only is_ad 1 shows the ad mark and the close button; any other value hides both, so such
        // a page cannot be closed from here.
        if (ad.getIs_ad() == 1) {
            ivAdFlag.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAdListener.closeAd(v);
                }
            });
        } else {
            ivAdFlag.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        }
        // The page is added at index 0 of the container and then returned as the key that
        // isViewFromObject matches.
        container.addView(rootView, 0);
        return rootView;
    }

    /**
     * The list is cleared before adding, so the pager shows exactly the given ads, in their given
     * order.
     */
    public void setData(List<WeatherDetailDataEntity.WeatherAdEntity> list) {
        adList.clear();
        adList.addAll(list);
        this.notifyDataSetChanged();
    }
}
