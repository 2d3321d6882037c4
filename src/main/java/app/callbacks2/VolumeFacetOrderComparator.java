/*
 * Looks up each volume's id as text in the facet's id list and compares the positions found.
 * Sorting with this comparator keeps the facet's order.
 */
package app.callbacks2;

import java.util.Comparator;

import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.restmanager.vivinomodels.Facet;

/** Orders volumes as the facet lists their ids; those it does not list go last. */
public final class VolumeFacetOrderComparator implements Comparator<Volume> {
    public final Facet facet;
    public final int kind;

    public VolumeFacetOrderComparator(Facet facet, int kind) {
        this.facet = facet;
        this.kind = kind;
    }

    @Override
    public int compare(Volume first, Volume second) {
        // Integer.compare avoids the overflow that subtracting a small rank from Integer.MAX_VALUE
        // would cause.
        return Integer.compare(rank(first), rank(second));
    }

    private int rank(Volume item) {
        // Volume 7 is searched for as "7". With a null id list, every volume gets -1.
        int index = facet.ids == null ? -1 : facet.ids.indexOf(String.valueOf(item.getId()));
        // Each volume the facet does not list gets the same largest rank.
        return index == -1 ? Integer.MAX_VALUE : index;
    }
}
