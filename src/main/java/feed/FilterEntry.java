package feed;

import android.graphics.drawable.Drawable;

/**
 * One choice of a filter list: its key, its label with the number of matching wines, an optional
 * icon (a drawable or a resource) and whether it is checked.
 */
public final class FilterEntry {
    public final String key;
    public final String label;
    public final int count;
    public final Drawable icon;
    public final Integer iconRes;
    public boolean checked;

    public FilterEntry(String key, String label, int count, Drawable icon, Integer iconRes, boolean checked) {
        this.key = key;
        this.label = label;
        this.count = count;
        this.icon = icon;
        this.iconRes = iconRes;
        this.checked = checked;
    }
}
