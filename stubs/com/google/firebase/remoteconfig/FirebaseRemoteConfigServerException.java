// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): an error
// answer of the config server.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, int code) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
