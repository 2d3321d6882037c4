/*
 * Callback interface that hands over the plus intermediate activity once it is ready.
 */
package com.soltator.checkout.activities;

public interface PlusIntermediateListener {
    void onActivityReady(final PlusIntermediateActivity activity);
}
