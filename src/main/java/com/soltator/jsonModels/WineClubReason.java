/*
 * A reason shown for a wine club, with an id, its text and an icon type. Each icon type constant
 * carries the drawable resource to draw.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WineClubReason implements Serializable {

    public Long id;
    @SerializedName("icon_type")
    public IconType iconType;
    public String text;

    /** The icon drawn before a reason's text; an unknown icon_type reads as null (no icon). */
    public enum IconType {
        /**
         * Gson matches the lowercase JSON names given here, not the constant names.
         */
        @SerializedName("bottle")
        BOTTLE(com.soltator.elbevik.R.drawable.ic_bottle_fill_24),
        @SerializedName("delivery")
        DELIVERY(com.soltator.elbevik.R.drawable.ic_delivery_48),
        @SerializedName("check")
        CHECK(com.soltator.elbevik.R.drawable.ic_checkmark_default);

        /**
         * The drawable resource id each constant binds; CHECK, for example, binds
         * ic_checkmark_default.
         */
        public final int drawableId;

        IconType(int drawableId) {
            this.drawableId = drawableId;
        }
    }
}
