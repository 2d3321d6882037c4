// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): device information.
package org.prebid.mobile.rendering.sdk.deviceData.managers;

public class DeviceInfoImpl {
    /** The log tag. */
    public final String b = "DeviceInfoImpl";
}
