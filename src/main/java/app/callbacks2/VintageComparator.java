package app.callbacks2;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.util.Comparator;

/**
 * Orders vintages best rated first. Vintages without statistics go last.
 */
public final class VintageComparator implements Comparator<Vintage> {
    /** Kind 1: by ratings average, highest first. */
    public final int kind;

    public VintageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Vintage first, Vintage second) {
        return Float.compare(average(second), average(first));
    }

    private static float average(Vintage vintage) {
        VintageStatistics statistics = vintage.getLocal_statistics();
        return statistics != null ? statistics.getRatings_average() : Float.NEGATIVE_INFINITY;
    }
}
