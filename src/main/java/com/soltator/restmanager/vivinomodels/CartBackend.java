package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.jsonModels.PurchaseOrderBody;

public class CartBackend implements Serializable {

    public MerchantBackend merchant;
    public Long id;
    public Long merchant_id;
    public ArrayList<CartItemBackend> items;
    public String shipping_country;
    public int total_bottle_count;
    public BigDecimal total_amount;
    /** The coupon applied to the cart, with what it takes off. */
    public Coupon coupon_discount;
    /** Guess: the discounts applied to the cart (JSON "discounts"); only the order confirmation reads them. */
    public List<Discount> discounts;
    public Currency currency;
    public String shipping_state;
    public Long carrier_service_system_id;
    public String shipping_zip;
    /** Whether the buyer chose ice packs for the shipment. */
    public boolean ice_pack;
    public boolean valid;
    public PickupLocation pickup_location_details;
    public Long pickup_location_id;
    public BigDecimal shipping_amount;
    public BigDecimal ice_pack_option_amount;
    public BigDecimal ice_pack_amount;
    public ArrayList<CarrierService> carrier_service_details;
    public Long purchase_order_id;
    public BigDecimal subtotal_amount;
    public BigDecimal tax_amount;
    public boolean items_tax_included;
    public String invalid_message;
    public String shipping_message;
    public boolean is_tax_estimate;
    public Long shopping_cart_id;
    public Long shipping_option_id;
    public boolean delivery_instructions_supported;
    public boolean delivery_instructions_required;
    public String delivery_instructions;
    public boolean three_ds_required;

    /** The distinct wine styles of the cart's wines, in item order. */
    public List<Long> getWineStyleIds() {
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            for (CartItemBackend item : items) {
                if (item.vintage != null && item.vintage.wine != null) {
                    Number styleId = item.vintage.wine.getStyle_id();
                    if (styleId != null && !ids.contains(styleId.longValue())) {
                        ids.add(styleId.longValue());
                    }
                }
            }
        }
        return ids;
    }

    /** Whether any item of the cart can still be bought. */
    public boolean hasAtLeastOneValidItem() {
        if (items != null) {
            for (CartItemBackend item : items) {
                if (item.valid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The price id of the first item that can still be bought; null when there is none. */
    public Long getPriceIdForFirstValidItem() {
        if (items != null) {
            for (CartItemBackend item : items) {
                if (item.valid && item.price != null) {
                    return item.price.id;
                }
            }
        }
        return null;
    }

    public Long getShopping_cart_id() {
        return id;
    }

    public boolean isDeliveryInstructionsRequired() {
        return delivery_instructions_supported && delivery_instructions_required;
    }

    public boolean supportsDeliveryInstructions() {
        return delivery_instructions_supported;
    }

    public boolean supportsIcePack() {
        IcePacksBackend packs = icePacks();
        return packs != null && packs.available;
    }

    public boolean showIcePacksOnFlowsBeforeCheckout() {
        IcePacksBackend packs = icePacks();
        return packs != null && packs.available && packs.show_before_checkout;
    }

    private IcePacksBackend icePacks() {
        return merchant != null && merchant.shipping_options != null ? merchant.shipping_options.ice_packs : null;
    }

    public boolean show3DSInfo(RemoteConfigHelper config) {
        return three_ds_required;
    }

    /** Keeps the instructions the order was placed with, so the next checkout starts from them. */
    public void storeDeliveryInstructions(PurchaseOrderBody order) {
        if (order != null && order.shipping_instructions != null) {
            delivery_instructions = order.shipping_instructions;
        }
    }
}
