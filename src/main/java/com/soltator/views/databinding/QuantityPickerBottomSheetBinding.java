/*
 * Holds direct references to the children of the quantity_picker_bottom_sheet layout, whose root
 * is a FrameLayout, so callers reach each child through a typed public field instead of repeated
 * id lookups. Both inflate overloads build the view tree and then hand its root to bind, which
 * looks up every child id in a fixed order and passes the results to the private constructor.
 * Every field is final and set once, so a binding describes one inflated tree for its whole
 * lifetime. If any required id is absent, bind stops at the first one and throws instead of
 * returning a partial binding.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * Implements ViewBinding so code that only knows the interface can still obtain the root through
 * getRoot.
 */
public final class QuantityPickerBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout;
   * bind casts the view it is given, so a root of any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addToCart;

  /**
   * A Barrier draws nothing itself; it positions itself from the views it references, so views
   * constrained to it move as those views change size.
   */
  @NonNull
  public final Barrier barrierVolume;

  @NonNull
  public final TextView bottleSize;

  @NonNull
  public final TextView bottleType;

  @NonNull
  public final NumberPicker bottleTypes;

  @NonNull
  public final TextView bottleVolume;

  @NonNull
  public final ImageView bottleWarningBubble;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group bottleWarningGroup;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button change;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView fetchingCheckoutPriceData;

  @NonNull
  public final ImageView freeBottleBanner;

  @NonNull
  public final View freeBottleDivider;

  @NonNull
  public final TextView freeBottleText;

  @NonNull
  public final Button googlePay;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final MaterialCardView mainCard;

  @NonNull
  public final TextView minimumOrder;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final TextView nonStandardBottle;

  @NonNull
  public final TextView numBottles;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final ImageView plusLogo;

  @NonNull
  public final TextView pricePerBottle;

  /**
   * Despite the name, this is a FrameLayout with id progressBar; the actual ProgressBar widget is
   * progressBar1, bound from the separate id progress_bar, and the suffix keeps the two field
   * names apart.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView subTotalAmount;

  @NonNull
  public final View volumeDivider;

  @NonNull
  public final Group volumeGroup;

  /**
   * Private so an instance can only come from inflate or bind, which pass in views that a
   * successful lookup under rootView has already returned.
   */
  private QuantityPickerBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull Button addToCart,
      @NonNull Barrier barrierVolume, @NonNull TextView bottleSize, @NonNull TextView bottleType,
      @NonNull NumberPicker bottleTypes, @NonNull TextView bottleVolume,
      @NonNull ImageView bottleWarningBubble, @NonNull Group bottleWarningGroup,
      @NonNull Button cancel, @NonNull Button change, @NonNull View divider,
      @NonNull NestedScrollView emptyLayout, @NonNull TextView errorMessage,
      @NonNull ImageView fetchingCheckoutPriceData, @NonNull ImageView freeBottleBanner,
      @NonNull View freeBottleDivider, @NonNull TextView freeBottleText, @NonNull Button googlePay,
      @NonNull Group loadingGroup, @NonNull MaterialCardView mainCard,
      @NonNull TextView minimumOrder, @NonNull ImageButton minus,
      @NonNull TextView nonStandardBottle, @NonNull TextView numBottles, @NonNull ImageButton plus,
      @NonNull ImageView plusLogo, @NonNull TextView pricePerBottle,
      @NonNull FrameLayout progressBar, @NonNull ProgressBar progressBar1,
      @NonNull TextView subTotalAmount, @NonNull View volumeDivider, @NonNull Group volumeGroup) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.barrierVolume = barrierVolume;
    this.bottleSize = bottleSize;
    this.bottleType = bottleType;
    this.bottleTypes = bottleTypes;
    this.bottleVolume = bottleVolume;
    this.bottleWarningBubble = bottleWarningBubble;
    this.bottleWarningGroup = bottleWarningGroup;
    this.cancel = cancel;
    this.change = change;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.errorMessage = errorMessage;
    this.fetchingCheckoutPriceData = fetchingCheckoutPriceData;
    this.freeBottleBanner = freeBottleBanner;
    this.freeBottleDivider = freeBottleDivider;
    this.freeBottleText = freeBottleText;
    this.googlePay = googlePay;
    this.loadingGroup = loadingGroup;
    this.mainCard = mainCard;
    this.minimumOrder = minimumOrder;
    this.minus = minus;
    this.nonStandardBottle = nonStandardBottle;
    this.numBottles = numBottles;
    this.plus = plus;
    this.plusLogo = plusLogo;
    this.pricePerBottle = pricePerBottle;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.subTotalAmount = subTotalAmount;
    this.volumeDivider = volumeDivider;
    this.volumeGroup = volumeGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout parameters from a container and is
   * not attached anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static QuantityPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called and
   * a null parent throws NullPointerException.
   */
  @NonNull
  public static QuantityPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, but still passes parent so
    // LayoutInflater can create layout parameters for the root from it; attaching is done by hand
    // below, so the value returned here is always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.quantity_picker_bottom_sheet, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already in the parent when the lookups happen; if bind
      // then throws, the view stays added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids; each child is found with
   * ViewBindings.findChildViewById under rootView and assigned to its declared type, so a view of
   * the wrong class under a matching id fails with ClassCastException.
   */
  @NonNull
  public static QuantityPickerBottomSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each null check breaks straight to the error code after this block, so when several ids are
    // absent only the first one in this order is reported; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.add_to_cart;
      Button addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.barrier_volume;
      Barrier barrierVolume = ViewBindings.findChildViewById(rootView, id);
      if (barrierVolume == null) {
        break missingId;
      }

      id = R.id.bottle_size;
      TextView bottleSize = ViewBindings.findChildViewById(rootView, id);
      if (bottleSize == null) {
        break missingId;
      }

      id = R.id.bottle_type;
      TextView bottleType = ViewBindings.findChildViewById(rootView, id);
      if (bottleType == null) {
        break missingId;
      }

      id = R.id.bottle_types;
      NumberPicker bottleTypes = ViewBindings.findChildViewById(rootView, id);
      if (bottleTypes == null) {
        break missingId;
      }

      id = R.id.bottle_volume;
      TextView bottleVolume = ViewBindings.findChildViewById(rootView, id);
      if (bottleVolume == null) {
        break missingId;
      }

      id = R.id.bottle_warning_bubble;
      ImageView bottleWarningBubble = ViewBindings.findChildViewById(rootView, id);
      if (bottleWarningBubble == null) {
        break missingId;
      }

      id = R.id.bottle_warning_group;
      Group bottleWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottleWarningGroup == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change;
      Button change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.fetching_checkout_price_data;
      ImageView fetchingCheckoutPriceData = ViewBindings.findChildViewById(rootView, id);
      if (fetchingCheckoutPriceData == null) {
        break missingId;
      }

      id = R.id.free_bottle_banner;
      ImageView freeBottleBanner = ViewBindings.findChildViewById(rootView, id);
      if (freeBottleBanner == null) {
        break missingId;
      }

      id = R.id.free_bottle_divider;
      View freeBottleDivider = ViewBindings.findChildViewById(rootView, id);
      if (freeBottleDivider == null) {
        break missingId;
      }

      id = R.id.free_bottle_text;
      TextView freeBottleText = ViewBindings.findChildViewById(rootView, id);
      if (freeBottleText == null) {
        break missingId;
      }

      id = R.id.google_pay;
      Button googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.main_card;
      MaterialCardView mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.minimum_order;
      TextView minimumOrder = ViewBindings.findChildViewById(rootView, id);
      if (minimumOrder == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.non_standard_bottle;
      TextView nonStandardBottle = ViewBindings.findChildViewById(rootView, id);
      if (nonStandardBottle == null) {
        break missingId;
      }

      id = R.id.num_bottles;
      TextView numBottles = ViewBindings.findChildViewById(rootView, id);
      if (numBottles == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plus_logo;
      ImageView plusLogo = ViewBindings.findChildViewById(rootView, id);
      if (plusLogo == null) {
        break missingId;
      }

      id = R.id.price_per_bottle;
      TextView pricePerBottle = ViewBindings.findChildViewById(rootView, id);
      if (pricePerBottle == null) {
        break missingId;
      }

      // Ids progressBar and progress_bar are distinct resources, and both must be present for bind
      // to succeed.
      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.sub_total_amount;
      TextView subTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (subTotalAmount == null) {
        break missingId;
      }

      id = R.id.volume_divider;
      View volumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (volumeDivider == null) {
        break missingId;
      }

      id = R.id.volume_group;
      Group volumeGroup = ViewBindings.findChildViewById(rootView, id);
      if (volumeGroup == null) {
        break missingId;
      }

      // The root is not checked until this cast, so a root that is not a FrameLayout passes every
      // lookup and fails only here.
      return new QuantityPickerBottomSheetBinding((FrameLayout) rootView, addToCart, barrierVolume,
          bottleSize, bottleType, bottleTypes, bottleVolume, bottleWarningBubble,
          bottleWarningGroup, cancel, change, divider, emptyLayout, errorMessage,
          fetchingCheckoutPriceData, freeBottleBanner, freeBottleDivider, freeBottleText, googlePay,
          loadingGroup, mainCard, minimumOrder, minus, nonStandardBottle, numBottles, plus,
          plusLogo, pricePerBottle, progressBar, progressBar1, subTotalAmount, volumeDivider,
          volumeGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it is written in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps every @NonNull field
    // backed by a real view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
