package com.soltator.jsonModels.address;

import java.io.Serializable;

/** The countries, and states within them, that a merchant ships to. */
public class ValidShippingLocations implements Serializable {

    public FieldListEntry country;
    public FieldListEntry state;
}
