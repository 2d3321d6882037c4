package com.soltator.retrofit;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import com.tinder.scarlet.Stream;

/**
 * fetchAddressFinder delivers responses, and sendAddressRequest returns the boolean result of the
 * send.
 */
public interface WebSocketAddressFinder {
    @wm.a_2
    Stream<WebSocketAddressFinderResponse> fetchAddressFinder();

    @wm.b_2
    boolean sendAddressRequest(WebSocketAddressFinderRequest request);
}
