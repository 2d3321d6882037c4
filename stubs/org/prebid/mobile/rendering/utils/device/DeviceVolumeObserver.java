// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): watches the device volume.
package org.prebid.mobile.rendering.utils.device;

public class DeviceVolumeObserver {
    /** Told about volume changes. */
    public interface DeviceVolumeListener {
    }
}
