/*
 * A dialog fragment that receives its inputs through showDialog, which stores the image path and
 * the share entity before showing. initView reads them later. initView decodes the file once and
 * gives the same bitmap to both the preview and the share adapter. The adapter reports back
 * through a main-thread Handler, and every message it posts ends the dialog.
 */
package cn.telvozo.quadalio.wedgit.cropscreenshare;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.base.dialog.BaseDialogFragment;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.wedgit.share.ShareDialogAdapter;

import cn.telvozo.quadalio.R;

/**
 * Offers a screenshot the user just took for sharing: the picture above the share platforms. The
 * picture itself is what gets shared (the share entity names the content it shows).
 */
public class CropScreenShareDialog extends BaseDialogFragment {
    private String imagePath;
    private ShareEntity shareEntity;

    public void showDialog(BaseActivity activity, String imagePath, ShareEntity shareEntity) {
        this.imagePath = imagePath;
        this.shareEntity = shareEntity;
        // A null or finishing activity means nothing is shown, but the fields are still set.
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), "crop_screen_share");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_crop_screen_share;
    }

    @Override
    public void initView() {
        ImageView screenshot = rootView.findViewById(R.id.iv_screenshot);
        // decodeFile returns null when the path cannot be decoded. That null then goes unchanged
        // to the preview, the adapter and the poster holder.
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        screenshot.setImageBitmap(bitmap);
        RecyclerView shareList = rootView.findViewById(R.id.rv_share);
        shareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The Handler runs on the main looper, so the Toast and the dismiss always run on the UI
        // thread. Any message closes the dialog. The toast is skipped once the fragment is
        // detached and getContext() is null.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // 16 is "save": a screenshot is already in the gallery.
                if (msg.what == 16 && getContext() != null) {
                    Toast.makeText(getContext(), "截图已保存在相册", Toast.LENGTH_SHORT).show();
                }
                dismissAllowingStateLoss();
                return true;
            }
        });
        final ShareDialogAdapter adapter = new ShareDialogAdapter(getContext(), handler);
        adapter.setShareEntity(shareEntity, bitmap, true, false, true);
        adapter.setPosterMode(true);
        adapter.getPosterHolder().setBitmap(bitmap);
        // Gives the adapter the same file path whenever it asks, in addition to the bitmap passed
        // above.
        adapter.setShareImageUrlListener(new ShareDialogAdapter.GetShareImageUrlListener() {
            @Override
            public String getImagePath() {
                return imagePath;
            }
        });
        shareList.setAdapter(adapter);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void setDialogWindow(Dialog dialog) {
        // Widens the window to full width with a height taken from its content. This is skipped
        // when the dialog has no window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
