package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/** One delivery of a wine club subscription. */
public class WineClubBox implements Serializable {

    /** The box's id, which skipping and unskipping it name. */
    public Long id;
    public BoxStatus status;
    @SerializedName("scheduled_for")
    public Date scheduledFor;
    /** The order the box was shipped with, once it has one. */
    @SerializedName("purchase_order_id")
    public String purchaseOrderId;
    /** Whether the user picked the box's wines from a preview. */
    @SerializedName("from_preview")
    public boolean fromPreview;
}
