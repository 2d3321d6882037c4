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

  @NonNull
  public final View addToCart;

  @NonNull
  public final View cartWineCount;

  @NonNull
  public final View localPickup;

  @NonNull
  public final View lowInventoryCount;

  @NonNull
  public final View lowInventoryCountContainer;

  @NonNull
  public final View lowInventoryCountContainerDivider;

  @NonNull
  public final View mixedCaseType2And3Container;

  @NonNull
  public final View mixedCaseType2And3ContainerDivider;

  @NonNull
  public final View mixedCaseType2And3TextView;

  @NonNull
  public final View offerExpiryContainer;

  @NonNull
  public final View offerExpiryContainerDivider;

  @NonNull
  public final View priceAgentContainer;

  @NonNull
  public final View priceAndBottleSize;

  @NonNull
  public final View priceDrop;

  @NonNull
  public final View priceForTheYear;

  @NonNull
  public final View priceForTheYearArrow;

  @NonNull
  public final View showAllBuyingOptionsContainer;

  @NonNull
  public final View showAllBuyingOptionsContainerDivider;

  @NonNull
  public final View showAllBuyingOptionsExtraInfo;

  @NonNull
  public final View timeUnitName1;

  @NonNull
  public final View timeUnitName2;

  @NonNull
  public final View timeUnitName3;

  @NonNull
  public final View timeUnitValue1;

  @NonNull
  public final View timeUnitValue2;

  @NonNull
  public final View timeUnitValue3;

  @NonNull
  public final View toHideLastDivider;

  @NonNull
  public final View vcPriceMessage;

  @NonNull
  public final View vcShippingEstimate;

  @NonNull
  public final View vcShippingEstimateAndPickupLocationContainer;

  @NonNull
  public final View vcShippingEstimateAndPickupLocationContainerDivider;

  @NonNull
  public final View vcSoldBy;

  @NonNull
  public final View vcSoldByContainer;

  @NonNull
  public final View vcSoldByContainerDivider;

  public BuyItemVcContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View addToCart,
      @NonNull View cartWineCount, @NonNull View localPickup, @NonNull View lowInventoryCount,
      @NonNull View lowInventoryCountContainer, @NonNull View lowInventoryCountContainerDivider,
      @NonNull View mixedCaseType2And3Container, @NonNull View mixedCaseType2And3ContainerDivider,
      @NonNull View mixedCaseType2And3TextView, @NonNull View offerExpiryContainer,
      @NonNull View offerExpiryContainerDivider, @NonNull View priceAgentContainer,
      @NonNull View priceAndBottleSize, @NonNull View priceDrop, @NonNull View priceForTheYear,
      @NonNull View priceForTheYearArrow, @NonNull View showAllBuyingOptionsContainer,
      @NonNull View showAllBuyingOptionsContainerDivider,
      @NonNull View showAllBuyingOptionsExtraInfo, @NonNull View timeUnitName1,
      @NonNull View timeUnitName2, @NonNull View timeUnitName3, @NonNull View timeUnitValue1,
      @NonNull View timeUnitValue2, @NonNull View timeUnitValue3, @NonNull View toHideLastDivider,
      @NonNull View vcPriceMessage, @NonNull View vcShippingEstimate,
      @NonNull View vcShippingEstimateAndPickupLocationContainer,
      @NonNull View vcShippingEstimateAndPickupLocationContainerDivider, @NonNull View vcSoldBy,
      @NonNull View vcSoldByContainer, @NonNull View vcSoldByContainerDivider) {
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
