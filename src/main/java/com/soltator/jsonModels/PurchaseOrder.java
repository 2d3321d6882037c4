package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PurchaseOrder implements Serializable {

    public String id;
    public List<PurchaseItem> items;
    public Status status;
    public MerchantBackend merchant;
    public Date created_at;
    public String currency_code;
    public Integer cancellation_type_id;
    public int items_units_sum;
    public String shipping_instructions;
    public Tokens tokens;
    public Shipping shipping;
    public Billing billing;
    public OrderType order_type;
    public Double items_total_sum;

    /** Tokens the backend hands out for later actions on the order, by action. */
    public static class Tokens implements java.io.Serializable {
        /** Authorises cancelling the order. */
        public String Cancelled;
    }
}
