package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequest implements Serializable {

    public String payload;
    public Long id;
}
