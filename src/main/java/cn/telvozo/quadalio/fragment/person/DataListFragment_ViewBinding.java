/*
 * A ButterKnife binding. Its constructor looks up each required view in source and writes it into
 * the fragment's fields. It also hooks three views whose clicks reach the fragment's onClick
 * through a debouncing listener. unbind undoes all of this: it nulls the fields, detaches the
 * three listeners and can succeed only once. The constructor needs the inflated hierarchy, and
 * unbind should run before the views are dropped so the fragment keeps no stale views.
 */
package cn.telvozo.quadalio.fragment.person;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.labelLayout.LabelLayout;

/**
 * Binds the profile tab's views onto the fragment and routes the "more", photo and voice views to
 * its onClick; unbind clears them once.
 */
public class DataListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are gone, which unbind
   * uses to refuse a second call.
   */
  private DataListFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View view_tv_more;

  private View view_rl_photo;

  private View view_ll_yuyintiao;

  @UiThread
  public DataListFragment_ViewBinding(final DataListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in its message, when the id is not in source, so a
    // layout lacking any of these ids stops binding at that line. The AsType form also fails when
    // the view is not of the given class.
    target.btn_play_anim = Utils.findRequiredViewAsType(source, R.id.btn_play_anim, "field 'btn_play_anim'", Button.class);
    target.div_jiaoyou = Utils.findRequiredView(source, R.id.div_jiaoyou, "field 'div_jiaoyou'");
    target.div_jiaoyou2 = Utils.findRequiredView(source, R.id.div_jiaoyou2, "field 'div_jiaoyou2'");
    target.div_jiaoyou_age = Utils.findRequiredView(source, R.id.div_jiaoyou_age, "field 'div_jiaoyou_age'");
    target.div_jiaoyou_info = Utils.findRequiredView(source, R.id.div_jiaoyou_info, "field 'div_jiaoyou_info'");
    target.div_yuyin = Utils.findRequiredView(source, R.id.div_yuyin, "field 'div_yuyin'");
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.lbl_label = Utils.findRequiredViewAsType(source, R.id.lbl_label, "field 'lbl_label'", LabelLayout.class);
    target.lineConstellation = Utils.findRequiredView(source, R.id.line_constellation, "field 'lineConstellation'");
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.ll_jiaoyou_info = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_info, "field 'll_jiaoyou_info'", LinearLayout.class);
    target.ll_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_photo, "field 'll_jiaoyou_photo'", LinearLayout.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    // The description names both the field and onClick, so a missing view reports that the click
    // handler depends on it too.
    view = Utils.findRequiredView(source, R.id.ll_yuyintiao, "field 'll_yuyintiao' and method 'onClick'");
    target.ll_yuyintiao = Utils.castView(view, R.id.ll_yuyintiao, "field 'll_yuyintiao'", LinearLayout.class);
    // Kept so that unbind can clear this listener later.
    view_ll_yuyintiao = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on from the
    // first, so rapid taps reach onClick once. The tapped view passed to onClick is the only thing
    // that tells the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_constellation = Utils.findRequiredViewAsType(source, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
    target.rl_jiaoyou = Utils.findRequiredViewAsType(source, R.id.rl_jiaoyou, "field 'rl_jiaoyou'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rl_photo' and method 'onClick'");
    target.rl_photo = Utils.castView(view, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    view_rl_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_yuyin = Utils.findRequiredViewAsType(source, R.id.rl_yuyin, "field 'rl_yuyin'", RelativeLayout.class);
    target.rv_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.rv_jiaoyou_photo, "field 'rv_jiaoyou_photo'", RecyclerView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_declaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tv_declaration'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view_tv_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
    target.tv_yuyin_time = Utils.findRequiredViewAsType(source, R.id.tv_yuyin_time, "field 'tv_yuyin_time'", TextView.class);
    target.v_bottom_gradient = Utils.findRequiredView(source, R.id.v_bottom_gradient, "field 'v_bottom_gradient'");
    target.vs_info = Utils.findRequiredViewAsType(source, R.id.vs_info, "field 'vs_info'", ViewStub.class);
    target.vs_auth_info = Utils.findRequiredViewAsType(source, R.id.ll_auth_info, "field 'vs_auth_info'", LinearLayout.class);
    target.vs_auth_jiaoyou = Utils.findRequiredViewAsType(source, R.id.ll_auth_jiaoyou, "field 'vs_auth_jiaoyou'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataListFragment target = this.target;
    // Copying to a local and nulling this.target first marks the binding as cleared before any
    // field is touched. A later call then throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its view without holding the old hierarchy.
    target.btn_play_anim = null;
    target.div_jiaoyou = null;
    target.div_jiaoyou2 = null;
    target.div_jiaoyou_age = null;
    target.div_jiaoyou_info = null;
    target.div_yuyin = null;
    target.iv_loading = null;
    target.lbl_label = null;
    target.lineConstellation = null;
    target.ll_age = null;
    target.ll_jiaoyou_info = null;
    target.ll_jiaoyou_photo = null;
    target.ll_tags = null;
    target.ll_yuyintiao = null;
    target.rl_constellation = null;
    target.rl_jiaoyou = null;
    target.rl_photo = null;
    target.rl_yuyin = null;
    target.rv_jiaoyou_photo = null;
    target.svRoot = null;
    target.tv_age = null;
    target.tv_constellation = null;
    target.tv_declaration = null;
    target.tv_gender = null;
    target.tv_more = null;
    target.tv_photo_num = null;
    target.tv_yuyin_time = null;
    target.v_bottom_gradient = null;
    target.vs_info = null;
    target.vs_auth_info = null;
    target.vs_auth_jiaoyou = null;

    // The anonymous listeners hold target, so removing them breaks the link from these views back
    // to the fragment.
    view_tv_more.setOnClickListener(null);
    view_tv_more = null;
    view_rl_photo.setOnClickListener(null);
    view_rl_photo = null;
    view_ll_yuyintiao.setOnClickListener(null);
    view_ll_yuyintiao = null;
  }
}
