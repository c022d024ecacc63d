/*
 * Binds and clears the three views of a BaiduMapAdapter row holder. The constructor looks up each
 * view by id in the row and writes it into the holder's fields, failing when one is missing or of
 * the wrong type; unbind nulls those fields again and can succeed only once.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class BaiduMapAdapter$BaiduMapViewHolder_ViewBinding implements Unbinder {
  public BaiduMapAdapter.BaiduMapViewHolder target;

  @UiThread
  public BaiduMapAdapter$BaiduMapViewHolder_ViewBinding(BaiduMapAdapter.BaiduMapViewHolder target,
      View source) {
    this.target = target;

    target.location_name = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'location_name'", TextView.class);
    target.location_detail = Utils.findRequiredViewAsType(source, R.id.poi_location, "field 'location_detail'", TextView.class);
    target.ic_choose = Utils.findRequiredViewAsType(source, R.id.ic_choose, "field 'ic_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapAdapter.BaiduMapViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location_name = null;
    target.location_detail = null;
    target.ic_choose = null;
  }
}
