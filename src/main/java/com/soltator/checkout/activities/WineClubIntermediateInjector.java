/*
 * Declares one method that takes a WineClubIntermediateActivity for injection.
 */
package com.soltator.checkout.activities;

public interface WineClubIntermediateInjector {
    void inject(WineClubIntermediateActivity obj);
}
