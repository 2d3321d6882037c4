/*
 * Converts one JSON value from an Android JsonReader into plain Java objects by recursion, with
 * one call for each nested value. I/O errors come out unchecked.
 */
package app.json;

import android.util.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonCodec {
    private JsonCodec() {
    }

    /** Turns the JSON value at the reader into an object. */
    public interface Parser {
        Object parse(JsonReader reader);
    }

    /**
     * Reads one JSON value: objects become Maps (in order), arrays Lists, numbers Long when
     * whole, else Double.
     */
    public static Object read(JsonReader reader) {
        try {
            switch (reader.peek()) {
                case BEGIN_OBJECT: {
                    Map<String, Object> map = new LinkedHashMap<>();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        // A repeated key keeps its first position in the map but takes the last
                        // value read.
                        map.put(name, read(reader));
                    }
                    reader.endObject();
                    return map;
                }
                case BEGIN_ARRAY: {
                    List<Object> list = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(read(reader));
                    }
                    reader.endArray();
                    return list;
                }
                case NUMBER: {
                    // The number is read as text so that its type can be chosen. "3" becomes Long
                    // 3, while "3.5" and "1e3" fail Long parsing and become 3.5 and 1000.0. A
                    // whole number beyond the long range also ends up as a Double.
                    String number = reader.nextString();
                    try {
                        return Long.parseLong(number);
                    } catch (NumberFormatException notWhole) {
                        return Double.parseDouble(number);
                    }
                }
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                default:
                    return reader.nextString();
            }
        } catch (IOException e) {
            // Wrapping the exception lets this method and the Parser interface go without a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
