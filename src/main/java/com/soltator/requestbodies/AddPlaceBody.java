package com.soltator.requestbodies;

import java.io.Serializable;

public class AddPlaceBody implements Serializable {

    public String external_reference_type;
    public Long external_reference_id;
    /** What kind of place is added: a physical location or an online shop. */
    public enum Type {
        location,
        onlineshop
    }
}
