package com.soltator.jsonModels;

import com.soltator.jsonModels.address.Shipping;
import java.io.Serializable;

public class PurchaseOrderBody implements Serializable {

    public Shipping shipping;
    public Object payment;
    public Double seen_total;
    public String pay_confirm_url;
    public String shipping_instructions;
}
