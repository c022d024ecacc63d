/*
 * Full-screen pager for the preset backgrounds, opened at the index and with the list that
 * PersonBgActivity passes in. The title shows "position/total" and shows the apply button only
 * when the current entry is enabled. Applying sends the entry's URL to the server. When no review
 * is needed, it posts a BgEvent so PersonBgActivity closes as well.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.BgEntity;
import com.cyrofen.base.entity.my.BgListEntity;

import callback.ApiCallback;

import image.ImageOptions;
import image.ImageLoader;

import event.BgEvent;

import java.util.List;

import retrofit2.Call;

import app.network.ApiClient;

public class PersonBgChangeActivity extends BaseActivity {
    /**
     * Intent key shared with PersonBgActivity for the starting 0-based page.
     */
    public static final String SELECT_BG_INDEX = "select_bg_index";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_change)
    RelativeLayout rl_change;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    public BgPagerAdapter pagerAdapter;
    public List<BgListEntity.BgList> bgList;
    public int currentPosition = 0;
    public int[] bgImages = new int[]{R.mipmap.bg_webp_1, R.mipmap.bg_webp_2,
            R.mipmap.bg_webp_3, R.mipmap.bg_webp_4, R.mipmap.bg_webp_5,
            R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9, R.mipmap.bg_webp_10, R.mipmap.bg_webp_11,
            R.mipmap.bg_webp_12};

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg_change);
        setSlideBack();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to the first page when the extra is absent.
        int position = intent.getIntExtra(SELECT_BG_INDEX, 0);
        currentPosition = position;
        // The bundle "data" with key "allData" must be present; without it bundle is null and the
        // next line throws.
        Bundle bundle = intent.getBundleExtra("data");
        bgList = (List<BgListEntity.BgList>) bundle.getSerializable("allData");
        initView();
    }

    @Override
    public void setAppTheme() {
    }

    private void initView() {

        // Converts the 0-based page to the 1-based number that updateTitle expects.
        updateTitle(currentPosition + 1);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pagerAdapter = new BgPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; otherwise the pager has no pages and the start index cannot take
        // effect.
        viewPager.setCurrentItem(currentPosition);
        // Keeps up to three pages on each side alive; pages further away are removed in destroyItem.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter and the apply button in step with swipes.
                updateTitle(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelectedBg();
            }
        });
    }

    /**
     * Reads the URL from the page showing at tap time. The button is disabled until a reply
     * arrives, so repeated taps send no duplicate requests.
     */
    public final void submitSelectedBg() {
        final String oriUrl = bgList.get(viewPager.getCurrentItem()).getUrl();
        // This 1-based number is what the BgEvent carries, not the 0-based list index.
        final int index = viewPager.getCurrentItem() + 1;
        rl_change.setEnabled(false);

        Call<BaseEntity<BgEntity>> call = ApiClient.getInstance().create(UserService.class).uploadBg(oriUrl + "");
        call.enqueue(new ApiCallback<BaseEntity<BgEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<BgEntity>> call, Throwable exception, int code) {
                rl_change.setEnabled(true);
            }

            @Override
            public void onOtherRet(BaseEntity<BgEntity> baseEntity, int code) {
                rl_change.setEnabled(true);
            }

            @Override
            public void onSuc(BaseEntity<BgEntity> t) {
                if (t.getRet() == 0) {
                    // An is_check value of 1 means the change needs review, so only a toast
                    // appears and no event is posted. Any other value applies immediately and
                    // tells PersonBgActivity to close.
                    if (t.getData().getIs_check() == 1) {
                        Toast.makeText(mContext, "提交成功，等待审核中", Toast.LENGTH_SHORT).show();
                    } else {
                        MyApplication.getBus().post(new BgEvent(index, oriUrl, true));
                    }
                    finish();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inner class so that page count and images come straight from the activity's bgList.
     */
    public class BgPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        public BgPagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching, then added explicitly. instantiateItem must
            // add the view itself, and the returned view is the key isViewFromObject compares.
            View inflatedLayout = inflater.inflate(R.layout.item_select_bg_detail, container, false);
            ImageView imgBg = (ImageView) inflatedLayout.findViewById(R.id.img_bg);
            // A placeholder shows while loading, and a "no image" picture shows if the URL fails
            // to load.
            ImageOptions.Builder builder = ImageOptions.DEFAULT
                    .builder(true);
            builder.placeholderRes = R.mipmap.bg_webp_1;
            builder.placeholderDrawable = null;
            builder.errorRes = R.mipmap.bg_classify_noimage;
            builder.errorDrawable = null;
            ImageLoader.instance.displayImage(imgBg, bgList.get(position).getUrl(), builder.build());
            container.addView(inflatedLayout, 0);
            return inflatedLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem: the returned view is removed once it falls outside the
            // offscreen limit.
            container.removeView((View) object);
        }


    }

    /**
     * i is 1-based. For i = 3 with 12 entries, the title reads "3/12" and entry index 2 decides
     * whether the apply button shows (is_enable 1) or is removed from layout.
     */
    public final void updateTitle(int i) {
        String count = i + "/" + bgList.size();
        tv_title.setText(count);
        if (bgList.get(i - 1).getIs_enable() == 1) {
            rl_change.setVisibility(View.VISIBLE);
        } else {
            rl_change.setVisibility(View.GONE);
        }
    }
}
