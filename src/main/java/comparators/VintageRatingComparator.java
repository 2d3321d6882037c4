/*
 * Sorts vintages or wine-band interactions in descending order; any kind other than 4 treats both
 * objects as Vintage.
 */
package comparators;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Highest first, by kind: 3 orders vintages by their average rating (vintages without statistics
 * last), 4 orders wine-band interactions by weight.
 */
public final class VintageRatingComparator implements Comparator<Object> {
    public final int kind;

    public VintageRatingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 4) {
            return Integer.compare(((WineBandInteraction) second).getWeight(), ((WineBandInteraction) first).getWeight());
        }
        // The arguments are swapped to get descending order. A vintage with no statistics counts
        // as -1, so averages 4.2, none and 3.9 sort as 4.2, 3.9, none.
        return Float.compare(averageRating((Vintage) second), averageRating((Vintage) first));
    }

    private static float averageRating(Vintage vintage) {
        VintageStatistics statistics = vintage.getLocal_statistics();
        return statistics == null ? -1f : statistics.getRatings_average();
    }
}
