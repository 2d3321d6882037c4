/*
 * Static and instance HTTP helpers. A background probe can set the shared offline flag, and
 * isNetworkAvailable checks that flag before asking ConnectivityManager. postForm sends
 * URL-encoded form data by POST with up to three attempts and returns the raw response body.
 * Server errors (5xx) become ServiceUnavailableException carrying the Retry-After value.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {

    /**
     * Process-wide flag, written by ConnectivityProbe on its own thread and read by
     * isNetworkAvailable. When true, the network is always reported as unavailable, whatever the
     * device state.
     */
    public static boolean offline = false;

    public static void setOffline(boolean offline) {
        HttpClient.offline = offline;
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns every byte read. An empty stream
     * gives an empty array. The caller keeps ownership of input and must close it.
     */
    public static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;

        while ((n = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, n);
        }

        output.flush();
        return output.toByteArray();
    }

    /**
     * Each call starts a new unpooled thread. The offline flag changes only after that thread's
     * lookup finishes, so callers right after this still see the old value.
     */
    public final void startConnectivityProbe() {
        new Thread(new ConnectivityProbe()).start();
    }


    @SuppressLint("MissingPermission")
    public final boolean isNetworkAvailable(Context context) {
        // The flag set by the probe takes priority over whatever the system reports.
        if (offline) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // If there is no active network info, the code falls through and reports true.
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnectedOrConnecting();
            }
        } catch (SecurityException e) {
            // Without permission to read the network state, assume we are online.
        }
        // Reached when info is null or when reading the network state throws SecurityException.
        return true;
    }


    /**
     * Each attempt opens a new connection and writes the pairs as a query string body, for example
     * {a=1, b=2} → "a=1&b=2". A successful attempt returns the response bytes at once. An attempt
     * that ends in EOFException is retried. After three EOFs the result is null. Any other
     * IOException ends the call.
     */
    public final byte[] postForm(String url, HashMap pairs, SSLSocketFactory temporarySSLSocketFactory) throws ServiceUnavailableException, IOException {
        int retryCount = 0;
        boolean success = false;
        byte[] result = null;

        while (retryCount < 3 && !success) {
            HttpURLConnection conn = null;
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            InputStream inputStream = null;

            try {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
                // A custom socket factory is applied only to HTTPS connections. Plain HTTP ignores
                // it.
                if (temporarySSLSocketFactory != null && conn instanceof HttpsURLConnection) {
                    HttpsURLConnection https = (HttpsURLConnection) conn;
                    https.setSSLSocketFactory(temporarySSLSocketFactory);
                }
                // A short 2 s connect timeout fails quickly on unreachable hosts, while the 30 s
                // read timeout allows slow responses.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(30000);
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry entry : (Set<Map.Entry>) pairs.entrySet()) {
                    // Keys must be Strings, and values are turned to text with toString(), so a
                    // null value throws NullPointerException.
                    builder.appendQueryParameter((String) entry.getKey(), entry.getValue().toString());
                }
                String query = builder.build().getEncodedQuery();
                // Fixed-length mode needs the exact body size before writing. Declaring a
                // different length than is written makes the request fail.
                conn.setFixedLengthStreamingMode(query.getBytes().length);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                outputStream = conn.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(query.getBytes("UTF-8"));

                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // Streams are set to null after a clean close, so the finally block does not close
                // them again.
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
                inputStream = conn.getInputStream();
                result = readAll(inputStream);
                inputStream.close();
                inputStream = null;
                conn.disconnect();
                success = true;

            } catch (EOFException e) {
                // Retry the request on EOF.
            } catch (IOException e) {
                // Only status codes 500–599 become ServiceUnavailableException. Any other failure,
                // including 4xx, rethrows the original IOException.
                if (conn != null && conn.getResponseCode() >= 500
                        && conn.getResponseCode() <= 599) {
                    throw new ServiceUnavailableException(conn.getHeaderField("Retry-After"));
                } else {
                    throw e;
                }
            } finally {
                // The counter moves in finally, so every attempt counts toward the limit of three,
                // whether it succeeded or failed.
                retryCount += 1;

                // These closes only clean up resources left open by an attempt that failed
                // partway. Errors from closing are ignored.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    // This also runs after a successful attempt, which means disconnect is called
                    // a second time.
                    conn.disconnect();
                }
            }
        }
        // The result is null only when all three attempts ended in EOFException.
        return result;
    }
}
