/*
 * Wraps a GoogleApiClient, used for sign-in and for location, and a CredentialManager, used to
 * fetch saved passwords. connect2 builds the client, auto-managed by the activity when one was
 * given. getLastLocation reads the client's last fix and then briefly refreshes that same Location
 * object through a second, blocking location client. requestCredentials asks for a password
 * credential and hands the result to a listener through CredentialCallback, which also sets
 * credential_saved. credentialsClient is created only by the activity constructor, and
 * stopAutoManage and getLastLocation both rely on connect2 having set apiClient.
 */
package com.soltator.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPasswordOption;
import androidx.credentials.PasswordCredential;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class GoogleSignInHelper2 {
    public static final int DEFAULT_CODE = 0;
    public static final /* synthetic */ int $r8$clinit = 0;
    public GoogleApiClient apiClient;
    /**
     * Null when the helper is built from a Context alone; connect2 then skips auto-management.
     */
    public FragmentActivity activity = null;
    public final Context context;
    /**
     * Stays null with the Context constructor, in which case requestCredentials fails.
     */
    public CredentialManager credentialsClient;
    /**
     * CredentialCallback sets this to true for any returned credential; nothing here resets it.
     */
    public Boolean credential_saved = Boolean.FALSE;

    public GoogleSignInHelper2(FragmentActivity activity2) {
        // The activity's base context serves both the Google API client and the credential
        // manager.
        this(activity2.getBaseContext());
        this.activity = activity2;
        this.credentialsClient = CredentialManager.create(this.context);
    }

    public GoogleSignInHelper2(Context context2) {
        this.context = context2;
    }

    public final void connect2() {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Adds the account id to the default sign-in request.
        gso.requestId();
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this.context);
        clientBuilder.addConnectionCallbacks(new GoogleApiCallbacks());
        clientBuilder.addOnConnectionFailedListener(new ConnectionFailedLogger());
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso.build());
        if (this.activity != null) {
            // With an activity, the client connects and disconnects along with the activity's
            // lifecycle, and failures reported there go to OnConnectionFailedLogger.
            clientBuilder.enableAutoManage(this.activity, new OnConnectionFailedLogger());
        }
        // build can throw IllegalStateException, for instance when the activity already
        // auto-manages a client. The error is only logged, and apiClient keeps its earlier value,
        // which is null on a first call.
        try {
            this.apiClient = clientBuilder.build();
        } catch (IllegalStateException e) {
            String message = e.toString();
            String pre = "IllegalStateException: ";
            String msg = pre.concat(message);
            Log.e("v3", msg);
        }
    }

    public final Location getLastLocation(Context applicationContext) {
        // Returns null unless connect2 produced a client and fine location permission is granted.
        if (this.apiClient == null || ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        FusedLocationProviderApi fusedLocationProviderClient = LocationServices.FusedLocationApi;
        // May be null. The same object is returned after any updates are copied into it.
        Location lastLocation = fusedLocationProviderClient.getLastLocation(this.apiClient);
        // Builds a client for the location API only and connects it synchronously
        GoogleApiClient apiClient2 = new GoogleApiClient.Builder(applicationContext).addApi(LocationServices.API).build();
        // The blocking connect needs a background thread; it throws on the main looper.
        apiClient2.blockingConnect(3, TimeUnit.SECONDS);
        // Asks for high-accuracy fixes every second while the wait below lasts.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (apiClient2.isConnected()) {
            LastLocationUpdater updater = new LastLocationUpdater(lastLocation);
            // Each await waits at most three seconds. Updates are delivered on the main looper, so
            // a fix can arrive only while the main thread is free to process it.
            fusedLocationProviderClient.requestLocationUpdates(apiClient2, locationRequest, updater, Looper.getMainLooper()).await(3, TimeUnit.SECONDS);
            fusedLocationProviderClient.removeLocationUpdates(apiClient2, updater).await(3, TimeUnit.SECONDS);
        }
        // Runs even when the blocking connect did not succeed.
        apiClient2.disconnect();
        return lastLocation;
    }

    public final void requestCredentials(CredentialsListener listener, Context applicationContext) {
        GetPasswordOption hintRequest = new GetPasswordOption();
        GetCredentialRequest.Builder requestBuilder = new GetCredentialRequest.Builder();
        requestBuilder.addCredentialOption(hintRequest);
        GetCredentialRequest credentialRequest = requestBuilder.build();
        Executor executor = ContextCompat.getMainExecutor(applicationContext);
        // No cancellation signal is passed, and the callback runs on the main executor of
        // applicationContext.
        this.credentialsClient.getCredentialAsync(applicationContext, credentialRequest, null, executor, new CredentialCallback(this, listener));
    }

    public final void stopAutoManage() {
        // Needs apiClient from a successful connect2; with a null apiClient this throws
        // NullPointerException.
        this.apiClient.stopAutoManage(this.activity);
    }

    /**
     * Copies each new fix into the Location object it was given, so a caller holding that object
     * sees the updated values.
     */
    public static final class LastLocationUpdater implements LocationListener {
        public final Location target;

        @Override
        public final void onLocationChanged(Location location) {
            // No last known location means there is nothing to update
            if (this.target != null) {
                this.target.set(location);
            }
        }

        public LastLocationUpdater(Location target2) {
            this.target = target2;
        }
    }

    public interface CredentialsListener {
        void onCredentialsReceived(String id, String password);
    }

    public static final class CredentialCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
        public final GoogleSignInHelper2 outer;
        public final CredentialsListener listener;

        public CredentialCallback(GoogleSignInHelper2 outer2, CredentialsListener listener2) {
            this.outer = outer2;
            this.listener = listener2;
        }

        @Override
        public final void onError(GetCredentialException o) {
            GetCredentialException exception = o;
            int i = DEFAULT_CODE;
            // Only the exception's fully qualified class name is logged, and the listener is not
            // called on an error.
            String simpleName = exception.getClass().getName();
            String pre = "Unexpected exception type ";
            String concat = pre.concat(simpleName);
            Log.w("v3", concat);
        }

        @Override
        public final void onResult(GetCredentialResponse o) {
            GetCredentialResponse response = o;
            // This is set before the type check, so a credential that is not a password also marks
            // it.
            this.outer.credential_saved = Boolean.TRUE;
            Credential credential = response.getCredential();
            // This is the password credential type string; only then is the credential cast and
            // its id and password passed on.
            if ("android.credentials.TYPE_PASSWORD_CREDENTIAL".equals(credential.getType())) {
                this.listener.onCredentialsReceived(((PasswordCredential) credential).getId(), ((PasswordCredential) credential).getPassword());
            }
        }
    }
}
