/*
 * Relays address-lookup results from a Scarlet stream to the presenter's view. A response with a
 * non-empty payload goes to onSuccess, while a missing or empty payload or a stream error goes to
 * onFailure.
 */
package com.soltator.helpers;

import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import com.tinder.scarlet.Stream;

public final class AddressFinderCallback implements Stream.Observer<Object> {
    public final AddressFinderPresenter presenter;

    public AddressFinderCallback(AddressFinderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object obj) {
        // The cast expects only address responses on this stream. A null item passes the cast and
        // is reported as a failure, with null as the error text.
        WebSocketAddressFinderResponse webSocketAddressFinderResponse = (WebSocketAddressFinderResponse) obj;
        AddressFinderPresenter addressFinderPresenter = this.presenter;
        if (webSocketAddressFinderResponse == null || webSocketAddressFinderResponse.payload == null || webSocketAddressFinderResponse.payload.isEmpty()) {
            addressFinderPresenter.view.onFailure(webSocketAddressFinderResponse != null ? webSocketAddressFinderResponse.error : null);
        } else {
            addressFinderPresenter.view.onSuccess(webSocketAddressFinderResponse.payload);
        }
    }

    @Override
    public final void onComplete() {
        // Nothing to do when the stream completes.
    }

    @Override
    public final void onError(Throwable th) {
        this.presenter.view.onFailure(th.toString());
    }
}
