/*
 * Logs a failed Google API client connection at warning level under the v3 tag, including the
 * connection result, and takes no other action.
 */
package com.soltator.helpers;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class OnConnectionFailedLogger implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        int i = GoogleSignInHelper2.DEFAULT_CODE;
        String format = "onConnectionFailed:" + connectionResult;
        Log.w("v3", format);
    }
}
