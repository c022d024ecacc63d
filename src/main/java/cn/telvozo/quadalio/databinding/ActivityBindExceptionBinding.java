/*
 * Holds the views of the layout shown when the account is already bound elsewhere, each found once
 * by ID. inflate inflates activity_bind_exception and calls bind. bind looks up the fifteen
 * required children in field order and builds the binding, or throws naming the first ID it could
 * not find. The root must be a LinearLayout, since bind casts it. All fields are final and set
 * only by the constructor.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

/**
 * Binds the views of the "already bound to another account" layout; every field is required.
 */
public final class ActivityBindExceptionBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBindexception;

  @NonNull
  public final TextView tipBindexception;

  /**
   * Typed as a plain ImageView, so the view under this ID need only be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView avatarBindexception;

  @NonNull
  public final TextView usernameBindexception;

  @NonNull
  public final TextView loginTimeBindexception;

  @NonNull
  public final TextView threadNumBindexception;

  @NonNull
  public final TextView sideNumBindexception;

  /**
   * Field and ID names here are used exactly as the layout names them; renaming one in the layout
   * means changing the lookup in bind as well.
   */
  @NonNull
  public final TextView fenleiNumBindexception;

  @NonNull
  public final TextView cashBindexception;

  @NonNull
  public final TextView encourageBindexception;

  @NonNull
  public final TextView regTimeBindexception;

  @NonNull
  public final TextView overNumBindexception;

  /**
   * The last three text views are also last in the lookup order, so they are reported missing only
   * when every earlier view is present.
   */
  @NonNull
  public final TextView loginBindexception;

  @NonNull
  public final TextView relieveBindexception;

  @NonNull
  public final TextView bindBtBindexception;

  /**
   * Stores the given views as they are; bind is the usual way in, since it checks that each view
   * is present.
   */
  public ActivityBindExceptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBindexception, @NonNull TextView tipBindexception, @NonNull ImageView avatarBindexception, @NonNull TextView usernameBindexception, @NonNull TextView loginTimeBindexception, @NonNull TextView threadNumBindexception, @NonNull TextView sideNumBindexception, @NonNull TextView fenleiNumBindexception, @NonNull TextView cashBindexception, @NonNull TextView encourageBindexception, @NonNull TextView regTimeBindexception, @NonNull TextView overNumBindexception, @NonNull TextView loginBindexception, @NonNull TextView relieveBindexception, @NonNull TextView bindBtBindexception) {
    this.rootView = rootView;
    this.backBindexception = backBindexception;
    this.tipBindexception = tipBindexception;
    this.avatarBindexception = avatarBindexception;
    this.usernameBindexception = usernameBindexception;
    this.loginTimeBindexception = loginTimeBindexception;
    this.threadNumBindexception = threadNumBindexception;
    this.sideNumBindexception = sideNumBindexception;
    this.fenleiNumBindexception = fenleiNumBindexception;
    this.cashBindexception = cashBindexception;
    this.encourageBindexception = encourageBindexception;
    this.regTimeBindexception = regTimeBindexception;
    this.overNumBindexception = overNumBindexception;
    this.loginBindexception = loginBindexception;
    this.relieveBindexception = relieveBindexception;
    this.bindBtBindexception = bindBtBindexception;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself afterwards. parent is therefore
    // needed only when attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_bind_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBindExceptionBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, so after a break it names the missing view.
    int id;
    // Labeled block: any missing view breaks out to the throw below. The block ends in the return,
    // so the throw is reached only by a break.
    missingId: {
      id = R.id.back_bindexception;
      // Lookups run in field order, so only the first missing view is reported even when several
      // are absent.
      ImageView backBindexception = ViewBindings.findChildViewById(rootView, id);
      if (backBindexception == null) {
        break missingId;
      }

      id = R.id.tip_bindexception;
      TextView tipBindexception = ViewBindings.findChildViewById(rootView, id);
      if (tipBindexception == null) {
        break missingId;
      }

      id = R.id.avatar_bindexception;
      ImageView avatarBindexception = ViewBindings.findChildViewById(rootView, id);
      if (avatarBindexception == null) {
        break missingId;
      }

      id = R.id.username_bindexception;
      TextView usernameBindexception = ViewBindings.findChildViewById(rootView, id);
      if (usernameBindexception == null) {
        break missingId;
      }

      id = R.id.login_time_bindexception;
      TextView loginTimeBindexception = ViewBindings.findChildViewById(rootView, id);
      if (loginTimeBindexception == null) {
        break missingId;
      }

      id = R.id.thread_num_bindexception;
      TextView threadNumBindexception = ViewBindings.findChildViewById(rootView, id);
      if (threadNumBindexception == null) {
        break missingId;
      }

      id = R.id.side_num_bindexception;
      TextView sideNumBindexception = ViewBindings.findChildViewById(rootView, id);
      if (sideNumBindexception == null) {
        break missingId;
      }

      // Looked up under the same rule as the rest; a null here stops the search and reports this
      // ID.
      id = R.id.fenlei_num_bindexception;
      TextView fenleiNumBindexception = ViewBindings.findChildViewById(rootView, id);
      if (fenleiNumBindexception == null) {
        break missingId;
      }

      id = R.id.cash_bindexception;
      TextView cashBindexception = ViewBindings.findChildViewById(rootView, id);
      if (cashBindexception == null) {
        break missingId;
      }

      id = R.id.encourage_bindexception;
      TextView encourageBindexception = ViewBindings.findChildViewById(rootView, id);
      if (encourageBindexception == null) {
        break missingId;
      }

      id = R.id.reg_time_bindexception;
      TextView regTimeBindexception = ViewBindings.findChildViewById(rootView, id);
      if (regTimeBindexception == null) {
        break missingId;
      }

      id = R.id.over_num_bindexception;
      TextView overNumBindexception = ViewBindings.findChildViewById(rootView, id);
      if (overNumBindexception == null) {
        break missingId;
      }

      id = R.id.login_bindexception;
      TextView loginBindexception = ViewBindings.findChildViewById(rootView, id);
      if (loginBindexception == null) {
        break missingId;
      }

      id = R.id.relieve_bindexception;
      TextView relieveBindexception = ViewBindings.findChildViewById(rootView, id);
      if (relieveBindexception == null) {
        break missingId;
      }

      // The last of fifteen lookups; getting past it means every required child was found.
      id = R.id.bind_bt_bindexception;
      TextView bindBtBindexception = ViewBindings.findChildViewById(rootView, id);
      if (bindBtBindexception == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new ActivityBindExceptionBinding((LinearLayout) rootView, backBindexception, tipBindexception, avatarBindexception, usernameBindexception, loginTimeBindexception, threadNumBindexception, sideNumBindexception, fenleiNumBindexception, cashBindexception, encourageBindexception, regTimeBindexception, overNumBindexception, loginBindexception, relieveBindexception, bindBtBindexception);
    }
    // getResourceName turns the int ID into its package:type/name text. For back_bindexception the
    // message ends in id/back_bindexception.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
