/*
 * A search filter facet holding its tag category, name, exact flag and selection state, with the
 * constructor mapping the category to a FilterType. Equality and hashing use only category and
 * name, so facets that differ only in selection, exactness or facet are equal. clone gives a
 * shallow copy through Object.clone.
 */
package app.search3;

import java.io.Serializable;

import app.useranalysis.FilterType;
import app.tags.TagCategory;

public final class SearchFacet implements Serializable, Cloneable {
    public final TagCategory type;
    public final String name;
    public FilterType facet;
    public boolean exact;
    public boolean selected;

    public SearchFacet(final TagCategory pCategory, final String pName, final boolean exact) {
        this.type = pCategory;
        this.name = pName;
        this.exact = exact;
        // A null category throws NullPointerException here. WINERY, and any category not listed,
        // leaves facet null.
        switch (pCategory) {
            case PLACE:
                facet = FilterType.PLACE;
                break;
            case COUNTRY:
                facet = FilterType.COUNTRY;
                break;
            case GRAPE:
                facet = FilterType.GRAPE;
                break;
            case PAIRING:
                facet = FilterType.PAIRING;
                break;
            case WINE_TYPE:
                facet = FilterType.TYPE;
                break;
            case STYLE:
                facet = FilterType.STYLE;
                break;
            case REGION:
                facet = FilterType.REGION;
                break;
            case BOTTLE_SIZE:
                facet = FilterType.BOTTLE_SIZE;
                break;
            case VINTAGE:
                facet = FilterType.VINTAGE;
                break;
            // These three categories all share the SPECIAL filter type.
            case SPARKLING:
            case LIGHT_BODY_RED:
            case RED_BODY_RICH:
                facet = FilterType.SPECIAL;
                break;
            case DRINKING_WINDOW:
                facet = FilterType.DRINKING_WINDOW;
                break;
            case WINERY:
                break;
        }
    }

    /** The kind of filter, e.g. grape or country. */
    public final TagCategory getCategory() {
        return type;
    }

    /** The value the filter matches, as the list's query compares it. */
    public final String getId() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Because the class is Cloneable, this copies each field as is, so the copy shares the
        // same category, FilterType and name objects.
        return super.clone();
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SearchFacet searchFacet = (SearchFacet) o;

        if (type != searchFacet.type) return false;
        // The names must be equal, or both null.
        return !(name != null ? !name.equals(searchFacet.name) : searchFacet.name != null);

    }

    public final int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        // The hash uses the same two fields as equals, so equal facets always hash alike.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

}
