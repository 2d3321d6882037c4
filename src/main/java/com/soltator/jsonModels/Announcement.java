/*
 * Holds an announcement for display: image, title, text, a link with its label, and an end date
 * kept as a plain string.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Announcement implements Serializable {

    public String image;
    public String title;
    public String text;
    @SerializedName("url_text")
    public String urlText;
    public String url;
    @SerializedName("valid_until")
    public String validUntil;
}
