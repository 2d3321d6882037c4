/*
 * Declares one callback method, applyOverrideTweaks, that receives an OverrideTweaksActivity to
 * act on.
 */
package app.callbacks2;

import com.soltator.activities.OverrideTweaksActivity;

public interface OverrideTweaksCallback {
    void applyOverrideTweaks(OverrideTweaksActivity activity);
}
