package app.feed2;

import com.soltator.databasemanager.vivinomodels.SmartOrder;

import java.util.HashMap;

/** The smart-order rows read so far, by section type name; cleared when the rows are reset. */
public final class SmartOrderCache {
    public static final HashMap<String, SmartOrder> entries = new HashMap<>();

    private SmartOrderCache() {
    }
}
