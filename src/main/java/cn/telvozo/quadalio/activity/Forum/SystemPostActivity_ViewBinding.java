/*
 * Attaches SystemPostActivity's layout views to its fields and later detaches them. Each
 * constructor looks up every required view under a root view, casts it to the field's type and
 * stores it on the target. Only the rl_finish view gets a click listener, and that listener
 * forwards to target.onClick. The binding object keeps the target and that one view, so unbind can
 * clear the fields and the listener in one pass. The constructor must run after the activity's
 * content view is set, and unbind may run at most once.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cn.telvozo.quadalio.wedgit.PostAwardTip;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.previewredpacket.CircleTaskProgress;
import com.cyrofen.qfui.rlayout.RLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

/**
 * Binds SystemPostActivity's views and sends taps on the back button (rl_finish) to onClick.
 */
public class SystemPostActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. unbind sets it to null, which is also how a second
   * unbind is detected.
   */
  public SystemPostActivity target;

  /**
   * The rl_finish view is kept next to the target because its click listener must be removed on
   * unbind, and the target has no field for it.
   */
  public View viewRlFinish;

  @UiThread
  public SystemPostActivity_ViewBinding(SystemPostActivity target) {
    // With no explicit root, the activity's window decor view is searched. The layout must
    // therefore already be inflated by setContentView, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemPostActivity_ViewBinding(final SystemPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or if the view is not of the field's
    // class; the quoted text names the field in that error. Fields and ids must match the layout,
    // so renaming an id in the layout means changing the lookup here too.
    target.circle_task_progress = Utils.findRequiredViewAsType(source, R.id.circle_task_progress, "field 'circle_task_progress'", CircleTaskProgress.class);
    // cover is stored as a plain View, so no cast is checked for it.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    target.frameFullVideoContent = Utils.findRequiredViewAsType(source, R.id.frame_full_video_content, "field 'frameFullVideoContent'", FrameLayout.class);
    target.frame_full_video = Utils.findRequiredViewAsType(source, R.id.frame_full_video, "field 'frame_full_video'", FrameLayout.class);
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.imvCollect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imvCollect'", ImageView.class);
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
    target.imvVideoBack = Utils.findRequiredViewAsType(source, R.id.imv_video_back, "field 'imvVideoBack'", ImageView.class);
    // Several fields use ids with other names: linBottom is lin_poi_detail_bottom, llWriteComment
    // is ll_say_post, pbPoster is fl_poster_loading and toolbar is tool_bar.
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
    target.llWriteComment = Utils.findRequiredViewAsType(source, R.id.ll_say_post, "field 'llWriteComment'", RLinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_novideo = Utils.findRequiredViewAsType(source, R.id.ll_novideo, "field 'll_novideo'", LinearLayout.class);
    target.pai_image_share = Utils.findRequiredViewAsType(source, R.id.pai_image_share, "field 'pai_image_share'", ImageView.class);
    target.pbPoster = Utils.findRequiredViewAsType(source, R.id.fl_poster_loading, "field 'pbPoster'", RelativeLayout.class);
    target.postBottomRedPacket = Utils.findRequiredViewAsType(source, R.id.post_bottom_redPacket, "field 'postBottomRedPacket'", PostBottomRedPacket.class);
    target.post_comment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'post_comment'", RelativeLayout.class);
    target.post_share = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'post_share'", RelativeLayout.class);
    target.post_share_num = Utils.findRequiredViewAsType(source, R.id.post_share_num, "field 'post_share_num'", TextView.class);
    target.post_zan_num = Utils.findRequiredViewAsType(source, R.id.post_zan_num, "field 'post_zan_num'", TextView.class);
    target.praise_tip = Utils.findRequiredViewAsType(source, R.id.praise_tip, "field 'praise_tip'", PostAwardTip.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", LinearLayout.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.rl_forum_detail_like = Utils.findRequiredViewAsType(source, R.id.rl_forum_detail_like, "field 'rl_forum_detail_like'", RelativeLayout.class);
    target.share_tip = Utils.findRequiredViewAsType(source, R.id.share_tip, "field 'share_tip'", PostAwardTip.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_say_post, "field 'tvWriteComment'", TextView.class);
    target.tv_reply_num = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tv_reply_num'", TextView.class);
    // The text says method 'onClick' because this view is looked up only to wire a click, not to
    // fill a field.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    // The debouncing listener drops a second tap that arrives before the main thread has handled
    // the first, so a double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemPostActivity target = this.target;
    // Clearing target first marks the binding as used, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the activity no longer points at its views
    // after unbinding.
    target.circle_task_progress = null;
    target.cover = null;
    target.fl_all = null;
    target.frameFullVideoContent = null;
    target.frame_full_video = null;
    target.icon_share = null;
    target.imvCollect = null;
    target.imvComment = null;
    target.imvLike = null;
    target.imvRedPacket = null;
    target.imvShareNew = null;
    target.imvVideoBack = null;
    target.linBottom = null;
    target.llWriteComment = null;
    target.ll_bottom = null;
    target.ll_novideo = null;
    target.pai_image_share = null;
    target.pbPoster = null;
    target.postBottomRedPacket = null;
    target.post_comment = null;
    target.post_share = null;
    target.post_share_num = null;
    target.post_zan_num = null;
    target.praise_tip = null;
    target.progressbar = null;
    target.rel_root = null;
    target.rlCollect = null;
    target.rl_forum_detail_like = null;
    target.share_tip = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.tvPage = null;
    target.tvWriteComment = null;
    target.tv_reply_num = null;

    // Removing the listener drops the anonymous class's captured reference to the activity from
    // the view.
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
