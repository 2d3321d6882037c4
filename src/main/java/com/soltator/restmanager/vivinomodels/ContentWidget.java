package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.io.Serializable;
import java.util.List;

import app.api.KeyValueStore;

/**
 * A piece of CMS content (take-over card, coupon, market campaign) made of named items. The
 * backend sends the items as name/value pairs; images come as image objects.
 */
public class ContentWidget implements Serializable {

    public enum CampaignType {
        article, bazooka, campaign_coupon, campaign_coupon_bazooka, editorial_card_take_over,
        editorial_card_take_under, wine_band_campaign
    }

    public enum WineBuyableWinePage {
        buyable, non_buyable, All
    }

    public static class Item implements Serializable {

        public enum Name {
            headline, subheader, body, image, background_image, foreground_image, headline_color,
            cta_copy, cta_link, checkout_cta_copy, color_theme, voucher_code, coupon_expiry_date,
            disclaimer_body, body_apply, body_checkout_apply, body_reminder, body_success
        }

        public String name;
        public String value;
        public WineImageBackend image;
    }

    /** One requirement on a tweak or a stored setting: it must hold the given value. */
    public static class Condition implements Serializable {
        public String key;
        public String value;
    }

    public Long id;
    public CampaignType type;
    public String title;
    public String slug;
    public String page;
    /** Lower values are shown first; 0 means "not prioritised". */
    public int priority;
    @SerializedName("wine_buy_able")
    public WineBuyableWinePage wineBuyAble;
    public List<Item> items;
    public List<Condition> conditions;
    /** Where a market campaign goes on the page. */
    public MerchandizingConfig.Location location;
    /** How many times the widget may be shown to one user. */
    @SerializedName("display_count")
    public int displayCount;
    /** The screens (source names) the widget is meant for; none means every screen. */
    public List<String> sources;

    public List<String> getCombinedSource() {
        return sources != null ? sources : java.util.Collections.<String>emptyList();
    }

    /** True when every condition holds: a tweak's value, else the stored setting's value. */
    public boolean conditionCheck(AnalysisLogger analysis, KeyValueStore store) {
        if (conditions == null) {
            return true;
        }
        for (Condition condition : conditions) {
            if (condition == null || condition.key == null) {
                continue;
            }
            String actual = analysis != null ? analysis.getValue(condition.key) : null;
            if (actual == null && store != null) {
                actual = store.getString(condition.key, null);
            }
            if (condition.value == null ? actual != null : !condition.value.equalsIgnoreCase(actual)) {
                return false;
            }
        }
        return true;
    }

    public Item getItem(Item.Name name) {
        if (items != null) {
            for (Item item : items) {
                if (item != null && name.name().equals(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The value of the named item, or null when the widget has no such item. */
    public String getItemValueFor(Item.Name name) {
        Item item = getItem(name);
        return item != null ? item.value : null;
    }

    /** The location of the widget's first image, or null. */
    public String getImageUrl() {
        if (items != null) {
            for (Item item : items) {
                if (item != null && item.image != null && item.image.getLocation() != null) {
                    return item.image.getLocation();
                }
            }
        }
        return null;
    }

    /** The market campaign this widget stands for, or null for types the market does not show. */
    public MerchandizingCampaign mapContentWidgetToMerchandizingCampaign() {
        if (type == null) {
            return null;
        }
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        switch (type) {
            case article:
                campaign.type = MerchandizingCampaign.Type.ARTICLE;
                break;
            case bazooka:
                campaign.type = MerchandizingCampaign.Type.BAZOOKA;
                break;
            case campaign_coupon_bazooka:
                campaign.type = MerchandizingCampaign.Type.CAMPAIGN_COUPON_BAZOOKA;
                break;
            case wine_band_campaign:
                campaign.type = MerchandizingCampaign.Type.WINE_BAND_CAMPAIGN;
                break;
            default:
                return null;
        }
        campaign.config = new MerchandizingConfig();
        campaign.config.campaignId = String.valueOf(id);
        campaign.config.location = location;
        campaign.cmsContentId = id;
        campaign.cmsCampaignType = type.name();
        campaign.cmsCampaignName = title;
        campaign.contentWidget = this;
        setItems(campaign);
        return campaign;
    }

    /** Copies the widget's items onto the campaign (used to refresh a campaign shown already). */
    public void setItems(MerchandizingCampaign campaign) {
        if (campaign == null) {
            return;
        }
        campaign.headline = getItemValueFor(Item.Name.headline);
        campaign.subheader = getItemValueFor(Item.Name.subheader);
        campaign.pitch = getItemValueFor(Item.Name.body);
        campaign.content = campaign.pitch;
        campaign.headlineColor = getItemValueFor(Item.Name.headline_color);
        campaign.actionButton = getItemValueFor(Item.Name.cta_copy);
        campaign.deeplink = getItemValueFor(Item.Name.cta_link);
        Item image = getItem(Item.Name.image);
        if (image != null && image.image != null) {
            campaign.image = new MerchandizingCampaign.Image();
            campaign.image.mobile = image.image.getLocation();
        }
        Item background = getItem(Item.Name.background_image);
        if (background != null && background.image != null) {
            campaign.cardBackgroundImage = background.image.getLocation();
            campaign.caseBackgroundImage = background.image.getLocation();
        }
        Item foreground = getItem(Item.Name.foreground_image);
        if (foreground != null && foreground.image != null) {
            campaign.cardForegroundImage = foreground.image.getLocation();
        }
    }
}
