package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Why a wine club box is skipped. */
public class SkipForm implements Serializable {

    @SerializedName("reason_id")
    public Long reasonId;

    public SkipForm(Long reasonId) {
        this.reasonId = reasonId;
    }
}
