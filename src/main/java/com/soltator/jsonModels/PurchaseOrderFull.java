/*
 * Holds a full order view: items, shipping, status and tokens, money sums for items, shipping, tax
 * and coupon discounts, and flags for whether tax is included and whether the address or shipping
 * can still change.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PurchaseOrderFull implements Serializable {

    public List<PurchaseItem> items;
    public String id;
    public String shipping_instructions;
    public Shipping shipping;
    public Status status;
    /**
     * The Double sums stay null when absent, while primitive booleans such as items_tax_included
     * read false.
     */
    public Double coupon_discount_sum;
    public String pay_confirm_url;
    /**
     * Reuses the token holder of PurchaseOrder.
     */
    public PurchaseOrder.Tokens tokens;
    public Double total_tax;
    public Double coupon_discount_tax;
    public boolean items_tax_included;
    public String currency_code;
    public Date created_at;
    public boolean can_update_shipping_address;
    public Double items_total_sum;
    public Double items_shipping_sum;
    public Double items_tax_sum;
    public boolean allows_shipping_upgrade;
    /** The chosen shipping, or null. */
    public CarrierService carrier;
}
