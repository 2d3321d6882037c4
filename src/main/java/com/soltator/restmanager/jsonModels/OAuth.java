/*
 * Carries an access and refresh token pair with its expiry time. Gson fills the fields from
 * snake_case keys, and the constructor builds a pair by hand.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The tokens answered by oauth/token. expires is the expiry time in epoch seconds (0 = unknown). */
public class OAuth implements Serializable {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires")
    public long expires;

    /**
     * Stores the three values as given, with no checks, so null tokens pass through.
     */
    public OAuth(String accessToken, String refreshToken, long expires) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expires = expires;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpires() {
        return expires;
    }
}
