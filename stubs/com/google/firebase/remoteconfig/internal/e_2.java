// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the
// realtime update client. There is no config server here, so a stream opens no listener and
// errors are only kept for the caller to read.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class e_2 {
    /** True while a realtime connection is open. */
    public boolean b;
    /** Connection retries left. */
    public int c = 8;
    public final d_2 o = new d_2();
    public Date lastFailedStreamTime;
    public Exception lastError;

    /** Listens for update notifications on an open connection. */
    public static final class AutoFetch {
        public final HttpURLConnection connection;

        public AutoFetch(HttpURLConnection connection) {
            this.connection = connection;
        }

        // No server sends notifications here: the stream is closed.
        public void c() {
            e_2.b(connection);
        }
    }

    public AutoFetch i(HttpURLConnection connection) {
        return new AutoFetch(connection);
    }

    public synchronized void j(Date failedStreamTime) {
        lastFailedStreamTime = failedStreamTime;
    }

    /** Retries once the backoff ends; with no server there is nothing to retry. */
    public synchronized void g() {
        b = false;
    }

    public synchronized void f(FirebaseRemoteConfigServerException error) {
        lastError = error;
    }

    public static void b(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean c(int httpStatusCode) {
        return httpStatusCode == 408 || httpStatusCode == 429 || httpStatusCode == 502
                || httpStatusCode == 503 || httpStatusCode == 504;
    }

    public static String e(InputStream errorStream) {
        if (errorStream != null) {
            try {
                errorStream.close();
            } catch (IOException ignored) {
            }
        }
        return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
    }
}
