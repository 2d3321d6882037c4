/*
 * ArrayList whose instance initializer adds eleven FilterType values in order, from TYPE to
 * PAIRING. Constants from PRICE onward are left out, and each new instance is a separate, mutable
 * list.
 */
package app.useranalysis;

import java.util.ArrayList;

public final class FilterTypeList extends ArrayList<FilterType> {
    {
        add(FilterType.TYPE);
        add(FilterType.COUNTRY);
        add(FilterType.GRAPE);
        add(FilterType.STYLE);
        add(FilterType.TASTE);
        add(FilterType.REGION);
        add(FilterType.BOTTLE_SIZE);
        add(FilterType.MERCHANT);
        add(FilterType.SPECIAL);
        add(FilterType.VINTAGE);
        add(FilterType.PAIRING);
    }
}
