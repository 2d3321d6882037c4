package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;
import java.io.Serializable;
import java.util.List;

public class AddressFormat implements Serializable {

    public Prefill prefill;
    public List<Field> fields;
    public ShipTo ship_to;
    public DisplayFields display_fields;
}
