/*
 * Fills the view fields of a SystemWebViewFragment from its inflated layout and clears them again.
 * The constructor looks up every field by id under the given root view. unbind sets them all to
 * null and may run only once per binding.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.wedgit.custom.BottomReplayComponent;
import com.cyrofen.base.wedgit.MainTabBar.MainTabBar;
import cn.telvozo.quadalio.R;

public class SystemWebViewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; it becomes null once unbind has run, which marks the
   * binding as cleared.
   */
  private SystemWebViewFragment target;

  /**
   * There is no one-argument form, so the caller passes the fragment's inflated root. Each id must
   * be found below it with the named type, or the lookup fails with the quoted field name in its
   * message.
   */
  @UiThread
  public SystemWebViewFragment_ViewBinding(SystemWebViewFragment target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // bottom_replay_component is bound here as BottomReplayComponent, while the activity's binding
    // takes the same id as DelegateBottomReplayComponent.
    target.bottomReplayComponent = Utils.findRequiredViewAsType(source, R.id.bottom_replay_component, "field 'bottomReplayComponent'", BottomReplayComponent.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.web_layout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'web_layout'", FrameLayout.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.imvVideoBack = Utils.findRequiredViewAsType(source, R.id.imv_video_back, "field 'imvVideoBack'", ImageView.class);
    target.frame_full_video = Utils.findRequiredViewAsType(source, R.id.frame_full_video, "field 'frame_full_video'", FrameLayout.class);
    target.frameFullVideoContent = Utils.findRequiredViewAsType(source, R.id.frame_full_video_content, "field 'frameFullVideoContent'", FrameLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call it (CallSuper); a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SystemWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here, so a field added to one list
    // belongs in the other too.
    target.progressbar = null;
    target.bottomReplayComponent = null;
    target.swipeRefreshLayout = null;
    target.web_layout = null;
    target.rel_root = null;
    target.mainTabBar = null;
    target.imvVideoBack = null;
    target.frame_full_video = null;
    target.frameFullVideoContent = null;
    target.rel_novideo = null;
  }
}
