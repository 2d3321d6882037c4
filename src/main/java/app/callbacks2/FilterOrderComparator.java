/*
 * Comparator that sorts filter items by where each item's key appears in a caller-supplied list,
 * taking the key from a different field depending on the filter type. Construct it with the filter
 * type and the ordered keys, then pass it to a sort. Compare extracts both keys, looks up their
 * indexes and compares them. It returns 0 whenever the type is unsupported or extraction fails.
 */
package app.callbacks2;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.useranalysis.FilterType;
import reporting.ErrorReporter;

// Orders filter items by the position of their key in the given list
public final class FilterOrderComparator implements Comparator {
    /**
     * Chooses the switch branch in compare, so all items sorted together must carry values of the
     * class that branch casts to.
     */
    public final FilterType sortKey;
    public final List order;

    public FilterOrderComparator(FilterType sortKey, ArrayList order) {
        this.sortKey = sortKey;
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        FilterType filterType = this.sortKey;
        List list = this.order;
        FilterSelectActivity.FilterItem filterItem1 = (FilterSelectActivity.FilterItem) obj;
        FilterSelectActivity.FilterItem filterItem2 = (FilterSelectActivity.FilterItem) obj2;
        try {
            // Keys are strings so that list.indexOf can match them against string entries; numeric
            // ids go through String.valueOf, so an id of 12 must appear as "12" in the order list.
            String secondKey = null;
            String firstKey = null;
            // Cases are FilterType ordinals
            switch (filterType.ordinal()) {
                case 1:
                    firstKey = ((Country) filterItem1.value).getCode();
                    secondKey = ((Country) filterItem2.value).getCode();
                    break;
                case 5:
                    firstKey = String.valueOf(((Region) filterItem1.value).getId());
                    secondKey = String.valueOf(((Region) filterItem2.value).getId());
                    break;
                case 2:
                    firstKey = String.valueOf(((Grape) filterItem1.value).getId());
                    secondKey = String.valueOf(((Grape) filterItem2.value).getId());
                    break;
                case 3:
                    firstKey = String.valueOf(((WineStyle) filterItem1.value).getId());
                    secondKey = String.valueOf(((WineStyle) filterItem2.value).getId());
                    break;
                case 6:
                    firstKey = String.valueOf(((Volume) filterItem1.value).getId());
                    secondKey = String.valueOf(((Volume) filterItem2.value).getId());
                    break;
                case 10:
                    firstKey = String.valueOf(((Food) filterItem1.value).getId());
                    secondKey = String.valueOf(((Food) filterItem2.value).getId());
                    break;
                case 9:
                    String firstValue = String.valueOf(filterItem1.value);
                    secondKey = String.valueOf(filterItem2.value);
                    firstKey = firstValue;
                    break;
                default:
                    return 0;
            }
            // indexOf gives -1 for a key not in the list, so unlisted items sort before listed
            // ones: with order [FR, IT], keys ES and IT give compare(-1, 1) = -1, which places ES
            // first.
            return Integer.compare(list.indexOf(firstKey), list.indexOf(secondKey));
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            return 0;
        }
    }
}
