/*
 * Argument holder for PremiumFlurpActivity. It keeps the calling HomeActivity3 and its
 * Serializable extras exactly as passed in.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;
import com.soltator.wine_adventure.activities.PremiumFlurpActivity;

import java.io.Serializable;

public final class PremiumFlurpArgs implements PremiumFlurpActivity.Args {
    public final HomeActivity3 activity;
    public final Serializable[] extras;

    public PremiumFlurpArgs(HomeActivity3 activity, Serializable[] extras) {
        this.activity = activity;
        // The array reference is stored as given, so later changes to the caller's array are seen
        // here.
        this.extras = extras;
    }
}
