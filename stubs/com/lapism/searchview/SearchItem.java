// Stand-in for the lapism SearchView library (com.lapism:searchview, not served): one suggestion.
package com.lapism.searchview;

public class SearchItem {
    public final int iconResource;
    public final CharSequence text;

    public SearchItem(int iconResource, CharSequence text) {
        this.iconResource = iconResource;
        this.text = text;
    }
}
