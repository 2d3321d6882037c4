package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the Plus membership cancellation call: who cancels, the chosen reason and the free-text
 * feedback. Reason and feedback may be null.
 */
public class PlusCancellationBody implements Serializable {

    @SerializedName("user_id")
    public long userId;

    @SerializedName("cancellation_reason_id")
    public Integer cancellationReasonId;

    @SerializedName("feedback")
    public String feedback;

    public PlusCancellationBody(long userId, Integer cancellationReasonId, String feedback) {
        this.userId = userId;
        this.cancellationReasonId = cancellationReasonId;
        this.feedback = feedback;
    }
}
