/*
 * A websocket search message: the payload with the query and paging values, and an id string.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequest implements Serializable {

    public WebSocketSearchRequestPayload payload;
    public String id;
}
