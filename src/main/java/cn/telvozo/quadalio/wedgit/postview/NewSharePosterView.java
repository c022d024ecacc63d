/*
 * Shows a full-screen dialog that previews one post as three swipeable poster pages and shares or
 * saves the selected page as a PNG image. A caller first runs setupPaiPages or setupWebPages to
 * fill entities and shareEntity, then showPoster; initView builds the pager, seek bar, expand box
 * and share list from that state. PostPageAdapter inflates each page, and every page reports
 * through notifyContentLaidOut. After the third report, contentHeight is measured and
 * applyContentScale resizes each page's content area from the slider value. Sharing and saving
 * both draw the current page's ll_post_content into a bitmap and write it under the poster temp
 * folder.
 */
package cn.telvozo.quadalio.wedgit.postview;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConstants;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.databinding.FragmentDialogSharePosterNewBinding;
import cn.telvozo.quadalio.entity.CustomPostEntity;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.base.dialog.BaseDialogFragment;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.common.CommonAttachEntity;
import com.cyrofen.base.entity.pai.newpai.PaiNewDetailEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.FileUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.TopicTextUtils;
import com.cyrofen.base.wedgit.YcNineImageLayout.YcImageview;
import com.cyrofen.base.wedgit.YcNineImageLayout.YcNineGridView;
import com.cyrofen.base.wedgit.share.ShareDialogAdapter;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.ThreadUtils;

import imaging.ImageSaver;

import io.reactivex.functions.Consumer;

import listener.SingleClickListener;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The fields are public and shared with the inner PostPageAdapter, which reads shareEntity and
 * calls back into notifyContentLaidOut and dismiss.
 */
public class NewSharePosterView extends BaseDialogFragment {


    /**
     * Pager position of the selected page, kept current by onPageSelected and used to pick which
     * page is captured.
     */
    public int currentPage = 0;
    public FragmentDialogSharePosterNewBinding binding;
    public int defaultColor = 12329250;
    public PostPageAdapter pageAdapter;
    public ShareEntity shareEntity;
    public ShareDialogAdapter shareAdapter;
    public BaseActivity activity;
    public boolean autoSave;
    /**
     * Upper limit, in dp, for the height of a page's content area, whatever the measured content
     * height is.
     */
    public final int maxHeightDp = 1000;

    /**
     * Same capture as the share path, but the PNG is then copied to the gallery. Only the success
     * callback gives feedback, as a toast.
     */
    private void savePoster() {

        String path = AppConstants.chatTempDir + "poster" + File.separator + System.currentTimeMillis() + ".png";
        // valueAt takes a storage index ordered by key, not a key. It matches the page position
        // only because the offscreen limit keeps every page, so pageViews holds keys 0 to 2.
        Bitmap bitmap = captureView((LinearLayout) pageAdapter.pageViews.valueAt(currentPage).findViewById(R.id.ll_post_content));
        String filePath = ImageSaver.save(bitmap, new File(path), 100, false);
        // The gallery copy runs only when a non-empty path comes back from ImageSaver.save.
        if (!StringUtils.isEmpty(filePath)) {//判断是否生成海报，生成成功的话保存到相册
            SaveImageUtils.saveImage(filePath, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess(String tips) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sizes the bitmap to the sum of the child heights rather than the layout's own height, so
     * padding and child margins don't add height. For example, children of 300 and 500 px give a
     * bitmap of layout width by 800 px. A zero width or height, as on an unmeasured layout, makes
     * createBitmap throw.
     */
    public static Bitmap captureView(ViewGroup layout) {
        int height = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            height += layout.getChildAt(i).getHeight();
        }
        // RGB_565 stores no alpha and uses two bytes per pixel, so transparent areas come out
        // opaque.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), height, Bitmap.Config.RGB_565);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_share_poster_new;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Creates the poster folder on a background thread. It runs first so the folder exists by
        // the time a user can tap share or save.
        prepareDirectory();
        binding = FragmentDialogSharePosterNewBinding.bind(rootView);
        binding.closeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeDialog();
            }
        });
        binding.colorButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        binding.previousButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // ViewPager clamps the index to the valid range, so pressing previous on the first
                // page or next on the last one stays put.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);
            }
        });
        binding.nextButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
            }
        });

        // entities must already hold the pages from a setup method, since the adapter, the
        // offscreen limit and the indicator all read it here.
        pageAdapter = new PostPageAdapter(getContext(), entities);
        binding.viewPager.setAdapter(pageAdapter);

        // Keeping every page offscreen stops the pager from destroying pages. That keeps pageViews
        // complete for capture and for applyContentScale.
        binding.viewPager.setOffscreenPageLimit(entities.size());
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        binding.seekBar.setVisibility(View.GONE);
        binding.seekBar.setMax(100);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sliderProgress = progress;
                applyContentScale(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With the listener already attached, this moves the slider from its layout default to
        // 100. applyContentScale does nothing yet because no page has reported.
        binding.seekBar.setProgress(sliderProgress);
        binding.cbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contentExpanded = isChecked;
                // Expanding starts the slider at half height; collapsing hides the slider and
                // restores the full 100.
                if (isChecked) {
                    binding.seekBar.setVisibility(View.VISIBLE);
                    sliderProgress = 50;
                    binding.seekBar.setProgress(50);
                } else {
                    binding.seekBar.setVisibility(View.GONE);
                    sliderProgress = 100;
                    binding.seekBar.setProgress(100);
                }
                applyContentScale(sliderProgress);
            }
        });
        // setChecked calls the listener above only when it changes the box's state. With
        // contentExpanded false, the slider keeps the 100 set above.
        binding.cbExpand.setChecked(contentExpanded);
        binding.cbSavePoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoSave = isChecked;
            }
        });

        binding.rvShare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Receives share actions from ShareDialogAdapter on the main looper, so the capture and
        // dismiss calls run on the UI thread.
        Handler handler = new Handler(getContext().getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // 16: only save the poster, keep the dialog open
                if (msg.what == 16) {
                    savePoster();
                } else {
                    if (autoSave) {
                        savePoster();
                    }
                    dismiss();
                }

                return false;
            }
        });
        shareAdapter = new ShareDialogAdapter(getContext(), handler);
        binding.rvShare.setAdapter(shareAdapter);
        // shareEntity is set only by the setup methods, so one of them must run before the view is
        // created or these calls throw.
        shareEntity.setShareType(2);
        shareEntity.setRedPacketStatus(0);
        shareAdapter.setShareEntity(shareEntity, null, true, false, true);
        shareAdapter.init();
        shareAdapter.setPosterMode(true);

        shareAdapter.setShareImageUrlListener(new ShareDialogAdapter.GetShareImageUrlListener() {

            @Override
            public String getImagePath() {

                String path = AppConstants.chatTempDir + "poster" + File.separator + System.currentTimeMillis() + ".png";
                Bitmap bitmap = captureView((LinearLayout) pageAdapter.pageViews.valueAt(currentPage).findViewById(R.id.ll_post_content));
                shareAdapter.getPosterHolder().setBitmap(bitmap);
                String filePath = ImageSaver.save(bitmap, new File(path), 100, false);
                return filePath;
            }
        });
        // The first page is selected before this listener is added, so its buttons are set by hand
        // here.
        binding.previousButton.setVisibility(View.GONE);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    binding.previousButton.setVisibility(View.GONE);
                } else {
                    binding.previousButton.setVisibility(View.VISIBLE);
                }
                // The last index is fixed at 2, which matches the three pages that each setup
                // method adds.
                if (currentPage == 2) {
                    binding.nextButton.setVisibility(View.GONE);
                } else {
                    binding.nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after layout so posterArea has a real height to copy onto the loading mask.
        binding.posterArea.post(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = binding.posterArea.getHeight();
                binding.loadingMask.getLayoutParams().height = viewPagerHeight;
                // An empty listener makes the mask clickable, so taps land on it and not on the
                // pages under it while content loads.
                binding.loadingMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setDialogWindow(Dialog dialog) {
        // Makes the dialog window fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.PosterDialogTheme);
    }

    /**
     * Keeps the activity and shows this fragment in its fragment manager under the tag "post".
     */
    public void showPoster(BaseActivity activity) {
        this.activity = activity;
        this.show(activity.getSupportFragmentManager(), "post");
    }

    public void prepareDirectory() {
        // Creates the poster folder on the IO scheduler and emits one empty item. The main-thread
        // consumer ignores it, so the subscription exists only to run the creation off the UI
        // thread.
        Flowable.create(new FlowableOnSubscribe<String>() {
                           @Override
                           public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                               FileUtils.createDir(AppConstants.chatTempDir + "poster" + File.separator);
                               emitter.onNext("");
                           }
                       }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });
    }


    /**
     * Non-static, so each page can read shareEntity and call dismiss and notifyContentLaidOut on
     * the dialog.
     */
    public class PostPageAdapter extends PagerAdapter {
        public Context context;
        public List<CustomPostEntity> entities;
        /**
         * Maps pager position to inflated page view. Entries are added in instantiateItem and
         * removed in destroyItem.
         */
        public SparseArray<View> pageViews;

        public PostPageAdapter(Context context, List<CustomPostEntity> entities) {
            this.context = context;
            this.entities = entities;
            pageViews = new SparseArray<>(entities.size());
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object returned from instantiateItem.
            return view == object;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pageViews.remove(position);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of
            // reusing existing ones.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CustomPostEntity entity = entities.get(position);
            // Each entity supplies its own layout, so the three styles can place titles and QR
            // images differently.
            View inflate = View.inflate(context, entity.getLayoutId(), null);
            WebView webView = inflate.findViewById(R.id.webview);
            NestedScrollView rlTemp = inflate.findViewById(R.id.rl_temp);
            ImageView icon = inflate.findViewById(R.id.ca_avatar);
            TextView nickname = inflate.findViewById(R.id.tv_name);
            TextView userdesc = inflate.findViewById(R.id.tv_signature);
            TextView tvContent = inflate.findViewById(R.id.tv_content);
            YcNineGridView ninegridview = inflate.findViewById(R.id.autosudoku_ll);
            LinearLayout paiRoot = inflate.findViewById(R.id.pai_root);
            LinearLayout llContentContainer = inflate.findViewById(R.id.ll_content_container);
            LinearLayout llPostContent = inflate.findViewById(R.id.ll_post_content);
            // Tapping the area outside the poster closes the dialog.
            inflate.findViewById(R.id.ll_out_click).setOnClickListener(new SingleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    dismiss();
                }
            });
            // The empty listener makes the poster clickable, so taps on it are consumed by it.
            llPostContent.setOnClickListener(new SingleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                }
            });
            // from 0 marks a web page from setupWebPages; any other value is treated as a post
            // entity.
            if (entity.from == 0) {
                paiRoot.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(false);
                // A fixed text zoom keeps the system font scale from changing the page layout and
                // the measured height.
                webView.getSettings().setTextZoom(100);
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming every touch stops the web page from scrolling or following
                        // links inside the poster.
                        return true;
                    }
                });
                webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Reports only on the first layout with a non-zero height and then removes
                        // itself, so each web page adds exactly one to loadedCount.
                        if (v.getHeight() > 0) {
                            v.removeOnLayoutChangeListener(this);
                            notifyContentLaidOut(llContentContainer);
                        }
                    }
                });
                webView.loadUrl(entity.webUrl);
                webView.setClickable(false);
                // Lets an HTTPS page load HTTP resources, so images can still show up in the
                // poster.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                // Setting a client keeps navigation inside this WebView instead of handing the URL
                // to another app.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        LogUtils.d("Webview Debug onPageFinished=");
                        super.onPageFinished(view, url);
                    }
                });
            } else {
                PaiNewDetailEntity detailEntity = entity.paiNewDetailEntity;
                paiRoot.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                AvatarImageLoader.instance.load(icon, detailEntity.getAuthor().getAvatar());
                nickname.setText(detailEntity.getAuthor().getUsername());
                userdesc.setText(detailEntity.getAuthor().getSignature());
                if (StringUtils.isEmpty(detailEntity.getContent())) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setEnabled(false);
                    tvContent.setText(TopicTextUtils.buildText(context, tvContent,
                            "" + detailEntity.getContent(),
                            "" + detailEntity.getContent(),
                            true,
                            detailEntity.getTopics(),
                            detailEntity.getFrom(),
                            detailEntity.getAuthor().getUid(),
                            true));
                }
                List<CommonAttachEntity> attaches = detailEntity.getAttaches();

                // The nine-grid is filled only when the first attachment has type 0. After that
                // check, every attachment is copied without checking its own type.
                if (attaches != null && attaches.size() > 0 && attaches.get(0).getType() == 0) {
                    ninegridview.setVisibility(View.VISIBLE);
                    ArrayList<AttachesEntity> images = new ArrayList<>();
                    for (int i = 0; i < attaches.size(); i++) {
                        CommonAttachEntity commonEntity = attaches.get(i);
                        AttachesEntity image = new AttachesEntity();
                        image.setUrl(commonEntity.getUrl());
                        image.setBig_url(commonEntity.getOrigin_url());
                        image.setHeight(commonEntity.getHeight());
                        image.setWidth(commonEntity.getWidth());
                        image.setUrl_little(commonEntity.getUrl_little());
                        images.add(image);
                    }
                    ninegridview.setImages(detailEntity.getId(), images, new YcImageview.OnImageClickListener() {
                        @Override
                        public void onClick(int idx) {

                        }
                    });
                }
                // Native posts report right away, during instantiation. The real measurement waits
                // for the delayed runnable in notifyContentLaidOut.
                notifyContentLaidOut(llContentContainer);
            }
            // Style 2 sets a top title and both QR images, style 1 sets only both QR images, and
            // any other style, here 3, sets a bottom title and only the bottom QR image.
            if (entity.style == 2) {
                ImageView iv_poster_top_qr = inflate.findViewById(R.id.iv_poster_top_qr);
                ImageView iv_poster_bottom_qr = inflate.findViewById(R.id.iv_poster_bottom_qr);
                TextView tv_top_title = inflate.findViewById(R.id.tv_top_title);
                tv_top_title.setText("来自" + context.getResources().getString(R.string.app_name) + "APP");
                QrHelper.instance.load(context, shareEntity.getLink(), iv_poster_bottom_qr);
                QrHelper.instance.load(context, shareEntity.getLink(), iv_poster_top_qr);
            } else if (entity.style == 1) {
                ImageView iv_poster_top_qr = inflate.findViewById(R.id.iv_poster_top_qr);
                QrHelper.instance.load(context, shareEntity.getLink(), iv_poster_top_qr);
                ImageView iv_poster_bottom_qr = inflate.findViewById(R.id.iv_poster_bottom_qr);
                QrHelper.instance.load(context, shareEntity.getLink(), iv_poster_bottom_qr);
            } else {
                TextView tv_bottom_title = inflate.findViewById(R.id.tv_bottom_title);
                tv_bottom_title.setText(context.getResources().getString(R.string.app_name) + "APP");
                ImageView iv_poster_bottom_qr = inflate.findViewById(R.id.iv_poster_bottom_qr);
                QrHelper.instance.load(context, shareEntity.getLink(), iv_poster_bottom_qr);
            }
            // The page is recorded before it is attached, so capture and scaling can find it by
            // position.
            pageViews.put(position, inflate);
            container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return inflate;
        }
    }

    /**
     * Height in pixels of the content container of the page that made the third report. It is
     * measured once and then used as the full height for scaling.
     */
    public int contentHeight = 0;
    public boolean contentExpanded = false;
    /**
     * Filled by a setup method. Each call appends three entries, and the rest of the class assumes
     * exactly three pages.
     */
    public List<CustomPostEntity> entities = new ArrayList<>();

    /**
     * Adds one post page per style 1 to 3, all showing the same post. It also stores the share
     * data and the starting state of the expand box.
     */
    public void setupPaiPages(PaiNewDetailEntity paiEntity, ShareEntity shareEntity, boolean currentExpand) {
        this.shareEntity = shareEntity;
        this.contentExpanded = currentExpand;
        for (int i = 0; i < 3; i++) {
            CustomPostEntity entity = new CustomPostEntity();
            entity.style = i + 1;
            entity.from = 1;
            entity.paiNewDetailEntity = paiEntity;
            entity.currentShow = 0.3;
            entities.add(entity);
        }
    }

    /**
     * Same as setupPaiPages, but each page loads the given URL in a WebView.
     */
    public void setupWebPages(String webUrl, ShareEntity shareEntity, boolean currentExpand) {
        this.shareEntity = shareEntity;
        this.contentExpanded = currentExpand;
        for (int i = 0; i < 3; i++) {
            CustomPostEntity entity = new CustomPostEntity();
            entity.style = i + 1;
            entity.from = 0;
            entity.webUrl = webUrl;
            entity.currentShow = 0.3;
            entities.add(entity);
        }
    }

    /**
     * Number of pages that have reported their content. Scaling stays off until it reaches 3.
     */
    public int loadedCount = 0;
    /**
     * Slider value from 0 to 100, where 100 shows the full content height (capped by maxHeightDp).
     */
    public int sliderProgress = 100;

    /**
     * Acts only on the third call, so later calls never measure again. A 200 ms delay gives the
     * content time to lay out before its height is read from the container of that third call.
     */
    public final void notifyContentLaidOut(LinearLayout rlTemp) {
        loadedCount++;
        if (loadedCount == 3) {
            ThreadUtils.Poster.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentHeight = rlTemp.getHeight();
                    LogUtils.d("contentHeight" + contentHeight);
                    // Reveals the poster and removes the loading views, then sizes every page from
                    // the current slider value.
                    binding.posterContainer.setVisibility(View.VISIBLE);
                    binding.loadingView.setVisibility(View.GONE);
                    binding.loadingMask.setVisibility(View.GONE);
                    applyContentScale(sliderProgress);
                }
            }, 200);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    //根据当前从seekbar中拿到的进度条，进行缩放
    public final void applyContentScale(double progress) {
        // contentHeight isn't measured until all three pages report, so scaling earlier would use
        // zero.
        if (loadedCount < 3) {
            return;
        }
        double currenRadio = progress / Double.valueOf(100);//当前进度条，算出当前进度条的缩放比例
        LogUtils.d("currentprogress可视" + currenRadio);
        int maxHeightPx = ScreenUtils.dpToPx(getActivity(), maxHeightDp); //得到最大展示高度的像素值
        boolean countinueDirect = contentHeight > maxHeightPx;//条件为是否有展开按钮
        int size = pageAdapter.pageViews.size();
        for (int i = 0; i < size; i++) {
            View view = pageAdapter.pageViews.valueAt(i);//得到滑动viewpager中每一个页面相应的
            LinearLayout rlTemp = view.findViewById(R.id.ll_content_container);
            int targetHeight = Math.min(contentHeight, maxHeightPx);//得到需要显示的内容高度
            LogUtils.d("webview内容高度为" + targetHeight);
            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rlTemp.getLayoutParams();
            // Interpolates from a fixed 100 dp floor up to the target height. Example at density
            // 3: the floor is 300 px and the cap is 3000 px. A contentHeight of 2000 at progress
            // 50 gives 300 + (2000 - 300) * 0.5 = 1150 px. Progress 100 gives the full 2000, and
            // progress 0 gives 300.
            rlParams.height = ScreenUtils.dpToPx(getActivity(), 100) + (int) ((targetHeight - ScreenUtils.dpToPx(getActivity(), 100)) * currenRadio);
            rlTemp.setLayoutParams(rlParams);
            RelativeLayout rlShowTotalContentTip = view.findViewById(R.id.rl_show_total_content_tip);
            // The tip stays hidden only when the box is unchecked and the content fits under the
            // cap. INVISIBLE keeps its space in the layout, so hiding it doesn't shift the page.
            if (!contentExpanded && !countinueDirect) {
                rlShowTotalContentTip.setVisibility(View.INVISIBLE);
            } else {
                rlShowTotalContentTip.setVisibility(View.VISIBLE);
            }
        }
    }
}
