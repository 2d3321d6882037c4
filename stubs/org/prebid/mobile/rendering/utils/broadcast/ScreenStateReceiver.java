// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): tells whether the screen is on.
package org.prebid.mobile.rendering.utils.broadcast;

import android.content.Context;
import android.os.PowerManager;

public final class ScreenStateReceiver {
    private final Context context;

    public ScreenStateReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True while the device is interactive. */
    public boolean c() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
