/*
 * Binds the share-poster dialog layout, whose RelativeLayout root holds close, color, previous and
 * next controls. It also holds a poster area with a ViewPager and its PagerSlidingTabStrip
 * indicator, a loading mask and spinner, a poster container, a seek bar, two check boxes and a
 * share RecyclerView. inflate creates the tree and hands it to bind. bind resolves all fourteen
 * ids in a fixed order and stops at the first one that is absent. The object is built only when
 * every view exists, so each public field is non-null for the life of the binding.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

/**
 * Holds one typed reference to each view of the fragment_dialog_share_poster_new layout that bind found.
 */
public final class FragmentDialogSharePosterNewBinding implements ViewBinding {
  /**
   * Cast to RelativeLayout in bind, so the layout's outermost element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * The field's declared type decides the cast of the generic lookup result. A view of another
   * class under color_button makes bind fail with a ClassCastException, not with the missing-view
   * exception.
   */
  @NonNull
  public final TextView colorButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final FrameLayout posterArea;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PagerSlidingTabStrip pageIndicator;

  /**
   * Declared as plain View, so any view class under loading_mask satisfies the lookup. Callers get
   * only View methods on it without a further cast.
   */
  @NonNull
  public final View loadingMask;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout posterContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CheckBox cbExpand;

  @NonNull
  public final CheckBox cbSavePoster;

  @NonNull
  public final RecyclerView rvShare;

  private FragmentDialogSharePosterNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView colorButton,
      @NonNull ImageView previousButton,
      @NonNull ImageView nextButton,
      @NonNull FrameLayout posterArea,
      @NonNull ViewPager viewPager,
      @NonNull PagerSlidingTabStrip pageIndicator,
      @NonNull View loadingMask,
      @NonNull ProgressBar loadingView,
      @NonNull LinearLayout posterContainer,
      @NonNull SeekBar seekBar,
      @NonNull CheckBox cbExpand,
      @NonNull CheckBox cbSavePoster,
      @NonNull RecyclerView rvShare) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colorButton = colorButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.posterArea = posterArea;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.loadingMask = loadingMask;
    this.loadingView = loadingView;
    this.posterContainer = posterContainer;
    this.seekBar = seekBar;
    this.cbExpand = cbExpand;
    this.cbSavePoster = cbSavePoster;
    this.rvShare = rvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSharePosterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSharePosterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens by hand below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dialog_share_poster_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSharePosterNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first break skips every later one. For example, if both
    // seek_bar and rv_share are absent, the exception names seek_bar, because rv_share is never
    // tried.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.color_button;
      TextView colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.poster_area;
      FrameLayout posterArea = ViewBindings.findChildViewById(rootView, id);
      if (posterArea == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PagerSlidingTabStrip pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.loading_mask;
      View loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.poster_container;
      LinearLayout posterContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cb_expand;
      CheckBox cbExpand = ViewBindings.findChildViewById(rootView, id);
      if (cbExpand == null) {
        break missingId;
      }

      id = R.id.cb_save_poster;
      CheckBox cbSavePoster = ViewBindings.findChildViewById(rootView, id);
      if (cbSavePoster == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The root cast is the last check
      // that can still fail.
      return new FragmentDialogSharePosterNewBinding((RelativeLayout) rootView, closeButton, colorButton, previousButton, nextButton, posterArea, viewPager, pageIndicator, loadingMask, loadingView, posterContainer, seekBar, cbExpand, cbSavePoster, rvShare);
    }
    // Converts the id left by the failing lookup into its resource name, for example
    // package:id/seek_bar, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
