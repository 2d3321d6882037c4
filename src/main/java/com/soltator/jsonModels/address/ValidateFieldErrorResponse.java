package com.soltator.jsonModels.address;

import java.io.Serializable;

public class ValidateFieldErrorResponse implements Serializable {

    public String error;
}
