package com.soltator.jsonModels.address;

import java.io.Serializable;

/** The error body of a refused address. */
public class ValidateFieldErrorResponse implements Serializable {

    public ValidateFieldError error;
}
