package com.soltator.jsonModels;

import java.io.Serializable;

/** What the app sends to place an order; both address parts always exist. */
public class PurchaseOrderBody implements Serializable {

    public Shipping shipping = new Shipping();
    public Billing payment = new Billing();
    /** The total the buyer saw, so the backend can refuse a changed price. */
    public java.math.BigDecimal seen_total;
    public String pay_confirm_url;
    public String shipping_instructions;
}
