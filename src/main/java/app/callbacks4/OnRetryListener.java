/*
 * Callback interface with one method, onRetry, taking no arguments.
 */
package app.callbacks4;

public interface OnRetryListener {

    void onRetry();
}
