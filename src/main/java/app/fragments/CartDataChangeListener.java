/*
 * Callback interface with a single no-argument notification for changed cart data.
 */
package app.fragments;

public interface CartDataChangeListener {
    void onDataChanged();
}
