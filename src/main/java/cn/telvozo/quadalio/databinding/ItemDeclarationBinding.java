/*
 * Binds item_declaration, a row with a name label, a tag view, a selection image and a source
 * section holding an EditText. inflate builds the row and bind resolves the child ids in order,
 * throwing on the first absent one. The row's own LinearLayout is exposed twice, through getRoot()
 * and through llRoot.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class ItemDeclarationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it by casting the root, not by looking up an id, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vTag;

  @NonNull
  public final ImageView imvSelect;

  @NonNull
  public final LinearLayout llSource;

  @NonNull
  public final EditText etSource;

  private ItemDeclarationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot,
      @NonNull TextView tvName,
      @NonNull View vTag,
      @NonNull ImageView imvSelect,
      @NonNull LinearLayout llSource,
      @NonNull EditText etSource) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvName = tvName;
    this.vTag = vTag;
    this.imvSelect = imvSelect;
    this.llSource = llSource;
    this.etSource = etSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the row; if attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeclarationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is assigned. A root that is not a LinearLayout fails here
      // with a ClassCastException, not with the missing-view NullPointerException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vTag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.imvSelect;
      ImageView imvSelect = ViewBindings.findChildViewById(rootView, id);
      if (imvSelect == null) {
        break missingId;
      }

      id = R.id.llSource;
      LinearLayout llSource = ViewBindings.findChildViewById(rootView, id);
      if (llSource == null) {
        break missingId;
      }

      id = R.id.etSource;
      EditText etSource = ViewBindings.findChildViewById(rootView, id);
      if (etSource == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and llRoot always refer to
      // the same instance.
      return new ItemDeclarationBinding((LinearLayout) rootView, llRoot, tvName, vTag, imvSelect, llSource, etSource);
    }
    // id holds whichever of the four child lookups broke first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
