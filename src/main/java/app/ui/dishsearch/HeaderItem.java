package app.ui.dishsearch;

import android.content.Context;

/** A section title in the country picker ("Top wine producing countries", a first letter). */
public class HeaderItem {
    public final Context context;
    public final String title;

    public HeaderItem(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
