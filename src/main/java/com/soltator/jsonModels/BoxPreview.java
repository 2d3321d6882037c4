package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The wines the user picked for the next club box. */
public class BoxPreview implements Serializable {

    public List<WineClubItem> items;
    @SerializedName("merchant_id")
    public Long merchantId;
}
