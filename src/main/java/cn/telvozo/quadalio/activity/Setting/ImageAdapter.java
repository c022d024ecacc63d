/*
 * Binds each credential image path to an item view. The image is loaded into iv_image and given an
 * ImageClickListener that carries this adapter and the path.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.BaseView;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;

import image.ImageLoader;

import java.util.List;

public class ImageAdapter  extends BaseQuickAdapter<String, BaseView> {

    /**
     * Kept so the click listener can reach the activity's full imagePaths list.
     */
    public final CredentialsImageActivity activity;
    public ImageAdapter(CredentialsImageActivity activity,int layoutResId, List data) {
        super( layoutResId, data);
        this.activity = activity;
    }

    /**
     * Static accessor that passes the adapter's mContext to ImageClickListener, which uses it to
     * start the viewer.
     */
    public static Context getContext(ImageAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseView baseView, String image) {
        ImageView imageView = baseView.getView(R.id.iv_image);
        ImageLoader.INSTANCE.display(imageView,image);
        imageView.setOnClickListener(new ImageClickListener(this,image));
    }
}
