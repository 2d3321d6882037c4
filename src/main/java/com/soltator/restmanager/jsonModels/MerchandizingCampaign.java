package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;
import java.util.List;

public class MerchandizingCampaign implements Serializable {

    public MerchandizingConfig config;
    public String headline;
    @SerializedName("loaded_mixed_case")
    public MixedCase loadedMixedCase;
    public WineImageBackend image;
    @SerializedName("card_background_image")
    public WineImageBackend cardBackgroundImage;
    @SerializedName("case_parameters")
    public CaseParameters caseParameters;
    @SerializedName("card_foreground_image")
    public WineImageBackend cardForegroundImage;
    @SerializedName("action_button")
    public String actionButton;
    public Type type;
    @SerializedName("loaded_vintages")
    public List<VintageBackend> loadedVintages;
    @SerializedName("cms_content_id")
    public Long cmsContentId;
    @SerializedName("case_background_image")
    public WineImageBackend caseBackgroundImage;
    @SerializedName("headline_color")
    public String headlineColor;
    public String subheader;
    public String deeplink;
    @SerializedName("cms_campaign_type")
    public String cmsCampaignType;
    @SerializedName("cms_campaign_name")
    public String cmsCampaignName;
    public String pitch;
    public Type getType() {
        return type;
    }
}
