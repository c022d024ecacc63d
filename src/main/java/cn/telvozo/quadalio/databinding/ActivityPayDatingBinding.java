/*
 * Gives the code that drives the activity_pay_dating layout typed handles to forty-five views
 * under a LinearLayout root: six ImageViews, fourteen LinearLayouts, one RecyclerView and
 * twenty-four TextViews. Control flows from either inflate overload into bind. bind looks up each
 * child id in turn beneath the inflated root and, once every lookup succeeds, hands all references
 * to the constructor in one call. The first id that cannot be found stops the walk and becomes a
 * NullPointerException carrying that id's resource name, so a layout edit that drops a view fails
 * at the first bind rather than at first use. The instance keeps no other state, and every field
 * is final and fixed at construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

/**
 * View binding of activity_pay_dating, the dating VIP purchase page.
 */
public final class ActivityPayDatingBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns. bind fills it by casting the view it was given, so it
   * is the top of the inflated layout and not one of its children.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field name is its layout id in camel case, so iv_agreement_pay_dating becomes
   * ivAgreementPayDating. Renaming an id in the layout renames the field and breaks every caller
   * that reads it.
   */
  @NonNull
  public final ImageView ivAgreementPayDating;

  @NonNull
  public final ImageView ivAvatarPayDating;

  @NonNull
  public final ImageView ivBackPayDating;

  @NonNull
  public final ImageView ivBuyPayDating;

  @NonNull
  public final ImageView ivMeetTabPayDating;

  @NonNull
  public final ImageView ivVipTabPayDating;

  /**
   * The fields from here to llVipYearPayDating are LinearLayouts. bind assigns whatever view
   * carries the id without checking its class, so if the layout gives one of these ids a different
   * widget, the assignment fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayout llMeetContentPayDating;

  @NonNull
  public final LinearLayout llMeetFivePayDating;

  @NonNull
  public final LinearLayout llMeetOnePayDating;

  @NonNull
  public final LinearLayout llMeetPlanPayDating;

  @NonNull
  public final LinearLayout llMeetTabPayDating;

  @NonNull
  public final LinearLayout llMeetTenPayDating;

  @NonNull
  public final LinearLayout llUserInfoPayDating;

  @NonNull
  public final LinearLayout llVipContentPayDating;

  @NonNull
  public final LinearLayout llVipMonthPayDating;

  @NonNull
  public final LinearLayout llVipPayDating;

  @NonNull
  public final LinearLayout llVipPlanPayDating;

  @NonNull
  public final LinearLayout llVipQuarterPayDating;

  @NonNull
  public final LinearLayout llVipTabPayDating;

  @NonNull
  public final LinearLayout llVipYearPayDating;

  /**
   * This is the only RecyclerView in the binding and it is bound like the other views. Nothing in
   * this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPrivileges;

  /**
   * From here on every field is a TextView. The Title, Price and Average names repeat for the meet
   * one, five and ten entries and for the VIP month, quarter and year entries, giving three views
   * per entry.
   */
  @NonNull
  public final TextView tvCardResiduePayDating;

  @NonNull
  public final TextView tvMeetFiveAveragePayDating;

  @NonNull
  public final TextView tvMeetFivePricePayDating;

  @NonNull
  public final TextView tvMeetFiveTitlePayDating;

  @NonNull
  public final TextView tvMeetOneAveragePayDating;

  @NonNull
  public final TextView tvMeetOnePricePayDating;

  @NonNull
  public final TextView tvMeetOneTitlePayDating;

  /**
   * The tab views come in matching sets: ivMeetTabPayDating, tvMeetTabPayDating and
   * llMeetTabPayDating for one tab, and the three VipTab fields for the other.
   */
  @NonNull
  public final TextView tvMeetTabPayDating;

  @NonNull
  public final TextView tvMeetTenAveragePayDating;

  @NonNull
  public final TextView tvMeetTenPricePayDating;

  @NonNull
  public final TextView tvMeetTenTitlePayDating;

  @NonNull
  public final TextView tvNamePayDating;

  @NonNull
  public final TextView tvProtocolPayDating;

  @NonNull
  public final TextView tvVipMonthAveragePayDating;

  @NonNull
  public final TextView tvVipMonthPricePayDating;

  @NonNull
  public final TextView tvVipMonthTitlePayDating;

  @NonNull
  public final TextView tvVipQuarterAveragePayDating;

  @NonNull
  public final TextView tvVipQuarterPricePayDating;

  @NonNull
  public final TextView tvVipQuarterTitlePayDating;

  @NonNull
  public final TextView tvVipTabPayDating;

  @NonNull
  public final TextView tvVipValidityPayDating;

  @NonNull
  public final TextView tvVipYearAveragePayDating;

  @NonNull
  public final TextView tvVipYearPricePayDating;

  @NonNull
  public final TextView tvVipYearTitlePayDating;

  public ActivityPayDatingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAgreementPayDating,
      @NonNull ImageView ivAvatarPayDating,
      @NonNull ImageView ivBackPayDating,
      @NonNull ImageView ivBuyPayDating,
      @NonNull ImageView ivMeetTabPayDating,
      @NonNull ImageView ivVipTabPayDating,
      @NonNull LinearLayout llMeetContentPayDating,
      @NonNull LinearLayout llMeetFivePayDating,
      @NonNull LinearLayout llMeetOnePayDating,
      @NonNull LinearLayout llMeetPlanPayDating,
      @NonNull LinearLayout llMeetTabPayDating,
      @NonNull LinearLayout llMeetTenPayDating,
      @NonNull LinearLayout llUserInfoPayDating,
      @NonNull LinearLayout llVipContentPayDating,
      @NonNull LinearLayout llVipMonthPayDating,
      @NonNull LinearLayout llVipPayDating,
      @NonNull LinearLayout llVipPlanPayDating,
      @NonNull LinearLayout llVipQuarterPayDating,
      @NonNull LinearLayout llVipTabPayDating,
      @NonNull LinearLayout llVipYearPayDating,
      @NonNull RecyclerView rvPrivileges,
      @NonNull TextView tvCardResiduePayDating,
      @NonNull TextView tvMeetFiveAveragePayDating,
      @NonNull TextView tvMeetFivePricePayDating,
      @NonNull TextView tvMeetFiveTitlePayDating,
      @NonNull TextView tvMeetOneAveragePayDating,
      @NonNull TextView tvMeetOnePricePayDating,
      @NonNull TextView tvMeetOneTitlePayDating,
      @NonNull TextView tvMeetTabPayDating,
      @NonNull TextView tvMeetTenAveragePayDating,
      @NonNull TextView tvMeetTenPricePayDating,
      @NonNull TextView tvMeetTenTitlePayDating,
      @NonNull TextView tvNamePayDating,
      @NonNull TextView tvProtocolPayDating,
      @NonNull TextView tvVipMonthAveragePayDating,
      @NonNull TextView tvVipMonthPricePayDating,
      @NonNull TextView tvVipMonthTitlePayDating,
      @NonNull TextView tvVipQuarterAveragePayDating,
      @NonNull TextView tvVipQuarterPricePayDating,
      @NonNull TextView tvVipQuarterTitlePayDating,
      @NonNull TextView tvVipTabPayDating,
      @NonNull TextView tvVipValidityPayDating,
      @NonNull TextView tvVipYearAveragePayDating,
      @NonNull TextView tvVipYearPricePayDating,
      @NonNull TextView tvVipYearTitlePayDating) {
    // The assignments follow the parameter list, which in turn follows the alphabetical id order
    // that bind uses.
    this.rootView = rootView;
    this.ivAgreementPayDating = ivAgreementPayDating;
    this.ivAvatarPayDating = ivAvatarPayDating;
    this.ivBackPayDating = ivBackPayDating;
    this.ivBuyPayDating = ivBuyPayDating;
    this.ivMeetTabPayDating = ivMeetTabPayDating;
    this.ivVipTabPayDating = ivVipTabPayDating;
    this.llMeetContentPayDating = llMeetContentPayDating;
    this.llMeetFivePayDating = llMeetFivePayDating;
    this.llMeetOnePayDating = llMeetOnePayDating;
    this.llMeetPlanPayDating = llMeetPlanPayDating;
    this.llMeetTabPayDating = llMeetTabPayDating;
    this.llMeetTenPayDating = llMeetTenPayDating;
    this.llUserInfoPayDating = llUserInfoPayDating;
    this.llVipContentPayDating = llVipContentPayDating;
    this.llVipMonthPayDating = llVipMonthPayDating;
    this.llVipPayDating = llVipPayDating;
    this.llVipPlanPayDating = llVipPlanPayDating;
    this.llVipQuarterPayDating = llVipQuarterPayDating;
    this.llVipTabPayDating = llVipTabPayDating;
    this.llVipYearPayDating = llVipYearPayDating;
    this.rvPrivileges = rvPrivileges;
    this.tvCardResiduePayDating = tvCardResiduePayDating;
    this.tvMeetFiveAveragePayDating = tvMeetFiveAveragePayDating;
    this.tvMeetFivePricePayDating = tvMeetFivePricePayDating;
    this.tvMeetFiveTitlePayDating = tvMeetFiveTitlePayDating;
    this.tvMeetOneAveragePayDating = tvMeetOneAveragePayDating;
    this.tvMeetOnePricePayDating = tvMeetOnePricePayDating;
    this.tvMeetOneTitlePayDating = tvMeetOneTitlePayDating;
    this.tvMeetTabPayDating = tvMeetTabPayDating;
    this.tvMeetTenAveragePayDating = tvMeetTenAveragePayDating;
    this.tvMeetTenPricePayDating = tvMeetTenPricePayDating;
    this.tvMeetTenTitlePayDating = tvMeetTenTitlePayDating;
    this.tvNamePayDating = tvNamePayDating;
    this.tvProtocolPayDating = tvProtocolPayDating;
    this.tvVipMonthAveragePayDating = tvVipMonthAveragePayDating;
    this.tvVipMonthPricePayDating = tvVipMonthPricePayDating;
    this.tvVipMonthTitlePayDating = tvVipMonthTitlePayDating;
    this.tvVipQuarterAveragePayDating = tvVipQuarterAveragePayDating;
    this.tvVipQuarterPricePayDating = tvVipQuarterPricePayDating;
    this.tvVipQuarterTitlePayDating = tvVipQuarterTitlePayDating;
    this.tvVipTabPayDating = tvVipTabPayDating;
    this.tvVipValidityPayDating = tvVipValidityPayDating;
    this.tvVipYearAveragePayDating = tvVipYearAveragePayDating;
    this.tvVipYearPricePayDating = tvVipYearPricePayDating;
    this.tvVipYearTitlePayDating = tvVipYearTitlePayDating;
  }

  /**
   * Returns the stored root already typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root. With true it
    // would return parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_pay_dating, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation. parent must be non-null whenever attachToParent is
      // true, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayDatingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it is the id that was not found, and
    // the code after the labelled block turns it into a name.
    int id;
    // The labelled block is an early exit. Any failed lookup breaks out, skipping the constructor
    // and reaching the throw below, while full success returns from inside the block.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several ids are missing the message
      // names the one that sorts first. For example, if both ll_vip_year_pay_dating and
      // iv_back_pay_dating are absent, it reports iv_back_pay_dating.
      id = R.id.iv_agreement_pay_dating;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself. It returns
      // null when no descendant has the id, and that is the only case these null checks catch.
      ImageView ivAgreementPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementPayDating == null) {
        break missingId;
      }

      id = R.id.iv_avatar_pay_dating;
      ImageView ivAvatarPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPayDating == null) {
        break missingId;
      }

      id = R.id.iv_back_pay_dating;
      ImageView ivBackPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPayDating == null) {
        break missingId;
      }

      id = R.id.iv_buy_pay_dating;
      ImageView ivBuyPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyPayDating == null) {
        break missingId;
      }

      id = R.id.iv_meet_tab_pay_dating;
      ImageView ivMeetTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetTabPayDating == null) {
        break missingId;
      }

      id = R.id.iv_vip_tab_pay_dating;
      ImageView ivVipTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTabPayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_content_pay_dating;
      LinearLayout llMeetContentPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetContentPayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_five_pay_dating;
      LinearLayout llMeetFivePayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetFivePayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_one_pay_dating;
      LinearLayout llMeetOnePayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetOnePayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_plan_pay_dating;
      LinearLayout llMeetPlanPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetPlanPayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_tab_pay_dating;
      LinearLayout llMeetTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetTabPayDating == null) {
        break missingId;
      }

      id = R.id.ll_meet_ten_pay_dating;
      LinearLayout llMeetTenPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llMeetTenPayDating == null) {
        break missingId;
      }

      id = R.id.ll_user_info_pay_dating;
      LinearLayout llUserInfoPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_content_pay_dating;
      LinearLayout llVipContentPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipContentPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_month_pay_dating;
      LinearLayout llVipMonthPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipMonthPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_pay_dating;
      LinearLayout llVipPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_plan_pay_dating;
      LinearLayout llVipPlanPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipPlanPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_quarter_pay_dating;
      LinearLayout llVipQuarterPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipQuarterPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_tab_pay_dating;
      LinearLayout llVipTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipTabPayDating == null) {
        break missingId;
      }

      id = R.id.ll_vip_year_pay_dating;
      LinearLayout llVipYearPayDating = ViewBindings.findChildViewById(rootView, id);
      if (llVipYearPayDating == null) {
        break missingId;
      }

      // The RecyclerView is looked up in the same pass with no special handling, so a list with no
      // items still binds successfully.
      id = R.id.rv_privileges;
      RecyclerView rvPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivileges == null) {
        break missingId;
      }

      // The twenty-four TextView lookups follow. A failure here still means every earlier lookup
      // succeeded, since the walk stops at the first missing id.
      id = R.id.tv_card_residue_pay_dating;
      TextView tvCardResiduePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvCardResiduePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_five_average_pay_dating;
      TextView tvMeetFiveAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetFiveAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_five_price_pay_dating;
      TextView tvMeetFivePricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetFivePricePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_five_title_pay_dating;
      TextView tvMeetFiveTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetFiveTitlePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_one_average_pay_dating;
      TextView tvMeetOneAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetOneAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_one_price_pay_dating;
      TextView tvMeetOnePricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetOnePricePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_one_title_pay_dating;
      TextView tvMeetOneTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetOneTitlePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_tab_pay_dating;
      TextView tvMeetTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetTabPayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_ten_average_pay_dating;
      TextView tvMeetTenAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetTenAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_ten_price_pay_dating;
      TextView tvMeetTenPricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetTenPricePayDating == null) {
        break missingId;
      }

      id = R.id.tv_meet_ten_title_pay_dating;
      TextView tvMeetTenTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetTenTitlePayDating == null) {
        break missingId;
      }

      id = R.id.tv_name_pay_dating;
      TextView tvNamePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePayDating == null) {
        break missingId;
      }

      id = R.id.tv_protocol_pay_dating;
      TextView tvProtocolPayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolPayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_average_pay_dating;
      TextView tvVipMonthAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_price_pay_dating;
      TextView tvVipMonthPricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthPricePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_title_pay_dating;
      TextView tvVipMonthTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthTitlePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_quarter_average_pay_dating;
      TextView tvVipQuarterAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQuarterAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_quarter_price_pay_dating;
      TextView tvVipQuarterPricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQuarterPricePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_quarter_title_pay_dating;
      TextView tvVipQuarterTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQuarterTitlePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_tab_pay_dating;
      TextView tvVipTabPayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTabPayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_validity_pay_dating;
      TextView tvVipValidityPayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValidityPayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_year_average_pay_dating;
      TextView tvVipYearAveragePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipYearAveragePayDating == null) {
        break missingId;
      }

      id = R.id.tv_vip_year_price_pay_dating;
      TextView tvVipYearPricePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipYearPricePayDating == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below proves all forty-five child ids
      // resolved under rootView.
      id = R.id.tv_vip_year_title_pay_dating;
      TextView tvVipYearTitlePayDating = ViewBindings.findChildViewById(rootView, id);
      if (tvVipYearTitlePayDating == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a view of
      // another type, even when every child was found. The argument order must match the
      // constructor, because many adjacent parameters share a type and a swap would still compile.
      return new ActivityPayDatingBinding((LinearLayout) rootView, ivAgreementPayDating, ivAvatarPayDating, ivBackPayDating, ivBuyPayDating, ivMeetTabPayDating, ivVipTabPayDating, llMeetContentPayDating, llMeetFivePayDating, llMeetOnePayDating, llMeetPlanPayDating, llMeetTabPayDating, llMeetTenPayDating, llUserInfoPayDating, llVipContentPayDating, llVipMonthPayDating, llVipPayDating, llVipPlanPayDating, llVipQuarterPayDating, llVipTabPayDating, llVipYearPayDating, rvPrivileges, tvCardResiduePayDating, tvMeetFiveAveragePayDating, tvMeetFivePricePayDating, tvMeetFiveTitlePayDating, tvMeetOneAveragePayDating, tvMeetOnePricePayDating, tvMeetOneTitlePayDating, tvMeetTabPayDating, tvMeetTenAveragePayDating, tvMeetTenPricePayDating, tvMeetTenTitlePayDating, tvNamePayDating, tvProtocolPayDating, tvVipMonthAveragePayDating, tvVipMonthPricePayDating, tvVipMonthTitlePayDating, tvVipQuarterAveragePayDating, tvVipQuarterPricePayDating, tvVipQuarterTitlePayDating, tvVipTabPayDating, tvVipValidityPayDating, tvVipYearAveragePayDating, tvVipYearPricePayDating, tvVipYearTitlePayDating);
    }
    // getResourceName yields the full package:type/entry form. For example, with
    // tv_name_pay_dating missing, the message ends in the package followed by
    // :id/tv_name_pay_dating.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
