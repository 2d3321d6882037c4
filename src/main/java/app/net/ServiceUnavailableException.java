/*
 * Exception for a 5xx response. It stores the server's Retry-After value as a whole number of
 * seconds.
 */
package app.net;

public final class ServiceUnavailableException extends Exception {

    public final int retryAfterSeconds;

    public ServiceUnavailableException(String retryAfter) {
        super("Service Unavailable");

        int retry = 0;
        try {
            // For example, "120" gives 120. Null, a date, or any other non-integer text throws
            // NumberFormatException and leaves the value at 0.
            retry = Integer.parseInt(retryAfter);
        } catch (NumberFormatException e) {
            retry = 0;
        }
        retryAfterSeconds = retry;
    }

}
