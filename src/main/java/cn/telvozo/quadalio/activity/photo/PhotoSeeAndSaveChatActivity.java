/*
 * Shows chat images in a swipeable pager with an optional "x/y" counter. navToActivity packs the
 * list, start page and counter flag into an Intent. init reads them back from those extras, or
 * from query parameters under a VIEW intent, and finishes when no photos arrive. initView sets up
 * the counter and a progress dialog, then setViewPager hands the photos to
 * PhotoSeeAndSaveChatAdapter together with a FinishHandler that can close the screen.
 */
package cn.telvozo.quadalio.activity.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.PhotoSeeAndSaveChatAdapter;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.wedgit.MultiTouchViewPager;

import app.dialog.DialogFactory;

import com.alibaba.fastjson.JSON;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.photo.PhotoPreviewEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class PhotoSeeAndSaveChatActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView imageView;

    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    public PhotoSeeAndSaveChatAdapter adapter;

    public int position = 0;
    public List<PhotoPreviewEntity> photos;
    public boolean hideNum = false;
    /**
     * Spinner dialog created in initView; a back press dismisses it before it closes the screen.
     */
    public ProgressDialog loadingDialog;


    private void initView() {
        if (hideNum) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
        }
        // The counter is 1-based, so the start page at index 2 of 6 shows "3/6".
        tv_num.setText(position + 1 + "/" + photos.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                tv_num.setText(i + 1 + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("正在加载原图");
        // Keeps every page alive once built, so swiping back does not rebuild it; with 20 photos,
        // up to 20 pages on each side are retained.
        viewpager.setOffscreenPageLimit(photos.size());
    }

    /**
     * @param position    照片的位置
     * @param hideNum     若为true，顶部的总数会隐藏
     */
    public static void navToActivity(Context context, List<PhotoPreviewEntity> photoList, int position, boolean hideNum) {
        // The list is cast to Serializable for the extra, so a list type that does not implement
        // it throws here; the keys match those read in init.
        Intent intent = new Intent(context, PhotoSeeAndSaveChatActivity.class);
        intent.putExtra("photo_list", (Serializable) photoList);
        intent.putExtra("position", position);
        intent.putExtra("hide_num",hideNum);
        context.startActivity(intent);
    }

    private void setViewPager() {
        viewpager.setVisibility(View.VISIBLE);
        adapter = new PhotoSeeAndSaveChatAdapter(PhotoSeeAndSaveChatActivity.this, photos,
                new FinishHandler(PhotoSeeAndSaveChatActivity.this));
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photoseeandsave_chat);
        ButterKnife.bind(this);
        setSlideBack();


        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    String photo_list = uri.getQueryParameter("photo_list");
                    // These steps share one try, so a failure stops the ones after it. A missing
                    // position parameter makes parseInt throw, and hide_num then keeps false.
                    photos = JSON.parseArray(photo_list).toJavaList(PhotoPreviewEntity.class);
                    position = Integer.parseInt(uri.getQueryParameter("position"));
                    hideNum = uri.getBooleanQueryParameter("hide_num",false);
                } catch (Exception e) {
                }
            }
        } else {
            Object s=null;
            try {
                s = IntentExtras.getSerializableExtra(getIntent(), "photo_list");
            } catch (Exception e) {
            }
            if (s instanceof List) {
                photos = (List<PhotoPreviewEntity>) s;
            }
            try {
                position = getIntent().getIntExtra("position", 0);
            } catch (Exception e) {
                position = 0;
            }
            // Clamp the start page to the list: with 4 photos, a position of 4 or -2 becomes 0.
            if (photos == null || photos.isEmpty()) {
                position = 0;
            } else {
                if (position < 0 || position >= photos.size()) {
                    position = 0;
                }
            }
            try {
                hideNum = getIntent().getBooleanExtra("hide_num",false);
            } catch (Exception e) {
            }
        }
        if (photos != null && !photos.isEmpty()) {
            initView();
            setViewPager();
        } else {
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the loading dialog; the next one closes the screen.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            return;
        }
        finish();
    }

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }

    /**
     * Handler given to the adapter; a message with what 1203 finishes the activity. The weak
     * reference lets the activity be collected while messages are pending, and a cleared reference
     * is skipped.
     */
    public class FinishHandler extends Handler {
        public final WeakReference<PhotoSeeAndSaveChatActivity> activityRef;

        public FinishHandler(PhotoSeeAndSaveChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1203) {
                PhotoSeeAndSaveChatActivity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
