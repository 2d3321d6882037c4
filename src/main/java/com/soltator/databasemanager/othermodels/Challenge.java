package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task within an adventure chapter; it is completed by doing its action (scanning, rating or
 * taking its quiz).
 */
public class Challenge implements Serializable {

    public enum Action {
        @SerializedName("scan")
        SCAN,
        @SerializedName("rate")
        RATE,
        @SerializedName("take_quiz")
        TAKE_QUIZ
    }

    public long id;
    public String description;
    public Action action;
    public boolean active;
    /** Correct answers needed to pass the quiz; fewer means the quiz is offered again. */
    @SerializedName("answers_required")
    public int answersRequired;
    @SerializedName("congratulate_text")
    public String congratulateText;
    public Question[] questions;
    /** Wines to try for the challenge, or null. */
    @SerializedName("wine_band")
    public WineBand wineBand;
}
