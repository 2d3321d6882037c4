// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): holds the SDK's device managers.
package org.prebid.mobile.rendering.sdk;

import org.prebid.mobile.rendering.sdk.deviceData.managers.DeviceInfoImpl;

public final class ManagersResolver {
    private static final ManagersResolver INSTANCE = new ManagersResolver();

    /** The device information manager. */
    public final DeviceInfoImpl a = new DeviceInfoImpl();

    private ManagersResolver() {
    }

    public static ManagersResolver a() {
        return INSTANCE;
    }
}
