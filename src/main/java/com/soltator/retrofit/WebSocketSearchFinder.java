package com.soltator.retrofit;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import app.websocket.k_2;

/**
 * fetchSearchFinder delivers responses, and sendSearchRequest returns the boolean result of the
 * send.
 */
public interface WebSocketSearchFinder {

    @wm.a_2
    k_2<WebSocketSearchResponse> fetchSearchFinder();

    @wm.b_2
    boolean sendSearchRequest(WebSocketSearchRequest searchRequest);
}
