package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Place;

import java.io.Serializable;

/** Adds a wine to the user's wines: where it was had, the scan it came from, price and note. */
public class AddWineBody implements Serializable {

    @SerializedName("place_id")
    public Long placeId;
    @SerializedName("label_id")
    public Long labelId;
    public Price price;
    @SerializedName("personal_note")
    public String personalNote;

    public AddWineBody(Place place, Long labelId, Price price, String personalNote) {
        this.placeId = place != null ? place.id : null;
        this.labelId = labelId;
        this.price = price;
        this.personalNote = personalNote;
    }
}
