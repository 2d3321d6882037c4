/*
 * Contract for setting up a GuestUserSiSuActivity passed in by the caller.
 */
package app.callbacks2;

import com.soltator.activities.GuestUserSiSuActivity;

public interface GuestUserSiSuCallback {
    void setupActivity(final GuestUserSiSuActivity activity);
}
