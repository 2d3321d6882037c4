/*
 * Parsed promotion data split into small holder classes. Offer carries a title, an end time and a
 * Price. Product carries a name, a link and an Inventory count. SoltatorCheckout carries the price
 * and vintage ids used for checkout. The raw html and the country code sit alongside them.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;

/** A promotion page: the offer with its price and end, the product on offer, and its checkout ids. */
public class Promo implements Serializable {

    public Offer offer;
    public Product product;
    public String html;
    public String country_code;
    public SoltatorCheckout soltator_checkout;

    public static class Offer implements Serializable {
        public String title;
        public Date ends_at;
        public Price price;
    }

    public static class Price implements Serializable {
        public float price;
        /**
         * Gson reads the code string into java.util.Currency through Currency.getInstance, which
         * throws for an unrecognized code, so the whole parse fails.
         */
        public Currency currency_code;
    }

    public static class Product implements Serializable {
        public String name;
        public String url;
        public Inventory inventory;
    }

    public static class Inventory implements Serializable {
        public int count;
    }

    public static class SoltatorCheckout implements Serializable {
        /**
         * Boxed and null when absent, unlike vintage_id, which is primitive and reads 0.
         */
        public Long price_id;
        public long vintage_id;
    }
}
