/*
 * Shows a swipeable full-screen gallery of images and videos, with an optional save button, an
 * "x/y" page counter and a caption. init picks one of three modes from the launching Intent and
 * the static photoList: album, avatar view or plain. It then fills attaches, clamps the start
 * position and hands the list to PhotoSeeAndSaveAdapter through setViewPager. The page-change
 * listener set up in initView stops any tracked video and refreshes the counter and save button.
 * In album mode it also shows the caption and requests more entries near the end, which are
 * appended to attaches, albumContents and the adapter together.
 */
package cn.telvozo.quadalio.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ApiCallback;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.PhotoSeeAndSaveAdapter;
import cn.telvozo.quadalio.entity.AlbumContentEntity;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.MultiTouchViewPager;
import cn.telvozo.quadalio.wedgit.listVideo.widget.TextureVideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.pai.UserAlbumEntity;
import com.cyrofen.base.util.ContentTextUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PhotoSeeAndSaveActivity extends BaseActivity {
    /**
     * Items shown in the pager, indexed by page; the save button, the counter and the video checks
     * all look up the current page here.
     */
    public List<AttachesEntity> attaches = new ArrayList<>();
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * A message with what 1 carries in obj the TextureVideoView to track, and onPageSelected later
     * stops and clears it. This handler is passed to the adapter in setViewPager.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                videoView = (TextureVideoView) msg.obj;
            }
        }
    };
    @BindView(R.id.btn_save)
    Button btn_save;
    public TextureVideoView videoView;
    /**
     * Visibility flags for the save button, the counter and the caption; init sets them for the
     * chosen mode before applying them to the views.
     */
    public boolean showSave = true, showNum = true, showHint;
    @BindView(R.id.tv_content)
    TextView tvContent;
    //我的相册
    public static List<UserAlbumEntity.DataEntity> photoList = new ArrayList<>();
    //相册内容列表
    public List<AlbumContentEntity> albumContents = new ArrayList<>();
    //相册模式,来自于我的相册 fromalbum
    public boolean albumMode = false;
    /**
     * Start page, read from the "position" extra and reset to 0 when it falls outside 0 to
     * attaches.size() - 1.
     */
    public int position = 0;
    public PhotoSeeAndSaveAdapter adapter;
    /**
     * Set while a fetchAlbum request is in flight so further page changes don't start duplicate
     * requests; the fail, other-ret and success callbacks each clear it.
     */
    public boolean loading = false;
    /**
     * User whose album fetchAlbum pages through; it is read only in album mode and is 0 when the
     * extra is absent.
     */
    public int uid;
    public static final String FROMALBUM = "fromalbum";
    public static final String UID = "uid";
    public static final String VIEW_AVATOR = "view_avator";
    public static final String ALBUM_LIST = "album_list";

    /**
     * Avatar mode hides the save button, the counter and the caption, whatever the other extras
     * say.
     */
    public boolean viewAvator = false;
    //是否来自于我的相册
    public boolean fromAlbum;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photoseeandsave);
        ButterKnife.bind(this);
        setSlideBack();
        // Each Intent read has its own try, so a bad extra only leaves that one field at its
        // default.
        try {
            fromAlbum = getIntent().getBooleanExtra(FROMALBUM, false);
        } catch (Exception e) {
        }
        // Album mode depends on the static photoList being filled before launch, not on an extra;
        // onBackPressed clears it.
        List<UserAlbumEntity.DataEntity> albumList = photoList;
        try {
            // A VIEW intent supplies the flag as a URI query parameter; any other intent supplies
            // it as an extra with the same name.
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    viewAvator = uri.getBooleanQueryParameter("view_avator", false);
                }
            } else {
                try {
                    viewAvator = getIntent().getBooleanExtra("view_avator", false);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // Album mode flattens every album's attaches into one list in album order. Each attach
        // gets a matching AlbumContentEntity holding its caption, side id and link, so
        // albumContents.get(i) describes page i.
        if (albumList != null && albumList.size() > 0 && fromAlbum) {
            for (UserAlbumEntity.DataEntity album : albumList) {
                List<AttachesEntity> eachAlbumAttaches = album.getAttaches();
                List<AlbumContentEntity> eachAlbumContent = new ArrayList<>();
                for (AttachesEntity attach : eachAlbumAttaches) {
                    eachAlbumContent.add(new AlbumContentEntity(attach.getContent(), attach.getSide_id(), attach.getDirect()));
                }
                albumContents.addAll(eachAlbumContent);
                attaches.addAll(album.getAttaches());
            }
            try {
                uid = getIntent().getIntExtra(UID, 0);
            } catch (Exception e) {
            }
            albumMode = true;
            showSave = false;
            showNum = false;
            showHint = true;
        } else if (viewAvator) {
            showSave = false;
            showNum = false;
            showHint = false;
        } else {
            // Plain mode lets the caller set each view with show_save, show_num and show_hint; by
            // default the save button and counter show and the caption is hidden.
            try {
                showSave = getIntent().getBooleanExtra("show_save", true);
            } catch (Exception e) {
            }
            try {
                showNum = getIntent().getBooleanExtra("show_num", true);
            } catch (Exception e) {
            }
            try {
                showHint = getIntent().getBooleanExtra("show_hint", false);
            } catch (Exception e) {
            }
        }
        if (showSave) {
            btn_save.setVisibility(View.VISIBLE);
        } else {
            btn_save.setVisibility(View.GONE);
        }
        if (showNum) {
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }
        if (showHint) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // When no album data was loaded, the list comes from the serialized "photo_list" extra.
        // For a VIEW intent it comes instead from a JSON array in the "photo_list" query
        // parameter. A parse failure there is caught and leaves attaches empty, so the check below
        // finishes the activity.
        if (attaches != null && attaches.size() == 0) {
            try {
                if (!"android.intent.action.VIEW".equals(getIntent().getAction())) {
                    Object s = IntentExtras.getSerializableExtra(getIntent(), "photo_list");
                    if (s instanceof List) {
                        attaches = (List) s;
                    }
                } else {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        try {
                            String photo_list = uri.getQueryParameter("photo_list");
                            Gson gson = new Gson();
                            List<AttachesEntity> thisAttaches = gson.fromJson(photo_list, new TypeToken<ArrayList<AttachesEntity>>() {
                            }.getType());
                            attaches = thisAttaches;
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "图片不能为空哦……", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        try {
            position = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            position = 0;
        }
        // Clamp the start page: with 3 items, a position of 3 or -1 becomes 0, so
        // attaches.get(position) below stays in range.
        if (attaches == null || attaches.isEmpty()) {
            position = 0;
        } else {
            if (position < 0 || position >= attaches.size()) {
                position = 0;
            }
        }


        // The start page sets the first save-button state: a video, album mode or avatar mode
        // hides it, and otherwise showSave shows it. Its video_url is also passed to the adapter.
        if (attaches != null && !attaches.isEmpty()) {
            String videoUrl = attaches.get(position).getVideo_url();
            if (!StringUtils.isEmpty(videoUrl)) {
                btn_save.setVisibility(View.GONE);
            } else if (albumMode) {
                btn_save.setVisibility(View.GONE);
            } else if (viewAvator) {
                btn_save.setVisibility(View.GONE);
            } else if (showSave) {
                btn_save.setVisibility(View.VISIBLE);
            }
            initView();
            setViewPager(videoUrl);
        } else {
            // An empty or null list ends the activity with a message instead of showing an empty
            // pager.
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Album mode shows the start page's caption at once; later pages get theirs from
        // onPageSelected.
        if (albumMode) {
            showContent(position);
        }

    }

    @Override
    public void onBackPressed() {
        // Clears the shared static album list, so a later launch without fresh data does not
        // reopen in album mode.
        photoList.clear();
        finish();
    }

    private void initView() {
        // The counter is 1-based: page index 0 of 5 shows "1/5".
        tv_num.setText(position + 1 + "/" + attaches.size());
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saves the big image of whichever page is current at tap time, not the start
                    // page; the result is reported by a toast.
                    SaveImageUtils.saveImage(attaches.get(viewpager.getCurrentItem()).getBig_url(), new SaveImageUtils.SaveImageListenerCallBack() {
                        @Override
                        public void onSuccess(String path) {
                            Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(String error) {
                            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                        }

                    });
                } catch (Exception e) {

                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stop and drop the video from the page being left so it does not keep playing off
                // screen.
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.setVideoPath(null);
                    videoView = null;
                }

                if (StringUtils.isEmpty(attaches.get(i).getVideo_url())) {
                    if (albumMode) {
                        btn_save.setVisibility(View.GONE);
                    } else if (viewAvator) {
                        btn_save.setVisibility(View.GONE);
                    } else if (showSave) {
                        btn_save.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_save.setVisibility(View.GONE);
                }
                tv_num.setText(i + 1 + "/" + attaches.size());
                // Runs after the video check and can refine the result from big_url.
                updateSaveButton(i);

                if (albumMode) {
                    showContent(i);
                }
                // Load the next album page when nearing the end
                if (albumContents.size() > 0) {
                    // Prefetch near the end: with 10 entries, selecting page 8 or 9 requests the
                    // next batch after the last entry's side id. albumContents is filled only in
                    // album mode, so the other modes never fetch.
                    if (i >= albumContents.size() - 2 && !loading) {
                        loading = true;
                        fetchAlbum(uid, albumContents.get(albumContents.size() - 1).getSide_id());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds the adapter with the handler and the start page's video URL, gives it the full list
     * and jumps to the start page.
     */
    public final void setViewPager(String videoUrl) {
        adapter = new PhotoSeeAndSaveAdapter(PhotoSeeAndSaveActivity.this, this, handler, videoUrl);
        adapter.addAttaches(attaches);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        updateSaveButton(position);
    }

    /**
     * Local /storage/ paths and videos hide the button, and http images show it when saving is
     * allowed.
     */
    public final void updateSaveButton(int position) {
        // Album and avatar modes leave the button as it is. Prefixing "" turns a null big_url into
        // "null", which matches neither prefix, so such a page keeps the button's current state. A
        // path that is neither http nor /storage/ and has no video also leaves it unchanged.
        if (!albumMode && !viewAvator) {
            if (attaches != null && !attaches.isEmpty() && position < attaches.size()) {
                String bigUrl = "" + attaches.get(position).getBig_url();
                String videoUrl = attaches.get(position).getVideo_url();

                if (bigUrl.startsWith("http") && StringUtils.isEmpty(videoUrl) && !viewAvator) {
                    if (showSave) {
                        btn_save.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bigUrl.startsWith("/storage/")) {
                        btn_save.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(videoUrl)) {
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the caption for this page from albumContents and makes a tap open that entry's link;
     * the listener captures this position, so each call replaces it.
     */
    public final void showContent(int position) {
        tvContent.setText(ContentTextUtils.buildContent(mContext, tvContent, "" + albumContents.get(position).getContent(), false, false));
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumContentEntity entity = albumContents.get(position);
                WebLinkUtils.openLink(mContext, entity.getDirect(), false);
            }
        });
    }

    /**
     * Requests uid's gallery after sideId. On ret 0 with data, the new attaches are appended to
     * attaches and the adapter, and the non-null ones to albumContents. Every callback except
     * onAfter resets loading.
     */
    private void fetchAlbum(int uid, int sideId) {
        ApiClient.getInstance().createService(UserService.class).gallery(uid, sideId).enqueue(new ApiCallback<BaseEntity<List<UserAlbumEntity.DataEntity>>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> call, Throwable t, int type) {
                loading = false;
            }

            @Override
            public void onOtherRet(BaseEntity<List<UserAlbumEntity.DataEntity>> response, int ret) {
                loading = false;
            }

            @Override
            public void onSuc(BaseEntity<List<UserAlbumEntity.DataEntity>> response) {
                if (response.getRet() == 0 && response.getData().size() > 0) {
                    List<UserAlbumEntity.DataEntity> data = response.getData();
                    List<AttachesEntity> thisAttaches = new ArrayList<>();
                    for (UserAlbumEntity.DataEntity album : data) {
                        thisAttaches.addAll(album.getAttaches());
                        for (AttachesEntity attach : album.getAttaches()) {
                            if (attach != null) {
                                albumContents.add(new AlbumContentEntity(attach.getContent(), attach.getSide_id(), attach.getDirect()));
                            }
                        }
                    }
                    attaches.addAll(thisAttaches);
                    adapter.addAttaches(thisAttaches);
                }
                loading = false;
            }
        });
    }

    @Override
    public void setAppTheme() {
        // Turns dark status bar icons off for this screen.
        setStatusBarIconDark(false);
    }
}
