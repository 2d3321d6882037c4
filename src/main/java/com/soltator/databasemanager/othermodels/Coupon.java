package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A coupon applied to a cart with the discount it gives on each part of the total; message
 * explains a coupon that was refused.
 */
public class Coupon implements Serializable {

    public String code;
    public String message;
    public BigDecimal subtotal_amount;
    public BigDecimal shipping_amount;
    public BigDecimal total_amount;
}
