/*
 * A winery's sponsored text with an image: its content, extract and language, keyed by its own id
 * and by winery_id.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class WinerySponsorshipBackend implements Serializable {

    @SerializedName("winery_id")
    public Long wineryId;
    public WineImageBackend image;
    public String content;
    public String extract;
    public Long id;
    public String language;
}
