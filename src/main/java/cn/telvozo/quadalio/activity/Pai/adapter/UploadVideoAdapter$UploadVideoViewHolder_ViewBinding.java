/*
 * Fills the five view fields of an upload-list row holder when constructed, and clears them again
 * in unbind. The constructor looks each view up by id inside the given row view. unbind can run
 * only once: it nulls its own target first, so a second call finds null and throws.
 */
package cn.telvozo.quadalio.activity.Pai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class UploadVideoAdapter$UploadVideoViewHolder_ViewBinding implements Unbinder {
    public cn.telvozo.quadalio.activity.Pai.adapter.UploadVideoAdapter.UploadVideoViewHolder target;

    @UiThread
    public UploadVideoAdapter$UploadVideoViewHolder_ViewBinding(cn.telvozo.quadalio.activity.Pai.adapter.UploadVideoAdapter.UploadVideoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type. The quoted field name is only used in that error message.
        target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_cover, "field 'sdvCover'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        cn.telvozo.quadalio.activity.Pai.adapter.UploadVideoAdapter.UploadVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the row's views.
        target.sdvCover = null;
        target.tvDuration = null;
        target.tvState = null;
        target.tvSize = null;
        target.progressbar = null;
    }
}
