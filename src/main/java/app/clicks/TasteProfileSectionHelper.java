/*
 * Supplies section headers for the taste profile search list, whose cursor rows carry a type
 * string in column 1. Each callback moves the adapter's shared cursor to the requested row, reads
 * that type, and maps it to a title or icon. getSectionIcon and getSectionTitle move the cursor
 * back afterwards, keeping the adapter's own position. Titles switch between plain and popular
 * wording on the adapter's isFiltering flag, and a section starts wherever the title differs from
 * the previous row's.
 */
package app.clicks;

import android.database.Cursor;

import app.ui.decoration.SectionDecoration;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

public final class TasteProfileSectionHelper implements SectionDecoration.SectionCallbacks {
    public final TasteProfileSearchActivity activity;

    public TasteProfileSectionHelper(TasteProfileSearchActivity activity2) {
        activity = activity2;
    }

    /**
     * GRAPE and REGION get their own titles; WINE_STYLE and any other type fall to the styles
     * title. The hash tests only narrow the choice, and the equals checks decide it. A GRAPE row
     * gives the Grapes string while filtering and popular_grapes otherwise.
     */
    public final String titleForCursor(Cursor cursor) {
        String string = cursor.getString(1);
        boolean search = activity.adapter.isFiltering;
        char c = 65535;
        int hashCode = string.hashCode();
        if (hashCode != -1881466124) {
            if (hashCode != -604486181) {
                if (hashCode == 68077867 && string.equals("GRAPE")) {
                    c = 2;
                }
            } else if (string.equals("WINE_STYLE")) {
                c = 0;
            }
        } else if (string.equals("REGION")) {
            c = 3;
        }
        if (c == 2) {
            return activity.getString(search ? R.string.Grapes : R.string.popular_grapes);
        } else if (c != 3) {
            return activity.getString(search ? R.string.styles : R.string.popular_styles);
        } else {
            return activity.getString(search ? R.string.regions : R.string.popular_regions);
        }
    }

    @Override
    public final int getSectionIcon(int i) {
        // -1 is treated as no row, so there is no icon.
        if (i == -1) {
            return 0;
        }
        Cursor cursor = activity.adapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(i);
        String string = cursor.getString(1);
        int hashCode = string.hashCode();
        // The category icon is the default for every type except GRAPE and REGION.
        int i2 = R.drawable.ic_category_fill_16;
        char c = 65535;
        if (hashCode != -1881466124) {
            if (hashCode != -604486181) {
                if (hashCode == 68077867 && string.equals("GRAPE")) {
                    c = 2;
                }
            } else if (string.equals("WINE_STYLE")) {
                c = 0;
            }
        } else if (string.equals("REGION")) {
            c = 3;
        }
        if (c == 2) {
            i2 = R.drawable.ic_grape_fill_16;
        } else if (c == 3) {
            i2 = R.drawable.ic_location_fill_16;
        }
        cursor.moveToPosition(position);
        return i2;
    }

    @Override
    public final String getSectionTitle(int i) {
        // -1 yields an empty title.
        if (i == -1) {
            return "";
        }
        Cursor cursor = activity.adapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(i);
        String titleForCursor = titleForCursor(cursor);
        cursor.moveToPosition(position);
        return titleForCursor;
    }

    @Override
    public final boolean isSectionStart(int i) {
        boolean z;
        if (i == -1) {
            return false;
        }
        Cursor cursor = activity.adapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(i);
        String titleForCursor = titleForCursor(cursor);
        String titleForCursor2;
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            titleForCursor2 = titleForCursor(cursor);
            cursor.moveToPosition(position);
        } else {
            titleForCursor2 = titleForCursor;
        }
        // Row 0 always starts a section; otherwise a change of title from the previous row does,
        // e.g. a GRAPE row after a WINE_STYLE row. Because titles are compared rather than types,
        // two types mapped to the same title share one section.
        z = i == 0 || !titleForCursor.equals(titleForCursor2);
        return z;
    }
}
