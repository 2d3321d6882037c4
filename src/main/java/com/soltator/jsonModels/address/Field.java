package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One input of an address form, as the backend's address format describes it. */
public class Field implements Serializable {

    public enum Type {
        @SerializedName("text") TEXT,
        @SerializedName("email") EMAIL,
        @SerializedName("phone") PHONE,
        @SerializedName("numerical") NUMERICAL,
        @SerializedName("list") LIST
    }

    /** The payment providers' address parts that can fill this field. */
    public static class ExternalPrefills implements Serializable {
        public List<AddressMappingField> google_pay;
    }

    public String title;
    public Type type;
    /** Input pattern shown to the user, X standing for a character (e.g. "XXXXX"). */
    public String mask;
    public String mask_regex;
    public Integer max_length;
    /** Whether the backend checks the value when the field loses focus. */
    public boolean must_validate;
    /** Keys of other fields the backend may fill from this one's value. */
    public ArrayList<String> prefill_fields;
    public ExternalPrefills external_prefills;
    public FieldListEntry list;
    @SerializedName("available_locations_list")
    public FieldListEntry availableLocationsList;
}
