/*
 * Implements the Google API client connection callbacks with bodies that only touch
 * GoogleSignInHelper2's static state, so connecting and suspension have no effect here.
 */
package com.soltator.helpers;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleApiCallbacks implements GoogleApiClient.ConnectionCallbacks {
    @Override
    public final void onConnected(Bundle bundle) {
        // Makes sure GoogleSignInHelper2 is initialized.
        int clinit = GoogleSignInHelper2.$r8$clinit;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        int clinit = GoogleSignInHelper2.$r8$clinit;
    }
}
