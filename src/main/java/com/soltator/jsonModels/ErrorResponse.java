package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.Error;

import java.io.Serializable;

/** The body of a refused request. */
public class ErrorResponse implements Serializable {

    public Error error;

    public Error getError() {
        return error;
    }
}
