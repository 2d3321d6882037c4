/*
 * A refused address: an overall message and a list of per-field errors.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class ValidateFieldError implements Serializable {

    public String message;
    public List<FieldError> errors;
}
