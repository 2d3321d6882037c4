package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;
import java.util.List;

/** Prices of several vintages in one market. */
public class PriceAvailabilityResponse implements Serializable {

    public List<PriceAvailabilityBackend> vintages;
    public MarketBackend market;

    /** One offer (or the market median) for a vintage. */
    public static class Price implements Serializable {
        public Long id;
        public float amount;
        public Float discounted_from;
        public Float discount_percent;
        public PriceAvailabilityType type;
        public String sku;
        public String url;
        public int visibility;
        public Integer bottle_type_id;
        public String currency;
        public Deal deal;
    }

    public static class Deal implements Serializable {
        public Long id;
        public PromoPageInformation promo_page_information;
    }

    public static class PromoPageInformation implements Serializable {
        public String offer_title;
    }
}
