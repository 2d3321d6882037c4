package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Prices of several vintages in one market. */
public class PriceAvailabilityResponse implements Serializable {

    /** The prices by vintage id. */
    public Map<Long, PriceAvailabilityBackend> vintages;
    public MarketBackend market;

    /** One offer (or the market median) for a vintage. */
    public static class Price extends CheckoutPriceBackend {
        public Integer bottle_quantity;
        public String sku;
        public String url;
        public int visibility;
        /** The price groups the offer belongs to, sent back when the offer is opened. */
        public List<String> price_group_id;
        public Float xms;
    }

    public static class Deal implements Serializable {
        public Long id;
        public PromoPageInformation promo_page_information;
        public String shipping_details;
    }

    public static class PromoPageInformation implements Serializable {
        public String offer_title;
        public java.util.Date offer_end_date;
    }
}
