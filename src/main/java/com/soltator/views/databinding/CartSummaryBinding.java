/*
 * Holds typed references to the views of the cart_summary layout, so callers can reach them
 * without their own findViewById calls. Either inflate method builds the layout and passes its
 * root to bind. bind looks up each required child by ID in a fixed order, wraps three included
 * sub-layouts in their own binding classes, and hands everything to the private constructor. If
 * any lookup returns null, bind stops at that view and throws a NullPointerException naming its
 * resource ID, so a binding object exists only when every view was found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Meets the ViewBinding contract by returning the inflated LinearLayout from getRoot; every field
 * is final, so one instance stays tied to one view tree for its whole life.
 */
public final class CartSummaryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the return type to LinearLayout;
   * bind fills it by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind applies no cast to it and accepts any view class that carries
   * this ID.
   */
  @NonNull
  public final View detailedCartItemsDivider;

  @NonNull
  public final RecyclerView detailedCartItemsRecyclerView;

  @NonNull
  public final ConstraintLayout discountContainer;

  @NonNull
  public final ImageView discountInfoButton;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final LinearLayout extrasContainer;

  /**
   * Not a View but the binding of an included sub-layout: bind finds the include's root by ID and
   * passes it to GiftBottleBannerBinding.bind, so the include's own children are reached through
   * this object.
   */
  @NonNull
  public final GiftBottleBannerBinding giftBottleBannerContainer;

  @NonNull
  public final LinearLayout icePacksContainer;

  @NonNull
  public final TextView icePacksLabel;

  @NonNull
  public final TextView icePacksPrice;

  @NonNull
  public final LinearLayout itemsInCart;

  /**
   * Another plain View with no cast in bind, like the other dividers and openMerchantStorefront.
   */
  @NonNull
  public final View merchantDivider;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final LinearLayout merchantShipsTo;

  @NonNull
  public final TextView merchantShipsToMessage;

  /**
   * Typed as View rather than a widget class, so only View methods are available without a further
   * cast by the caller.
   */
  @NonNull
  public final View openMerchantStorefront;

  /**
   * Nested binding built from the view with ID plus_status_banner; any exception thrown by
   * PlusStatusBannerBinding.bind is not caught and leaves this class's bind directly.
   */
  @NonNull
  public final PlusStatusBannerBinding plusStatusBanner;

  /**
   * Same nested pattern as plusStatusBanner: the root found by ID is wrapped by
   * PlusSubscriptionCartSummeryBinding.bind before the constructor runs.
   */
  @NonNull
  public final PlusSubscriptionCartSummeryBinding plusSubscriptionContainer;

  @NonNull
  public final TextView plusTotal;

  @NonNull
  public final LinearLayout plusTotalContainer;

  @NonNull
  public final TextView plusTotalLabel;

  @NonNull
  public final TextView promoDiscount;

  @NonNull
  public final LinearLayout promoDiscountContainer;

  @NonNull
  public final TextView promoDiscountLabel;

  @NonNull
  public final TextView shipping;

  @NonNull
  public final LinearLayout shippingContainer;

  /**
   * SpannableTextView is this package's own view class; bind casts to it, so a plain TextView
   * carrying this ID would make the cast throw ClassCastException.
   */
  @NonNull
  public final SpannableTextView shippingLabel;

  @NonNull
  public final SpannableTextView shippingMessage;

  /**
   * One of two ConstraintLayout fields; the other containers are LinearLayout, and each declared
   * type must match the layout or bind's cast fails.
   */
  @NonNull
  public final ConstraintLayout shippingMessageContainer;

  @NonNull
  public final LinearLayout shoppingCartEmptyContainer;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final LinearLayout subtotalContainer;

  @NonNull
  public final TextView tax;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView total;

  @NonNull
  public final View totalCartItemsDivider;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final TextView totalLabel;

  /**
   * Third SpannableTextView field alongside shippingLabel and shippingMessage, with the same cast
   * requirement in bind.
   */
  @NonNull
  public final SpannableTextView tvSoltatorPlusNote;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final LinearLayout warningMessageContainer;

  /**
   * Private, so instances come only from bind, directly or through inflate; it does no checks of
   * its own and relies on bind having already rejected every null view.
   */
  private CartSummaryBinding(@NonNull LinearLayout rootView, @NonNull View detailedCartItemsDivider,
      @NonNull RecyclerView detailedCartItemsRecyclerView,
      @NonNull ConstraintLayout discountContainer, @NonNull ImageView discountInfoButton,
      @NonNull TextView discountLabel, @NonNull TextView discountValue,
      @NonNull LinearLayout extrasContainer,
      @NonNull GiftBottleBannerBinding giftBottleBannerContainer,
      @NonNull LinearLayout icePacksContainer, @NonNull TextView icePacksLabel,
      @NonNull TextView icePacksPrice, @NonNull LinearLayout itemsInCart,
      @NonNull View merchantDivider, @NonNull ImageView merchantLogo,
      @NonNull TextView merchantName, @NonNull LinearLayout merchantShipsTo,
      @NonNull TextView merchantShipsToMessage, @NonNull View openMerchantStorefront,
      @NonNull PlusStatusBannerBinding plusStatusBanner,
      @NonNull PlusSubscriptionCartSummeryBinding plusSubscriptionContainer,
      @NonNull TextView plusTotal, @NonNull LinearLayout plusTotalContainer,
      @NonNull TextView plusTotalLabel, @NonNull TextView promoDiscount,
      @NonNull LinearLayout promoDiscountContainer, @NonNull TextView promoDiscountLabel,
      @NonNull TextView shipping, @NonNull LinearLayout shippingContainer,
      @NonNull SpannableTextView shippingLabel, @NonNull SpannableTextView shippingMessage,
      @NonNull ConstraintLayout shippingMessageContainer,
      @NonNull LinearLayout shoppingCartEmptyContainer, @NonNull TextView subtotal,
      @NonNull LinearLayout subtotalContainer, @NonNull TextView tax,
      @NonNull LinearLayout taxContainer, @NonNull TextView taxLabel, @NonNull TextView total,
      @NonNull View totalCartItemsDivider, @NonNull LinearLayout totalContainer,
      @NonNull TextView totalLabel, @NonNull SpannableTextView tvSoltatorPlusNote,
      @NonNull TextView warningMessage, @NonNull LinearLayout warningMessageContainer) {
    // Assignments follow the parameter list one to one; adding a field means adding a parameter
    // here, a lookup in bind, and an argument in bind's constructor call, all in matching
    // positions.
    this.rootView = rootView;
    this.detailedCartItemsDivider = detailedCartItemsDivider;
    this.detailedCartItemsRecyclerView = detailedCartItemsRecyclerView;
    this.discountContainer = discountContainer;
    this.discountInfoButton = discountInfoButton;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.extrasContainer = extrasContainer;
    this.giftBottleBannerContainer = giftBottleBannerContainer;
    this.icePacksContainer = icePacksContainer;
    this.icePacksLabel = icePacksLabel;
    this.icePacksPrice = icePacksPrice;
    this.itemsInCart = itemsInCart;
    this.merchantDivider = merchantDivider;
    this.merchantLogo = merchantLogo;
    this.merchantName = merchantName;
    this.merchantShipsTo = merchantShipsTo;
    this.merchantShipsToMessage = merchantShipsToMessage;
    this.openMerchantStorefront = openMerchantStorefront;
    this.plusStatusBanner = plusStatusBanner;
    this.plusSubscriptionContainer = plusSubscriptionContainer;
    this.plusTotal = plusTotal;
    this.plusTotalContainer = plusTotalContainer;
    this.plusTotalLabel = plusTotalLabel;
    this.promoDiscount = promoDiscount;
    this.promoDiscountContainer = promoDiscountContainer;
    this.promoDiscountLabel = promoDiscountLabel;
    this.shipping = shipping;
    this.shippingContainer = shippingContainer;
    this.shippingLabel = shippingLabel;
    this.shippingMessage = shippingMessage;
    this.shippingMessageContainer = shippingMessageContainer;
    this.shoppingCartEmptyContainer = shoppingCartEmptyContainer;
    this.subtotal = subtotal;
    this.subtotalContainer = subtotalContainer;
    this.tax = tax;
    this.taxContainer = taxContainer;
    this.taxLabel = taxLabel;
    this.total = total;
    this.totalCartItemsDivider = totalCartItemsDivider;
    this.totalContainer = totalContainer;
    this.totalLabel = totalLabel;
    this.tvSoltatorPlusNote = tvSoltatorPlusNote;
    this.warningMessage = warningMessage;
    this.warningMessageContainer = warningMessageContainer;
  }

  /**
   * Returns the same LinearLayout object that bind received, so changes made through it show in
   * the live view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent the inflater has no ViewGroup to
   * build LayoutParams from, so the root's layout_* attributes are not applied until it is added
   * somewhere.
   */
  @NonNull
  public static CartSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout's own root instead
    // of the parent; a non-null parent is still used to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.cart_summary, parent, false);
    // Attaching is done here instead, so a caller passing true must also pass a non-null parent,
    // because parent is dereferenced with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, and the lookups search only inside root, so other children
    // of the parent are never matched.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding every required ID, not just one
   * made by inflate; it inflates nothing itself.
   */
  @NonNull
  public static CartSummaryBinding bind(@NonNull View rootView) {
    // Set before each lookup and declared outside the labeled block, so after a break it still
    // holds the ID that failed; every break follows an assignment, which satisfies Java's
    // definite-assignment rule for its use below the block.
    int id;
    // Labeled block used as one exit for all failed lookups: break missingId jumps past the return
    // to the single throw at the end instead of one throw per view.
    missingId: {
      // Lookups run in alphabetical order of the field names, so when several IDs are absent the
      // message names the first of them in that order, not the first one in the layout.
      id = R.id.detailed_cart_items_divider;
      // ViewBindings.findChildViewById searches the descendants of rootView, never rootView
      // itself, and returns null when no view carries the ID; the check below turns that null into
      // the failure path.
      View detailedCartItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailedCartItemsDivider == null) {
        break missingId;
      }

      id = R.id.detailed_cart_items_recycler_view;
      // The cast runs before the null check; casting null is allowed in Java, but a non-null view
      // of another class throws ClassCastException here rather than the missing-view exception.
      RecyclerView detailedCartItemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (detailedCartItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.discount_container;
      ConstraintLayout discountContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_info_button;
      ImageView discountInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountInfoButton == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.extras_container;
      LinearLayout extrasContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extrasContainer == null) {
        break missingId;
      }

      id = R.id.gift_bottle_banner_container;
      View giftBottleBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftBottleBannerContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null; its own lookups
      // run inside the include's root.
      GiftBottleBannerBinding binding_giftBottleBannerContainer = GiftBottleBannerBinding.bind(giftBottleBannerContainer);

      id = R.id.ice_packs_container;
      LinearLayout icePacksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icePacksContainer == null) {
        break missingId;
      }

      id = R.id.ice_packs_label;
      TextView icePacksLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icePacksLabel == null) {
        break missingId;
      }

      id = R.id.ice_packs_price;
      TextView icePacksPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icePacksPrice == null) {
        break missingId;
      }

      id = R.id.items_in_cart;
      LinearLayout itemsInCart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsInCart == null) {
        break missingId;
      }

      id = R.id.merchant_divider;
      View merchantDivider = ViewBindings.findChildViewById(rootView, id);
      if (merchantDivider == null) {
        break missingId;
      }

      id = R.id.merchant_logo;
      ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.merchant_name;
      TextView merchantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.merchant_ships_to;
      LinearLayout merchantShipsTo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (merchantShipsTo == null) {
        break missingId;
      }

      id = R.id.merchant_ships_to_message;
      TextView merchantShipsToMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantShipsToMessage == null) {
        break missingId;
      }

      id = R.id.open_merchant_storefront;
      View openMerchantStorefront = ViewBindings.findChildViewById(rootView, id);
      if (openMerchantStorefront == null) {
        break missingId;
      }

      id = R.id.plus_status_banner;
      View plusStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (plusStatusBanner == null) {
        break missingId;
      }
      // Any exception from PlusStatusBannerBinding.bind propagates straight out of this method and
      // skips the missingId message below.
      PlusStatusBannerBinding binding_plusStatusBanner = PlusStatusBannerBinding.bind(plusStatusBanner);

      id = R.id.plus_subscription_container;
      View plusSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusSubscriptionContainer == null) {
        break missingId;
      }
      // Third and last nested binding; like the other two, its root view object is passed to the
      // nested bind, and only the resulting binding goes to the constructor.
      PlusSubscriptionCartSummeryBinding binding_plusSubscriptionContainer = PlusSubscriptionCartSummeryBinding.bind(plusSubscriptionContainer);

      id = R.id.plus_total;
      TextView plusTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusTotal == null) {
        break missingId;
      }

      id = R.id.plus_total_container;
      LinearLayout plusTotalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusTotalContainer == null) {
        break missingId;
      }

      id = R.id.plus_total_label;
      TextView plusTotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusTotalLabel == null) {
        break missingId;
      }

      id = R.id.promo_discount;
      TextView promoDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDiscount == null) {
        break missingId;
      }

      id = R.id.promo_discount_container;
      LinearLayout promoDiscountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoDiscountContainer == null) {
        break missingId;
      }

      id = R.id.promo_discount_label;
      TextView promoDiscountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDiscountLabel == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shipping_container;
      LinearLayout shippingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingContainer == null) {
        break missingId;
      }

      id = R.id.shipping_label;
      SpannableTextView shippingLabel = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.shipping_message;
      SpannableTextView shippingMessage = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingMessage == null) {
        break missingId;
      }

      id = R.id.shipping_message_container;
      // ConstraintLayout here, while most containers are LinearLayout; the cast type must match
      // the layout or this line throws ClassCastException.
      ConstraintLayout shippingMessageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingMessageContainer == null) {
        break missingId;
      }

      id = R.id.shopping_cart_empty_container;
      LinearLayout shoppingCartEmptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartEmptyContainer == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotal_container;
      LinearLayout subtotalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtotalContainer == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.tax_container;
      LinearLayout taxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tax_label;
      TextView taxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_cart_items_divider;
      View totalCartItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalCartItemsDivider == null) {
        break missingId;
      }

      id = R.id.total_container;
      LinearLayout totalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.tv_soltator_plus_note;
      SpannableTextView tvSoltatorPlusNote = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSoltatorPlusNote == null) {
        break missingId;
      }

      id = R.id.warning_message;
      TextView warningMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.warning_message_container;
      // Last lookup; reaching the return below means every required view was found.
      LinearLayout warningMessageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (warningMessageContainer == null) {
        break missingId;
      }

      // Only here is rootView cast to LinearLayout, so a root of another type passes all child
      // lookups and then fails with ClassCastException; the nested binding objects, not their root
      // views, go to the constructor.
      return new CartSummaryBinding((LinearLayout) rootView, detailedCartItemsDivider,
          detailedCartItemsRecyclerView, discountContainer, discountInfoButton, discountLabel,
          discountValue, extrasContainer, binding_giftBottleBannerContainer, icePacksContainer,
          icePacksLabel, icePacksPrice, itemsInCart, merchantDivider, merchantLogo, merchantName,
          merchantShipsTo, merchantShipsToMessage, openMerchantStorefront, binding_plusStatusBanner,
          binding_plusSubscriptionContainer, plusTotal, plusTotalContainer, plusTotalLabel,
          promoDiscount, promoDiscountContainer, promoDiscountLabel, shipping, shippingContainer,
          shippingLabel, shippingMessage, shippingMessageContainer, shoppingCartEmptyContainer,
          subtotal, subtotalContainer, tax, taxContainer, taxLabel, total, totalCartItemsDivider,
          totalContainer, totalLabel, tvSoltatorPlusNote, warningMessage, warningMessageContainer);
    }
    // Reached only by break, with id holding the failed lookup. Example: if discount_label is
    // absent, the four earlier lookups succeed, id is R.id.discount_label, and getResourceName
    // yields a name of the form package:id/discount_label for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly bound object and the
    // @NonNull result holds on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
