// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): a purpose of the consent notice.
package io.didomi.sdk.models;

public class InternalPurpose {
    public final String id;
    public final String name;

    public InternalPurpose(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
