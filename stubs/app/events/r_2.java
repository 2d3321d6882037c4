// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package app.events;

import android.app.UiModeManager;

/** Device-type helper; keeps the UiModeManager given at activation. */
public final class r_2 {
    public static UiModeManager d;

    private r_2() {
    }
}
