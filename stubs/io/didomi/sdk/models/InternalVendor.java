// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): a vendor of the consent notice.
package io.didomi.sdk.models;

public class InternalVendor {
    public final String id;
    public final String name;

    public InternalVendor(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
