package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class BoxPreview implements Serializable {

    public List<Object> items;
    @SerializedName("merchant_id")
    public Long merchantId;
}
