/*
 * Collects the arguments for the quantity picker bottom sheet and, in show, packs them into an
 * Intent and starts that activity from the held FragmentActivity. Callers create it, set values
 * through the setters or directly through the public fields, and call show last; nothing is sent
 * before then. Reference-typed fields become extras only when non-null, while the three vintage
 * ids and the two flags are always sent, so unset ones arrive as 0 or false.
 */
package com.soltator.helpers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import app.useranalysis.SectionType2;

public final class QuantityPickerBuilder {
    public final FragmentActivity activity;
    /**
     * cart, cartItem, userLabel, fromScreen, imageUrl, priceContext, priceVintageId, showChange
     * and hideCheckout have no setters here and are assigned directly.
     */
    public CartBackend cart;
    public CheckoutPriceBackend checkoutPrice;
    /**
     * Null means no quantity was chosen, so bottle_count is left out of the Intent. setQuantity
     * boxes its int into this field.
     */
    public Integer bottleCount;
    public boolean hideCheckout;
    public CartItemBackend cartItem;
    public SectionType2 merchandizingBandViewType;
    public Long merchantId;
    public String sourceString;
    public String userLabel;
    public ScanSource fromScreen;
    public boolean showChange;
    public long vintageId;
    public long requestedVintageId;
    /** The vintage whose offer is shown; can differ from vintageId. */
    public long priceVintageId;
    public String imageUrl;
    public String priceContext;
    public Long priceId;

    public QuantityPickerBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public static QuantityPickerBuilder create(FragmentActivity fragmentActivity) {
        return new QuantityPickerBuilder(fragmentActivity);
    }

    public final void setSourceString(String str) {
        this.sourceString = str;
    }

    public final void setVintageId(long j) {
        this.vintageId = j;
    }

    public final void setRequestedVintageId(long j) {
        this.requestedVintageId = j;
    }

    public final void setCheckoutPrice(CheckoutPriceBackend checkoutPriceBackend) {
        this.checkoutPrice = checkoutPriceBackend;
    }

    public final void setMerchantId(Long l) {
        this.merchantId = l;
    }

    public final void setMerchandizingBandViewType(SectionType2 sectionType) {
        this.merchandizingBandViewType = sectionType;
    }

    /** The tapped price's id, handed to the picker as "price_id". */
    public final void setPriceId(Long priceId) {
        this.priceId = priceId;
    }

    public final void setQuantity(int quantity) {
        this.bottleCount = quantity;
    }

    /**
     * Alias of setSourceString, writing the same field that becomes the source_string extra.
     */
    public final void setSource(String source) {
        setSourceString(source);
    }

    /** The section whose price card was tapped. */
    public final void setPrice(SectionType2 sectionType) {
        setMerchandizingBandViewType(sectionType);
    }

    public final void show() {
        // Each key string must match what the picker activity reads. The cart goes under
        // ARG_CART_BACKEND, while the other extras use lower-case names.
        Intent intent = new Intent(this.activity, QuantityPickerBottomSheetActivity.class);
        if (this.sourceString != null) {
            intent.putExtra("source_string", this.sourceString);
        }
        if (this.userLabel != null) {
            intent.putExtra("user_label", this.userLabel);
        }
        if (this.fromScreen != null) {
            intent.putExtra("from_screen", this.fromScreen);
        }
        // Always sent, so without a setVintageId call the picker receives 0 for vintage_id, and
        // likewise for the other two ids.
        intent.putExtra("vintage_id", this.vintageId);
        intent.putExtra("requested_vintage_id", this.requestedVintageId);
        intent.putExtra("price_vintage_id", this.priceVintageId);
        if (this.imageUrl != null) {
            intent.putExtra("image_url", this.imageUrl);
        }
        if (this.priceContext != null) {
            intent.putExtra("price_context", this.priceContext);
        }
        if (this.checkoutPrice != null) {
            intent.putExtra("checkout_price", this.checkoutPrice);
        }
        if (this.merchantId != null) {
            // The merchant id travels under the key merchant, not merchant_id.
            intent.putExtra("merchant", this.merchantId);
        }
        if (this.priceId != null) {
            intent.putExtra("price_id", this.priceId);
        }
        if (this.bottleCount != null) {
            intent.putExtra("bottle_count", this.bottleCount);
        }
        if (this.cart != null) {
            intent.putExtra("ARG_CART_BACKEND", this.cart);
        }
        if (this.cartItem != null) {
            intent.putExtra("cart_item_backend", this.cartItem);
        }
        if (this.merchandizingBandViewType != null) {
            intent.putExtra("merchandizing_band_view_type", this.merchandizingBandViewType);
        }
        // Both flags are false when never assigned.
        intent.putExtra("show_change", this.showChange);
        intent.putExtra("hide_checkout", this.hideCheckout);
        this.activity.startActivity(intent);
    }
}
