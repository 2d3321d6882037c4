package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.io.Serializable;
import java.util.List;

/** A campaign placed on the market page: a band, an article, a mixed case or a coupon. */
public class MerchandizingCampaign implements Serializable {

    public enum Type {
        @SerializedName("explore_band") EXPLORE_BAND,
        @SerializedName("wine_band_campaign") WINE_BAND_CAMPAIGN,
        @SerializedName("bazooka") BAZOOKA,
        @SerializedName("case") CASE,
        @SerializedName("article") ARTICLE,
        @SerializedName("campaign_coupon_bazooka") CAMPAIGN_COUPON_BAZOOKA,
        @SerializedName("vintages_list_band") VINTAGES_LIST_BAND
    }

    /** The campaign's picture, as the URL sized for phones. */
    public static class Image implements Serializable {
        public String mobile;
    }

    public Type type;
    public MerchandizingConfig config;
    public String headline;
    @SerializedName("headline_color")
    public String headlineColor;
    public String subheader;
    public String pitch;
    /** An article campaign's body, in the markup that TextBinder.parseContent reads. */
    public String content;
    @SerializedName("action_button")
    public String actionButton;
    public String deeplink;
    /** The explore query string of an explore band; its wines are loaded from it. */
    @SerializedName("explore_query")
    public String exploreQuery;
    public Image image;
    @SerializedName("card_background_image")
    public String cardBackgroundImage;
    @SerializedName("card_foreground_image")
    public String cardForegroundImage;
    @SerializedName("case_background_image")
    public String caseBackgroundImage;
    @SerializedName("case_parameters")
    public CaseParameters caseParameters;
    @SerializedName("cms_content_id")
    public Long cmsContentId;
    @SerializedName("cms_campaign_type")
    public String cmsCampaignType;
    @SerializedName("cms_campaign_name")
    public String cmsCampaignName;

    /** The CMS widget the campaign was mapped from; a coupon campaign reads its voucher from it. */
    public transient ContentWidget contentWidget;

    /** Filled on the device once the case or the band's wines have been fetched. */
    public MixedCase loadedMixedCase;
    public List<Vintage> loadedVintages;

    public Type getType() {
        return type;
    }
}
