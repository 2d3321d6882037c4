/*
 * Passes the outcome of a credential creation request on to ToggleCallbacks, always with the
 * showMessage flag given at construction: a failure calls setVisible with it and a success calls
 * setAllowed with it.
 */
package com.soltator.helpers;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

import app.callbacks5.ToggleCallbacks;

import java.util.Objects;

public final class SignInCallback implements CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
    public final ToggleCallbacks listener;
    /**
     * Forwarded unchanged by both outcomes; neither the error nor the response alters it.
     */
    public final boolean showMessage;

    public SignInCallback(ToggleCallbacks listener2, boolean show_message) {
        this.listener = listener2;
        this.showMessage = show_message;
    }

    @Override
    public final void onError(CreateCredentialException o) {
        CreateCredentialException exception = o;
        int i = GoogleSignInHelper2.DEFAULT_CODE;
        Objects.toString(exception.getErrorMessage());
        // The exception itself is not forwarded, so the listener cannot tell failure causes apart.
        this.listener.setVisible(this.showMessage);
    }

    @Override
    public final void onResult(CreateCredentialResponse o) {
        CreateCredentialResponse response = o;
        int i = GoogleSignInHelper2.DEFAULT_CODE;
        Objects.toString(response.getType());
        this.listener.setAllowed(this.showMessage);
    }
}
