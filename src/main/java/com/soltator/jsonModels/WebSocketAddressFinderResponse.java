/*
 * A websocket reply for the address finder, holding a payload string and an error string.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketAddressFinderResponse implements Serializable {

    public String payload;
    public String error;
}
