/*
 * A Scarlet WebSocket service: sendAddressRequest sends a request message, and fetchAddressFinder
 * exposes the incoming responses as a stream.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

public interface WebSocketAddressFinder {
    @Receive
    Stream<WebSocketAddressFinderResponse> fetchAddressFinder();

    @Send
    boolean sendAddressRequest(WebSocketAddressFinderRequest request);
}
