package com.soltator.helpers;

/**
 * Hands the address finder's lookup results to its view: the found payload, or the error text
 * (null when the lookup failed without one).
 */
public final class AddressFinderPresenter {
    public interface View {
        void onSuccess(String payload);

        void onFailure(String error);
    }

    public final View view;

    public AddressFinderPresenter(View view) {
        this.view = view;
    }
}
