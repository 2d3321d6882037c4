/*
 * Single-method callback that hands a host a FlurpFragment.
 */
package app.selnenia;

import com.soltator.wine_adventure.fragments.FlurpFragment;

public interface FlurpFragmentCallback {
    void onFlurpFragmentReady(FlurpFragment fragment);
}
