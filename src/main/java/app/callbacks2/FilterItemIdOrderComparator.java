package app.callbacks2;

import java.util.Comparator;
import java.util.List;

import app.useranalysis.FilterType;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineStyle;

/**
 * Orders the filter rows of one facet as the facet listed their ids (country codes, years or
 * entity ids); rows whose value is not listed keep their place after the listed ones.
 */
public final class FilterItemIdOrderComparator implements Comparator<FilterSelectActivity.FilterItem> {
    public final FilterType filterType;
    public final List<String> ids;

    public FilterItemIdOrderComparator(FilterType filterType, List<String> ids) {
        this.filterType = filterType;
        this.ids = ids;
    }

    @Override
    public int compare(FilterSelectActivity.FilterItem first, FilterSelectActivity.FilterItem second) {
        return Integer.compare(rank(first), rank(second));
    }

    private int rank(FilterSelectActivity.FilterItem item) {
        int index = ids.indexOf(keyOf(item.value));
        return index == -1 ? Integer.MAX_VALUE : index;
    }

    /** The id a facet uses for the row's value. */
    static String keyOf(Object value) {
        if (value instanceof Country) {
            return ((Country) value).getCode();
        } else if (value instanceof Food) {
            return String.valueOf(((Food) value).getId());
        } else if (value instanceof Grape) {
            return String.valueOf(((Grape) value).getId());
        } else if (value instanceof WineStyle) {
            return String.valueOf(((WineStyle) value).getId());
        } else if (value instanceof Region) {
            return String.valueOf(((Region) value).getId());
        } else if (value instanceof Volume) {
            return String.valueOf(((Volume) value).getId());
        }
        return value == null ? null : String.valueOf(value);
    }
}
