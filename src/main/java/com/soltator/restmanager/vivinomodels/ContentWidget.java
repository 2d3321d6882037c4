package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType;
import java.io.Serializable;
import java.util.List;

public class ContentWidget implements Serializable {

    @SerializedName("item_value_for")
    public String itemValueFor;
    public CampaignType type;
    public String page;
    public Long id;
    public String title;
    @SerializedName("image_url")
    public String imageUrl;
    public List<Item> items;
    public int priority;
    @SerializedName("wine_buy_able")
    public WineBuyableWinePage wineBuyAble;
    public String slug;
    public static class CampaignType implements Serializable {
    }
    public static class WineBuyableWinePage implements Serializable {
    }
    public static class Item implements Serializable {
    }
    public String getItemValueFor() {
        return itemValueFor;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setItems(List<Item> items) {
        this.items = items;
    }
}
