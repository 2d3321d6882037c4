/*
 * Holds every view of a premium plan screen whose root is a coordinator layout, set once through
 * the constructor and exposed as final fields; getRoot returns the coordinator. The yearly and
 * monthly selectors and the bottom sheet are kept as nested bindings, not as views, so their own
 * children are reached through them. The class does no lookups itself: the caller passes every
 * view already resolved.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.PremiumPlanSelectorBinding;

import androidx.viewbinding.ViewBinding;

public final class PremiumPlanBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootAdoptedChild;

  /**
   * Has the same binding type as monthlySubscriptionBox, so swapping the two constructor arguments
   * would still compile.
   */
  @NonNull
  public final PremiumPlanSelectorBinding yearlySubscriptionBox;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout layoutMonthlyPlanItem;

  /**
   * Both loadingOverlayLayout and loadingLayout are FrameLayouts, and nothing but argument
   * position tells them apart.
   */
  @NonNull
  public final FrameLayout loadingOverlayLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ConstraintLayout headingLayout;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final PremiumPlanSelectorBinding monthlySubscriptionBox;

  @NonNull
  public final LinearLayout textBulletListEntitlements;

  /**
   * A nested binding; the sheet's children are read through its own fields.
   */
  @NonNull
  public final PlanSheetBinding bottomSheet;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RecyclerView plansRecyclerView;

  @NonNull
  public final TextView billingPrice;

  @NonNull
  public final TextView billingPeriod;

  @NonNull
  public final TextView billingSavingStatement;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final VideoView videoView;

  /**
   * Takes nineteen positional arguments. Six of them are TextViews (heading, subheading, the three
   * billing texts and disclaimerText), so their order must match the field they are meant for.
   */
  public PremiumPlanBinding(@NonNull CoordinatorLayout rootAdoptedChild,
      @NonNull PremiumPlanSelectorBinding yearlySubscriptionBox, @NonNull Button subscribeButton,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout layoutMonthlyPlanItem,
      @NonNull FrameLayout loadingOverlayLayout, @NonNull TextView heading,
      @NonNull ConstraintLayout headingLayout, @NonNull TextView subheading,
      @NonNull PremiumPlanSelectorBinding monthlySubscriptionBox,
      @NonNull LinearLayout textBulletListEntitlements, @NonNull PlanSheetBinding bottomSheet,
      @NonNull FrameLayout loadingLayout, @NonNull RecyclerView plansRecyclerView,
      @NonNull TextView billingPrice, @NonNull TextView billingPeriod,
      @NonNull TextView billingSavingStatement, @NonNull TextView disclaimerText,
      @NonNull VideoView videoView) {
    this.rootAdoptedChild = rootAdoptedChild;
    this.yearlySubscriptionBox = yearlySubscriptionBox;
    this.subscribeButton = subscribeButton;
    this.closeButton = closeButton;
    this.layoutMonthlyPlanItem = layoutMonthlyPlanItem;
    this.loadingOverlayLayout = loadingOverlayLayout;
    this.heading = heading;
    this.headingLayout = headingLayout;
    this.subheading = subheading;
    this.monthlySubscriptionBox = monthlySubscriptionBox;
    this.textBulletListEntitlements = textBulletListEntitlements;
    this.bottomSheet = bottomSheet;
    this.loadingLayout = loadingLayout;
    this.plansRecyclerView = plansRecyclerView;
    this.billingPrice = billingPrice;
    this.billingPeriod = billingPeriod;
    this.billingSavingStatement = billingSavingStatement;
    this.disclaimerText = disclaimerText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootAdoptedChild;
  }
}
