package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchResponse implements Serializable {

    public String payload;
}
