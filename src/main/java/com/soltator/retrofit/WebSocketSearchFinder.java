package com.soltator.retrofit;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import com.tinder.scarlet.Stream;

/**
 * fetchSearchFinder delivers responses, and sendSearchRequest returns the boolean result of the
 * send.
 */
public interface WebSocketSearchFinder {

    @wm.a_2
    Stream<WebSocketSearchResponse> fetchSearchFinder();

    @wm.b_2
    boolean sendSearchRequest(WebSocketSearchRequest searchRequest);
}
