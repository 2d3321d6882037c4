package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How far the user has come in an adventure. It is stored as JSON in USER_ADVENTURE.PROGRESS and
 * sent as the body of the progress update.
 */
public class Progress implements Serializable {

    public enum ProgressStatus {
        @SerializedName("not_started")
        NOT_STARTED,
        @SerializedName("started")
        STARTED,
        @SerializedName("completed")
        COMPLETED,
        @SerializedName("voted")
        VOTED
    }

    public ProgressStatus status;
    public List<Long> completed_challenge_ids;

    /** Whether the user has already voted on the adventure. */
    public boolean isVoted() {
        return status == ProgressStatus.VOTED;
    }
}
