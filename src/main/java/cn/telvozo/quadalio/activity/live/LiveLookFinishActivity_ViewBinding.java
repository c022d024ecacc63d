/*
 * Attaches click handling to five buttons on the finished-live screen and removes it again. The
 * constructor looks up each required view under the given root and stores it in a field. It gives
 * each view a DebouncingOnClickListener, which drops rapid repeat taps and passes the tap to the
 * activity's single onClick. Because every button shares that handler, onClick must tell them
 * apart by view id. unbind reverses the setup and may run only once.
 */
package cn.telvozo.quadalio.activity.live;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public final class LiveLookFinishActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null first, so a second unbind call finds null and
   * throws.
   */
  public LiveLookFinishActivity target;

  public View backIconView;

  public View backButtonView;

  public View userButtonView;

  public View followButtonView;

  public View reserveListButtonView;

  @UiThread
  public LiveLookFinishActivity_ViewBinding(LiveLookFinishActivity target) {
    // With no root given, the search starts at the window's decor view, so the ids are found
    // anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLookFinishActivity_ViewBinding(final LiveLookFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text passed in names the target
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_livelookfinish, "method 'onClick'");
    backIconView = view;
    // The anonymous listener captures target, which keeps the activity reachable from the view
    // until unbind replaces the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_livelookfinish, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_livelookfinish, "method 'onClick'");
    userButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow_livelookfinish, "method 'onClick'");
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_reservetlist, "method 'onClick'");
    reserveListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting each listener to null drops the anonymous classes and their captured activity, and
    // then the view field is released.
    backIconView.setOnClickListener(null);
    backIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    userButtonView.setOnClickListener(null);
    userButtonView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    reserveListButtonView.setOnClickListener(null);
    reserveListButtonView = null;
  }
}
