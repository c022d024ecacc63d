/*
 * Binds the activity_login_record layout, exposing a root LinearLayout plus a loading indicator,
 * finish row, records RecyclerView and toolbar as final fields. inflate creates the tree from the
 * layout resource and passes it to bind. bind looks each child up by id in a fixed order and
 * throws on the first absent one, so a returned instance has every field non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.wedgit.LoadingView;

public final class ActivityLoginRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout rlFinish;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final Toolbar toolBar;

  public ActivityLoginRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout rlFinish,
      @NonNull RecyclerView rvRecords, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rlFinish = rlFinish;
    this.rvRecords = rvRecords;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container to resolve its
    // layout params against. Use the three-argument overload to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRecordBinding bind(@NonNull View rootView) {
    int id;
    // loading_view is checked first and tool_bar last, so a layout lacking both reports
    // loading_view. Nothing after the failing lookup is searched.
    missingId: {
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

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this requires the layout's outermost element to
      // be a LinearLayout.
      return new ActivityLoginRecordBinding((LinearLayout) rootView, loadingView, rlFinish,
          rvRecords, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
