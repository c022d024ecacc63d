/*
 * Holds the views of the activity_location_record layout: a root LinearLayout, a records
 * container, a loading indicator, a finish row and a toolbar. Callers inflate through either
 * overload, and both end in bind. bind resolves the four children by id and returns a filled
 * holder, or throws for the first one it cannot find.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.wedgit.LoadingView;

public final class ActivityLocationRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRecords;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout rlFinish;

  @NonNull
  public final Toolbar toolBar;

  public ActivityLocationRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecords, @NonNull LoadingView loadingView,
      @NonNull RelativeLayout rlFinish, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.llRecords = llRecords;
    this.loadingView = loadingView;
    this.rlFinish = rlFinish;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params here. Attaching is done separately, so the
    // view is added to parent only when attachToParent is true, and the one-argument overload
    // never attaches.
    View root = inflater.inflate(R.layout.activity_location_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationRecordBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order ll_records, loading_view, rl_finish, tool_bar. The labeled
    // block is left early on the first null, with id still naming that view.
    missingId: {
      id = R.id.ll_records;
      LinearLayout llRecords = ViewBindings.findChildViewById(rootView, id);
      if (llRecords == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rl_finish;
      RelativeLayout rlFinish = ViewBindings.findChildViewById(rootView, id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityLocationRecordBinding((LinearLayout) rootView, llRecords, loadingView,
          rlFinish, toolBar);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable. The exception type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
