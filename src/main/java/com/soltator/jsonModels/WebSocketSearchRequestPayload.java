package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequestPayload implements Serializable {

    public String limit;
    public String offset;
    public String search;
}
