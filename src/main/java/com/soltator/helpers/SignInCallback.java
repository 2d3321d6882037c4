package com.soltator.helpers;

import app.callbacks5.ToggleCallbacks;

import java.util.Objects;

public final class SignInCallback implements u4.k_2 {
    public final ToggleCallbacks listener;
    public final boolean showMessage;

    public SignInCallback(ToggleCallbacks listener2, boolean show_message) {
        this.listener = listener2;
        this.showMessage = show_message;
    }

    @Override
    public final void a(Object o) {
        v4.e_2 exception = (v4.e_2) o;
        int i = GoogleSignInHelper2.DEFAULT_CODE;
        Objects.toString(exception.b);
        // Both callbacks pass showMessage on to the listener: setVisible on failure, setAllowed on
        // success.
        this.listener.setVisible(this.showMessage);
    }

    @Override
    public final void onResult(Object o) {
        u4.c_2 response = (u4.c_2) o;
        int i = GoogleSignInHelper2.DEFAULT_CODE;
        Objects.toString(response.a);
        this.listener.setAllowed(this.showMessage);
    }
}
