/*
 * Sorts one of two kinds of list, chosen by the mode given at construction. Mode 0 orders Volume
 * objects by where their ids appear in a Facet's id list. Any other mode orders Vintage objects by
 * the best price that a helper finds in a map. The source object must match the mode, or a cast
 * throws.
 */
package app.callbacks2;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.helpers.VintageComparisonHelper;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;
import java.util.Map;
import java.util.Random;

public final class OrderComparator implements Comparator {
    public final int mode;
    public final Object source;

    public OrderComparator(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int compare(Object vintage, Object anotherVintage) {
        int mode = this.mode;
        Object f = this.source;

        int v;
        switch (mode) {
            // Ids are compared as strings. With facet ids ["5","2"], volume 2 against volume 5
            // compares indexes 1 and 0 and returns a positive value, so 5 sorts first.
            case 0:
                Facet facet = (Facet) f;
                Volume volume = (Volume) vintage;
                Volume anotherVolume = (Volume) anotherVintage;
                Random random = FilterSelectActivity.RANDOM;
                // Volumes listed in the facet come first, in the facet's order
                if (facet.ids.contains(String.valueOf(volume.getId())) && facet.ids.contains(String.valueOf(anotherVolume.getId()))) {
                    v = Integer.compare(facet.ids.indexOf(String.valueOf(volume.getId())), facet.ids.indexOf(String.valueOf(anotherVolume.getId())));
                } else {
                    // If neither volume is listed the result is 0. Otherwise the one missing from
                    // the list sorts after the listed one: volume 9 against listed volume 2 gives
                    // 1.
                    v = !facet.ids.contains(String.valueOf(volume.getId())) && !facet.ids.contains(String.valueOf(anotherVolume.getId())) ? 0 : (!facet.ids.contains(String.valueOf(volume.getId())) ? 1 : -1);
                }
                break;
            default:
                Map map = (Map) f;
                Vintage v1 = (Vintage) vintage;
                Vintage anotherVintage2 = (Vintage) anotherVintage;
                // Vintages with a value come first, in ascending order
                Float price1 = VintageComparisonHelper.getBestPrice(v1.getId(), map);
                Float price2 = VintageComparisonHelper.getBestPrice(anotherVintage2.getId(), map);
                if (price1 == null && price2 == null) {
                    v = 0;
                } else {
                    // A null price sorts last. For example 12.5 against 9.0 gives a positive
                    // result, so 9.0 comes first. Two nulls compare equal.
                    v = price1 == null ? 1 : (price2 == null ? -1 : Float.compare(price1, price2));
                }
                break;
        }

        return v;
    }
}
