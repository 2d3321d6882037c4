package app.adapters;

import android.view.View;

/**
 * One row of a wine's log: an icon and text, with an optional action (valueIcon and the string
 * resource value) on the right. type tells the row kind; LogEntryAdapter reads its flags to pick
 * the multiline and HTML layouts.
 */
public final class DetailRow {
    public final int type;
    public final int icon;
    public final String text;
    public final View.OnClickListener clickListener;
    public final Integer valueIcon;
    public final Integer value;
    public final View.OnClickListener valueClickListener;

    public DetailRow(int type, int icon, String text, View.OnClickListener clickListener, Integer valueIcon,
                     Integer value, View.OnClickListener valueClickListener) {
        this.type = type;
        this.icon = icon;
        this.text = text;
        this.clickListener = clickListener;
        this.valueIcon = valueIcon;
        this.value = value;
        this.valueClickListener = valueClickListener;
    }
}
