/*
 * Collects the twenty-two child views of the activity_looklive layout under a FrameLayout root.
 * Among them are a video render view, a seek bar, a progress bar, a chat RecyclerView, a like view
 * and several counters and labels. Creation goes through inflate, which ends in bind. bind looks
 * every child up by id in declaration order and stops at the first absent one, throwing with its
 * resource name. One child, topRoot_looklive, is an included layout: it is found as a plain View
 * and then wrapped by LayoutTopLookliveBinding.bind, so its field holds that nested holder rather
 * than the view itself.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.VideoLikeView;

import com.cyrofen.base.wedgit.playvideo.ExoRenderView;
import com.cyrofen.qfui.rlayout.RTextView;

/**
 * Every field is final and assigned once in the constructor. Callers read the fields directly, and
 * getRoot returns the same FrameLayout stored in rootView.
 */
public final class ActivityLookliveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayoutLooklive;

  @NonNull
  public final TextView durationTvLooklive;

  @NonNull
  public final RTextView etLooklive;

  @NonNull
  public final ImageView ivCoverLooklive;

  @NonNull
  public final ImageView ivGiftLooklive;

  @NonNull
  public final ImageView ivGoodLooklive;

  @NonNull
  public final ImageView ivShareLooklive;

  @NonNull
  public final ImageView ivZanLooklive;

  @NonNull
  public final LinearLayout layoutBarrageLooklive;

  @NonNull
  public final VideoLikeView likeViewLooklive;

  @NonNull
  public final LinearLayout llBeforeLooklive;

  @NonNull
  public final ProgressBar loadingLooklive;

  @NonNull
  public final RecyclerView rvChatLooklive;

  @NonNull
  public final AppCompatSeekBar seekLooklive;

  @NonNull
  public final LinearLayout topLayoutLooklive;

  /**
   * Unlike the other fields, this is a binding object for the included top layout; reach its views
   * through it. The included view is not stored as a separate field here.
   */
  @NonNull
  public final LayoutTopLookliveBinding topRootLooklive;

  @NonNull
  public final RTextView tvBarragenumLooklive;

  @NonNull
  public final TextView tvBulletinLooklive;

  @NonNull
  public final TextView tvCountdownTimeLooklive;

  @NonNull
  public final TextView tvTipLooklive;

  @NonNull
  public final RTextView tvZannumLooklive;

  @NonNull
  public final ExoRenderView videoViewLooklive;

  /**
   * The constructor performs no checks; it relies on its caller, normally bind, to pass views
   * already found. Its parameter order must match the order of arguments in bind's return
   * statement, since the arguments are matched by position.
   */
  public ActivityLookliveBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomLayoutLooklive, @NonNull TextView durationTvLooklive,
      @NonNull RTextView etLooklive, @NonNull ImageView ivCoverLooklive,
      @NonNull ImageView ivGiftLooklive, @NonNull ImageView ivGoodLooklive,
      @NonNull ImageView ivShareLooklive, @NonNull ImageView ivZanLooklive,
      @NonNull LinearLayout layoutBarrageLooklive, @NonNull VideoLikeView likeViewLooklive,
      @NonNull LinearLayout llBeforeLooklive, @NonNull ProgressBar loadingLooklive,
      @NonNull RecyclerView rvChatLooklive, @NonNull AppCompatSeekBar seekLooklive,
      @NonNull LinearLayout topLayoutLooklive, @NonNull LayoutTopLookliveBinding topRootLooklive,
      @NonNull RTextView tvBarragenumLooklive, @NonNull TextView tvBulletinLooklive,
      @NonNull TextView tvCountdownTimeLooklive, @NonNull TextView tvTipLooklive,
      @NonNull RTextView tvZannumLooklive, @NonNull ExoRenderView videoViewLooklive) {
    this.rootView = rootView;
    this.bottomLayoutLooklive = bottomLayoutLooklive;
    this.durationTvLooklive = durationTvLooklive;
    this.etLooklive = etLooklive;
    this.ivCoverLooklive = ivCoverLooklive;
    this.ivGiftLooklive = ivGiftLooklive;
    this.ivGoodLooklive = ivGoodLooklive;
    this.ivShareLooklive = ivShareLooklive;
    this.ivZanLooklive = ivZanLooklive;
    this.layoutBarrageLooklive = layoutBarrageLooklive;
    this.likeViewLooklive = likeViewLooklive;
    this.llBeforeLooklive = llBeforeLooklive;
    this.loadingLooklive = loadingLooklive;
    this.rvChatLooklive = rvChatLooklive;
    this.seekLooklive = seekLooklive;
    this.topLayoutLooklive = topLayoutLooklive;
    this.topRootLooklive = topRootLooklive;
    this.tvBarragenumLooklive = tvBarragenumLooklive;
    this.tvBulletinLooklive = tvBulletinLooklive;
    this.tvCountdownTimeLooklive = tvCountdownTimeLooklive;
    this.tvTipLooklive = tvTipLooklive;
    this.tvZannumLooklive = tvZannumLooklive;
    this.videoViewLooklive = videoViewLooklive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookliveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the root element's layout
    // attributes have no container to apply against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root instead of
    // parent. Attaching happens in the next step, only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_looklive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLookliveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so leaving this block by break means id names the view
    // that failed. For example, a layout missing only seek_looklive passes the first thirteen
    // checks and reports seek_looklive.
    missingId: {
      id = R.id.bottomLayout_looklive;
      RelativeLayout bottomLayoutLooklive = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutLooklive == null) {
        break missingId;
      }

      id = R.id.durationTv_looklive;
      TextView durationTvLooklive = ViewBindings.findChildViewById(rootView, id);
      if (durationTvLooklive == null) {
        break missingId;
      }

      id = R.id.et_looklive;
      RTextView etLooklive = ViewBindings.findChildViewById(rootView, id);
      if (etLooklive == null) {
        break missingId;
      }

      id = R.id.iv_cover_looklive;
      ImageView ivCoverLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLooklive == null) {
        break missingId;
      }

      id = R.id.iv_gift_looklive;
      ImageView ivGiftLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftLooklive == null) {
        break missingId;
      }

      id = R.id.iv_good_looklive;
      ImageView ivGoodLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodLooklive == null) {
        break missingId;
      }

      id = R.id.iv_share_looklive;
      ImageView ivShareLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLooklive == null) {
        break missingId;
      }

      id = R.id.iv_zan_looklive;
      ImageView ivZanLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivZanLooklive == null) {
        break missingId;
      }

      id = R.id.layout_barrage_looklive;
      LinearLayout layoutBarrageLooklive = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarrageLooklive == null) {
        break missingId;
      }

      id = R.id.likeView_looklive;
      // The generic lookup returns the view cast to the declared variable type. An element of
      // another class under this id would therefore fail at this assignment rather than at the
      // null check.
      VideoLikeView likeViewLooklive = ViewBindings.findChildViewById(rootView, id);
      if (likeViewLooklive == null) {
        break missingId;
      }

      id = R.id.ll_before_looklive;
      LinearLayout llBeforeLooklive = ViewBindings.findChildViewById(rootView, id);
      if (llBeforeLooklive == null) {
        break missingId;
      }

      id = R.id.loading_looklive;
      ProgressBar loadingLooklive = ViewBindings.findChildViewById(rootView, id);
      if (loadingLooklive == null) {
        break missingId;
      }

      id = R.id.rv_chat_looklive;
      RecyclerView rvChatLooklive = ViewBindings.findChildViewById(rootView, id);
      if (rvChatLooklive == null) {
        break missingId;
      }

      id = R.id.seek_looklive;
      AppCompatSeekBar seekLooklive = ViewBindings.findChildViewById(rootView, id);
      if (seekLooklive == null) {
        break missingId;
      }

      id = R.id.topLayout_looklive;
      LinearLayout topLayoutLooklive = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutLooklive == null) {
        break missingId;
      }

      id = R.id.topRoot_looklive;
      // The included layout's root is looked up as a plain View because only its presence is
      // checked here. Its inner views are left to LayoutTopLookliveBinding.bind below.
      View topRootLooklive = ViewBindings.findChildViewById(rootView, id);
      if (topRootLooklive == null) {
        break missingId;
      }
      // This call is outside the null-check chain of this block. Any exception it raises
      // propagates as is, instead of being reported with this class's missing-id message.
      LayoutTopLookliveBinding binding_topRootLooklive = LayoutTopLookliveBinding.bind(topRootLooklive);

      id = R.id.tv_barragenum_looklive;
      RTextView tvBarragenumLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvBarragenumLooklive == null) {
        break missingId;
      }

      id = R.id.tv_bulletin_looklive;
      TextView tvBulletinLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletinLooklive == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time_looklive;
      TextView tvCountdownTimeLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTimeLooklive == null) {
        break missingId;
      }

      id = R.id.tv_tip_looklive;
      TextView tvTipLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvTipLooklive == null) {
        break missingId;
      }

      id = R.id.tv_zannum_looklive;
      RTextView tvZannumLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvZannumLooklive == null) {
        break missingId;
      }

      id = R.id.videoView_looklive;
      // This is the last lookup; reaching the return below means all twenty-two children were
      // found.
      ExoRenderView videoViewLooklive = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLooklive == null) {
        break missingId;
      }

      // The argument order mirrors the constructor signature, and the nested binding, not the raw
      // topRoot view, fills that slot. The root cast requires a FrameLayout at the top of the
      // layout.
      return new ActivityLookliveBinding((FrameLayout) rootView, bottomLayoutLooklive,
          durationTvLooklive, etLooklive, ivCoverLooklive, ivGiftLooklive, ivGoodLooklive,
          ivShareLooklive, ivZanLooklive, layoutBarrageLooklive, likeViewLooklive,
          llBeforeLooklive, loadingLooklive, rvChatLooklive, seekLooklive, topLayoutLooklive,
          binding_topRootLooklive, tvBarragenumLooklive, tvBulletinLooklive,
          tvCountdownTimeLooklive, tvTipLooklive, tvZannumLooklive, videoViewLooklive);
    }
    // The message is built only on failure; getResourceName turns the stored numeric id into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
