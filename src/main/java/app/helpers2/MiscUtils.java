/*
 * Collects static helpers that keep no state: building a code table, decoding JSON with Gson,
 * string building, forwarding a composer lambda, binding a Uri column in a greenDAO statement, and
 * two field compare-and-set loops, one of which clears the field to null.
 */
package app.helpers2;

import android.net.Uri;

import com.google.gson.Gson;
import com.soltator.databasemanager.databaseconverters.UriConverter;

import app.dispatch3.BitmaskHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import graphics.ColorOps;
import premium.stories.PremiumStoriesEvent;
import com.soltator.databasemanager.vivinomodels.Story;
import app.composer.ComposeContentHolder;
import app.composer.ComposerImpl;
import app.lambda.ComposeLambda;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class MiscUtils {
    public static int[] _values() {
        return BitmaskHelper.values(18);
    }

    /**
     * A new Gson instance is built on every call, so repeated decoding pays its setup cost each
     * time.
     */
    public static <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Capacity only sizes the buffer; a null argument is appended as the text "null".
     */
    public static StringBuilder concatStrings(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * The value is boxed and passed to the lambda first, and the key is recorded only after the
     * lambda returns.
     */
    public static void invokeWithValue(int value, ComposeLambda lambda, ComposeContentHolder holder, ComposerImpl composer, int key) {
        lambda.invoke(holder, composer, Integer.valueOf(value));
        composer.recordKey(key);
    }

    /**
     * Appends the value's description and then the suffix, in that order.
     */
    public static void appendLong(long value, StringBuilder builder, String suffix) {
        builder.append((Object) ColorOps.describe(value));
        builder.append(suffix);
    }

    public static void sendUriResult(UriConverter converter, Uri uri, DatabaseStatement statement, int index) {
        // Throws on a null converter before the Uri is turned into its stored string and bound at
        // the given index.
        converter.getClass();
        statement.bindString(index, UriConverter.toDatabaseValue(uri));
    }

    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Entry owner, Object expected, Entry value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    /**
     * Clears the field only while it still holds the given story, and returns false once another
     * value has replaced it.
     */
    public static boolean clearField(AtomicReferenceFieldUpdater updater, PremiumStoriesEvent owner, Story expected) {
        do {
            if (updater.compareAndSet(owner, expected, null)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }
}
