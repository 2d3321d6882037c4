/*
 * Holds the single login token that Gson reads from JSON "login_token".
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OneTimeToken implements Serializable {

    @SerializedName("login_token")
    public String loginToken;
}
