/*
 * Bundles the views of the buy_item_vc_container layout into one object, so callers reach price,
 * inventory, expiry, shipping and seller views through named fields instead of repeated id
 * lookups. The class does no lookup of its own: whoever calls the public constructor must already
 * hold every view. Each field is final and set exactly once there. getRoot returns the
 * ConstraintLayout passed as the first argument.
 */
package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the buy_item_vc_container layout.
 */
public final class BuyItemVcContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * addToCart, priceAndBottleSize and mixedCaseType2And3TextView are the three fields typed as
   * FancyPriceView; the rest are platform or ConstraintLayout views.
   */
  @NonNull
  public final com.soltator.views.FancyPriceView addToCart;

  @NonNull
  public final android.widget.TextView cartWineCount;

  @NonNull
  public final android.widget.TextView localPickup;

  @NonNull
  public final android.widget.TextView lowInventoryCount;

  /**
   * Six sections come as a container plus a plain View divider that shares its name with a Divider
   * suffix: lowInventoryCount, mixedCaseType2And3, offerExpiry, showAllBuyingOptions,
   * vcShippingEstimateAndPickupLocation and vcSoldBy.
   */
  @NonNull
  public final android.widget.LinearLayout lowInventoryCountContainer;

  @NonNull
  public final View lowInventoryCountContainerDivider;

  /**
   * The fully qualified name refers to the same ConstraintLayout class that is imported for
   * rootView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mixedCaseType2And3Container;

  @NonNull
  public final View mixedCaseType2And3ContainerDivider;

  @NonNull
  public final com.soltator.views.FancyPriceView mixedCaseType2And3TextView;

  @NonNull
  public final android.widget.LinearLayout offerExpiryContainer;

  @NonNull
  public final View offerExpiryContainerDivider;

  /**
   * priceAgentContainer is the one LinearLayout container here with no matching divider field.
   */
  @NonNull
  public final android.widget.LinearLayout priceAgentContainer;

  @NonNull
  public final com.soltator.views.FancyPriceView priceAndBottleSize;

  @NonNull
  public final android.widget.TextView priceDrop;

  @NonNull
  public final android.widget.TextView priceForTheYear;

  @NonNull
  public final android.widget.ImageView priceForTheYearArrow;

  @NonNull
  public final android.widget.LinearLayout showAllBuyingOptionsContainer;

  @NonNull
  public final View showAllBuyingOptionsContainerDivider;

  @NonNull
  public final android.widget.TextView showAllBuyingOptionsExtraInfo;

  /**
   * The time unit views form three numbered pairs, timeUnitName1 to 3 and timeUnitValue1 to 3,
   * held in separate fields rather than an array. Code that works by index must therefore map each
   * number to its field by hand.
   */
  @NonNull
  public final android.widget.TextView timeUnitName1;

  @NonNull
  public final android.widget.TextView timeUnitName2;

  @NonNull
  public final android.widget.TextView timeUnitName3;

  @NonNull
  public final android.widget.TextView timeUnitValue1;

  @NonNull
  public final android.widget.TextView timeUnitValue2;

  @NonNull
  public final android.widget.TextView timeUnitValue3;

  /**
   * toHideLastDivider is a plain View like the dividers above, but no container field pairs with
   * it.
   */
  @NonNull
  public final View toHideLastDivider;

  @NonNull
  public final android.widget.TextView vcPriceMessage;

  @NonNull
  public final android.widget.TextView vcShippingEstimate;

  @NonNull
  public final android.widget.LinearLayout vcShippingEstimateAndPickupLocationContainer;

  @NonNull
  public final View vcShippingEstimateAndPickupLocationContainerDivider;

  @NonNull
  public final android.widget.TextView vcSoldBy;

  @NonNull
  public final android.widget.LinearLayout vcSoldByContainer;

  @NonNull
  public final View vcSoldByContainerDivider;

  /**
   * Arguments follow the field declaration order. Many share a type: fifteen TextViews, seven
   * plain Views, six LinearLayouts and three FancyPriceViews. Swapping two arguments of the same
   * type still compiles and silently binds a view to the wrong field. The constructor stores each
   * argument as given, with no null check.
   */
  public BuyItemVcContainerBinding(@NonNull ConstraintLayout rootView, @NonNull com.soltator.views.FancyPriceView addToCart,
      @NonNull android.widget.TextView cartWineCount, @NonNull android.widget.TextView localPickup, @NonNull android.widget.TextView lowInventoryCount,
      @NonNull android.widget.LinearLayout lowInventoryCountContainer, @NonNull View lowInventoryCountContainerDivider,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout mixedCaseType2And3Container, @NonNull View mixedCaseType2And3ContainerDivider,
      @NonNull com.soltator.views.FancyPriceView mixedCaseType2And3TextView, @NonNull android.widget.LinearLayout offerExpiryContainer,
      @NonNull View offerExpiryContainerDivider, @NonNull android.widget.LinearLayout priceAgentContainer,
      @NonNull com.soltator.views.FancyPriceView priceAndBottleSize, @NonNull android.widget.TextView priceDrop, @NonNull android.widget.TextView priceForTheYear,
      @NonNull android.widget.ImageView priceForTheYearArrow, @NonNull android.widget.LinearLayout showAllBuyingOptionsContainer,
      @NonNull View showAllBuyingOptionsContainerDivider,
      @NonNull android.widget.TextView showAllBuyingOptionsExtraInfo, @NonNull android.widget.TextView timeUnitName1,
      @NonNull android.widget.TextView timeUnitName2, @NonNull android.widget.TextView timeUnitName3, @NonNull android.widget.TextView timeUnitValue1,
      @NonNull android.widget.TextView timeUnitValue2, @NonNull android.widget.TextView timeUnitValue3, @NonNull View toHideLastDivider,
      @NonNull android.widget.TextView vcPriceMessage, @NonNull android.widget.TextView vcShippingEstimate,
      @NonNull android.widget.LinearLayout vcShippingEstimateAndPickupLocationContainer,
      @NonNull View vcShippingEstimateAndPickupLocationContainerDivider, @NonNull android.widget.TextView vcSoldBy,
      @NonNull android.widget.LinearLayout vcSoldByContainer, @NonNull View vcSoldByContainerDivider) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.cartWineCount = cartWineCount;
    this.localPickup = localPickup;
    this.lowInventoryCount = lowInventoryCount;
    this.lowInventoryCountContainer = lowInventoryCountContainer;
    this.lowInventoryCountContainerDivider = lowInventoryCountContainerDivider;
    this.mixedCaseType2And3Container = mixedCaseType2And3Container;
    this.mixedCaseType2And3ContainerDivider = mixedCaseType2And3ContainerDivider;
    this.mixedCaseType2And3TextView = mixedCaseType2And3TextView;
    this.offerExpiryContainer = offerExpiryContainer;
    this.offerExpiryContainerDivider = offerExpiryContainerDivider;
    this.priceAgentContainer = priceAgentContainer;
    this.priceAndBottleSize = priceAndBottleSize;
    this.priceDrop = priceDrop;
    this.priceForTheYear = priceForTheYear;
    this.priceForTheYearArrow = priceForTheYearArrow;
    this.showAllBuyingOptionsContainer = showAllBuyingOptionsContainer;
    this.showAllBuyingOptionsContainerDivider = showAllBuyingOptionsContainerDivider;
    this.showAllBuyingOptionsExtraInfo = showAllBuyingOptionsExtraInfo;
    this.timeUnitName1 = timeUnitName1;
    this.timeUnitName2 = timeUnitName2;
    this.timeUnitName3 = timeUnitName3;
    this.timeUnitValue1 = timeUnitValue1;
    this.timeUnitValue2 = timeUnitValue2;
    this.timeUnitValue3 = timeUnitValue3;
    this.toHideLastDivider = toHideLastDivider;
    this.vcPriceMessage = vcPriceMessage;
    this.vcShippingEstimate = vcShippingEstimate;
    this.vcShippingEstimateAndPickupLocationContainer = vcShippingEstimateAndPickupLocationContainer;
    this.vcShippingEstimateAndPickupLocationContainerDivider = vcShippingEstimateAndPickupLocationContainerDivider;
    this.vcSoldBy = vcSoldBy;
    this.vcSoldByContainer = vcSoldByContainer;
    this.vcSoldByContainerDivider = vcSoldByContainerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
