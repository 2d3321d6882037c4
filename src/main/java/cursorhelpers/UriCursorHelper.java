/*
 * Turns one cursor text column into a Uri through the supplied converter; the class holds no state
 * and cannot be instantiated.
 */
package cursorhelpers;

import android.database.Cursor;
import android.net.Uri;

import com.soltator.databasemanager.databaseconverters.UriConverter;

/**
 * Reads a text column holding an image address.
 */
public final class UriCursorHelper {

    private UriCursorHelper() {
    }

    public static Uri readUri(Cursor cursor, int index, UriConverter converter) {
        return converter.convertToEntityProperty(cursor.getString(index));
    }
}
