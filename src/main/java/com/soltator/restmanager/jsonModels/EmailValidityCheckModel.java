/*
 * The backend's verdict on an email address: whether it is valid, with an optional warning, error
 * or suggestion.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EmailValidityCheckModel implements Serializable {

    @SerializedName("suggestion_model")
    public String suggestionModel;
    public String warning;
    public String error;
    public boolean valid;
}
