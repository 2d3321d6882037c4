package android.support.v4.media;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * String and statement-binding helpers shared by the app (not a media class).
 */
public final class a_2 {

    private a_2() {
    }

    /** Joins the four parts in order. */
    public static String b(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Binds the database form of {@code value}, as given by {@code converter}, at {@code index}. */
    public static <T> void f(PropertyConverter<T, String> converter, T value, SQLiteStatement stmt, int index) {
        stmt.bindString(index, converter.convertToDatabaseValue(value));
    }
}
