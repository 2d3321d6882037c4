/*
 * Listens for Google API client connection failures and only writes a warning to the log; the
 * ConnectionResult it receives is ignored, so no recovery is attempted.
 */
package com.soltator.helpers;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailedLogger implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Makes sure GoogleSignInHelper2 is initialized.
        int clinit = GoogleSignInHelper2.$r8$clinit;
        Log.w("v3", "onConnectionFailed");
    }
}
