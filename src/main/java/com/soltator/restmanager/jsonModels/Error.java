package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.address.FieldError;

import java.io.Serializable;
import java.util.List;

/** Why the backend refused a request: a machine-readable code and a message for the user. */
public class Error implements Serializable {

    public String code;
    public String message;
    /** The fields of an address that the backend refused, each with why. */
    public List<FieldError> errors;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
