package app.callbacks2;

import java.util.Comparator;

import com.soltator.databasemanager.othermodels.WineType;

/** Orders wine types by their number (red, white, sparkling, rosé, dessert, fortified). */
public final class WineTypeNumberComparator implements Comparator<WineType> {
    public final int kind;

    public WineTypeNumberComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(WineType first, WineType second) {
        return Integer.compare(first.number(), second.number());
    }
}
