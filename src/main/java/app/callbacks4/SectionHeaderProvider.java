/*
 * Section callbacks for the wine list decoration, reading the SECTION column of the adapter's
 * cursor. A row starts a section when it is row 0 or when its capitalized title differs from the
 * capitalized title of the row before it. Titles are returned capitalized. getSectionTitle moves
 * the cursor back to where it was after reading.
 */
package app.callbacks4;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import java.util.Locale;

import app.ui.decoration.SectionDecoration;

public final class SectionHeaderProvider implements SectionDecoration.SectionCallbacks
{
    public final WineListFragment owner;

    public SectionHeaderProvider(WineListFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Upper-cases only the first character, using the default locale; null or empty input gives
     * "". Example: "red" becomes "Red" and "x" becomes "X".
     */
    public static String capitalize(String value)
    {
        String empty = TextUtils.isEmpty(value) ? "" : (value.substring(0, 1).toUpperCase(Locale.getDefault())
                + (value.length() > 1 ? value.substring(1) : ""));
        return empty;
    }

    @Override
    public boolean isSectionStart(int position)
    {
        boolean result = false;
        // Position -1 stands for no row and is never a section start.
        if (position == -1)
        {
            return result;
        }
        WineListFragment owner = this.owner;
        Cursor cursor = owner.adapter.cursor;
        int initialPosition = cursor.getPosition();
        cursor.moveToPosition(position);
        String sectionTitle = capitalize(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
        String previousSectionTitle = sectionTitle;
        // The first row has no previous row, so its own title is used for the comparison.
        if (!cursor.isFirst())
        {
            cursor.moveToPrevious();
            previousSectionTitle = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            cursor.moveToPosition(initialPosition);
        }
        // Both titles are capitalized before comparing, so case in the first letter never splits a
        // section.
        previousSectionTitle = capitalize(previousSectionTitle);
        boolean isLarger = false;
        // Example: titles "red", "Red" and "white" give section starts at rows 0 and 2.
        if (position == 0 || sectionTitle == null || !sectionTitle.equals(previousSectionTitle))
        {
            isLarger = true;
        }
        result = isLarger;
        return result;
    }

    @Override
    public String getSectionTitle(int i)
    {
        final WineListFragment owner = this.owner;
        // Position -1 gets an empty title, and the cursor is not touched.
        if (i == -1) return "";
        Cursor cursor = owner.adapter.cursor;
        int before = cursor.getPosition();
        cursor.moveToPosition(i);
        String r = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        cursor.moveToPosition(before);
        return capitalize(r);
    }

    @Override
    public int getSectionIcon(int i)
    {
        // No section icon is supplied; every position gives 0.
        return 0;
    }
}
