/*
 * Stores the activity's image view, MultiTouchViewPager and counter text into its fields and
 * clears them again on unbind. The one-argument constructor starts the lookups at the window's
 * decor view, so it must run after the layout is set.
 */
package cn.telvozo.quadalio.activity.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

import cn.telvozo.quadalio.wedgit.MultiTouchViewPager;

/**
 * Binds the activity's 3 view fields from its layout; every view is required and a missing one
 * throws at bind time.
 */
public class PhotoSeeAndSaveChatActivity_ViewBinding implements Unbinder {
  public PhotoSeeAndSaveChatActivity target;

  @UiThread
  public PhotoSeeAndSaveChatActivity_ViewBinding(PhotoSeeAndSaveChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSeeAndSaveChatActivity_ViewBinding(PhotoSeeAndSaveChatActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSeeAndSaveChatActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's three fields are null, and any code that uses them after unbind
    // sees null.
    target.imageView = null;
    target.viewpager = null;
    target.tv_num = null;
  }
}
