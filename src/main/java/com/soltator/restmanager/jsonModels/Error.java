package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/** Why the backend refused a request: a machine-readable code and a message for the user. */
public class Error implements Serializable {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
