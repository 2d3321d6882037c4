// Stand-in for the resources of the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served):
// the volume icons point at the platform's own.
package org.prebid.mobile.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_volume_on = android.R.drawable.ic_lock_silent_mode_off;
        public static final int ic_volume_off = android.R.drawable.ic_lock_silent_mode;

        private drawable() {
        }
    }
}
