package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/** A recommendation card of the market page: a vintage, why it is shown, and its prices. */
public class Card implements Serializable {

    @SerializedName("card_type")
    public CardTypeText cardType;
    public String message;
    public VintageBackend vintage;
    /** The user's own bottle the card refers to, for cards built from the user's wines. */
    public UserVintageBackend user_vintage;
    public PriceAvailabilityResponse price;
    public Metadata metadata;

    public static class Metadata implements Serializable {
        /** The deal price a deal card advertises. */
        public PriceAvailabilityResponse.Price checkout_price;
        /** The regional style a favourite-style card is about. */
        public com.soltator.restmanager.vivinomodels.WineStyleBackend wine_style;
        /** The top list a ranked card is on, and the vintage's rank in it. */
        public com.soltator.restmanager.vivinomodels.TopListBackend toplist;
        @SerializedName("toplist_rank")
        public Integer toplistRank;
        /** The user's own ratings of the card's style, for a favourite-style card. */
        public com.soltator.restmanager.vivinomodels.UserWineStyleBackend user_wine_style;
        /** When the user wish-listed the vintage, for a wishlist card. */
        public java.util.Date wishlisted_at;
    }
}
