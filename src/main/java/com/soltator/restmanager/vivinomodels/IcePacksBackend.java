package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/** A merchant's ice-pack offer: price tiers by bottle count. */
public class IcePacksBackend implements Serializable {

    public boolean available;
    public boolean show_before_checkout;
    public List<Price> prices;

    public static class Price implements Serializable {
        public int bottles_ceiling;
        public Double amount;
    }
}
