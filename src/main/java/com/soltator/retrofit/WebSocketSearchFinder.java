/*
 * A Scarlet WebSocket service that sends search requests and exposes the incoming search responses
 * as a stream.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface WebSocketSearchFinder {

    @Receive
    Stream<WebSocketSearchResponse> fetchSearchFinder();

    @Send
    boolean sendSearchRequest(WebSocketSearchRequest searchRequest);
}
