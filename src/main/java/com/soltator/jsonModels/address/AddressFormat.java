package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** A country's address form: its fields by key, in form order, and the user's last values. */
public class AddressFormat implements Serializable {

    public LinkedHashMap<String, Field> fields;
    public Prefill prefill;
    public ShipTo ship_to;
    public DisplayFields display_fields;
    public AutocompleteFinder autocomplete_finder;
}
