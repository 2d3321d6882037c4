/*
 * A mixed case from one merchant: its bottles with their quantities, the total price, the average
 * rating and whether it qualifies for free shipping. sameContents compares two cases position by
 * position.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MixedCase implements Serializable {

    public List<MixedContent> contents;
    @SerializedName("merchant_id")
    public Long merchantId;
    @SerializedName("total_price")
    public Double totalPrice;
    @SerializedName("qualify_free_shipping")
    public boolean qualifyFreeShipping;
    @SerializedName("average_rating")
    public Double averageRating;

    /** Whether both cases hold the same vintages in the same quantities, in the same order. */
    public boolean sameContents(MixedCase other) {
        // A null list on either side, or lists of different sizes, count as different, even when
        // both lists are null.
        if (contents == null || other.contents == null || contents.size() != other.contents.size()) {
            return false;
        }
        for (int i = 0; i < contents.size(); i++) {
            MixedContent mine = contents.get(i);
            MixedContent theirs = other.contents.get(i);
            // A missing item or vintage on either side counts as a mismatch. Order matters: [A×2,
            // B×1] against [B×1, A×2] returns false.
            if (mine.quantity != theirs.quantity || mine.item == null || theirs.item == null
                    || mine.item.vintage == null || theirs.item.vintage == null
                    || !Objects.equals(mine.item.vintage.getId(), theirs.item.vintage.getId())) {
                return false;
            }
        }
        return true;
    }
}
