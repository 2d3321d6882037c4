// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package app.events;

import android.app.UiModeManager;

/** Device-type helper; keeps the UiModeManager given at activation. */
public final class DeviceUiMode {
    public static UiModeManager uiModeManager;

    private DeviceUiMode() {
    }
}
