/*
 * Ranks each region by the index of its id, as a string, in the facet's id list, and compares the
 * two ranks. A sort with it follows the facet's own order.
 */
package app.callbacks2;

import java.util.Comparator;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.Facet;

/** Orders regions as the facet lists their ids; those it does not list go last. */
public final class RegionFacetOrderComparator implements Comparator<Region> {
    public final Facet facet;
    public final int kind;

    public RegionFacetOrderComparator(Facet facet, int kind) {
        this.facet = facet;
        this.kind = kind;
    }

    @Override
    public int compare(Region first, Region second) {
        // Integer.compare, not subtraction: a rank of Integer.MAX_VALUE minus a small rank would
        // overflow.
        return Integer.compare(rank(first), rank(second));
    }

    private int rank(Region item) {
        // A null id list makes every region unlisted. Region 12 is looked up as "12".
        int index = facet.ids == null ? -1 : facet.ids.indexOf(String.valueOf(item.getId()));
        // All unlisted regions share one rank, so they tie with each other.
        return index == -1 ? Integer.MAX_VALUE : index;
    }
}
