package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.Coupon;

/**
 * Stores a Coupon column as JSON text.
 */
public class CouponConverter extends GsonPropertyConverter<Coupon> {

    public CouponConverter() {
        super(Coupon.class);
    }
}
