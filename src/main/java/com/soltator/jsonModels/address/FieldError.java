package com.soltator.jsonModels.address;

import java.io.Serializable;

/** A value the backend refused: the field's key and why. */
public class FieldError implements Serializable {

    public String field;
    public String message;
}
