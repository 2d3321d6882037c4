// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): a group of purposes in the preferences screen.
package io.didomi.sdk.purpose.common.model;

public class PurposeCategory {
    public final String id;

    public PurposeCategory(String id) {
        this.id = id;
    }
}
