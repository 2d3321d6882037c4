package com.soltator.jsonModels;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    public String error;
    public String getError() {
        return error;
    }
}
