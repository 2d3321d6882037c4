package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * A discount applied to a cart. The JSON names (type, parameters, discount_applied) are guesses:
 * only the order confirmation reads these, as isFreeBottleDiscount and parameters.isDiscountApplied.
 */
public class Discount implements Serializable {
    public static final String TYPE_FREE_BOTTLE = "free_bottle";

    public String type;
    public Parameters parameters;

    public boolean isFreeBottleDiscount() {
        return TYPE_FREE_BOTTLE.equals(type);
    }

    public static class Parameters implements Serializable {
        public boolean discount_applied;

        public boolean isDiscountApplied() {
            return discount_applied;
        }
    }
}
