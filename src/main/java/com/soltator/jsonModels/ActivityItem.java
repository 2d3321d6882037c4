/*
 * Reads a feed entry in two passes over one JSON tree. Gson's default adapter fills the plain
 * fields first. Then the factory reads the tree's "object" member again, into the class that
 * objectClass maps object_type to. getType groups entries for display and uses the verb to tell
 * recommended wine entries from rated ones. Writing goes through the default adapter unchanged.
 */
package com.soltator.jsonModels;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.io.IOException;

/**
 * A feed entry as the backend sends it. Its object is read into the class that object_type
 * names (a rated wine, a story, a user, ...).
 */
@JsonAdapter(ActivityItem.ObjectTypeAdapterFactory.class)
public class ActivityItem extends ActivityItemBase {

    public enum Type {
        USER_RATED_WINE, USER_RECOMMENDED_WINE, STORY, OTHER
    }

    /**
     * Returns null when object_type is missing. A user_vintage entry gives USER_RECOMMENDED_WINE
     * only with the recommended verb, and USER_RATED_WINE with any other verb. Types other than
     * user_vintage and story give OTHER.
     */
    public Type getType() {
        if (object_type == null) {
            return null;
        }
        switch (object_type) {
            case user_vintage:
                return verb == ActivityVerb.recommended ? Type.USER_RECOMMENDED_WINE : Type.USER_RATED_WINE;
            case story:
                return Type.STORY;
            default:
                return Type.OTHER;
        }
    }

    /**
     * Returns null for a null type and for any type without a case here, and the reader then
     * leaves the entry's object as the delegate set it.
     */
    static Class<?> objectClass(ActivityObjectType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case user_vintage:
                return UserVintageBackend.class;
            case user:
                return UserBackend.class;
            case story:
                return StoryBackend.class;
            case toplist:
                return TopListBackend.class;
            case style:
                return WineStyleBackend.class;
            case web_content:
                return WebContent.class;
            default:
                return null;
        }
    }

    public static final class ObjectTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson pick another adapter for any type that is neither
            // ActivityItem nor a subclass of it.
            if (!ActivityItem.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // The delegate is the adapter Gson would use without this factory, so calling it does
            // not recurse back into this one.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The entry is read into a tree first, so that its object member can be read a
                    // second time once object_type is known.
                    JsonElement tree = elements.read(in);
                    T value = delegate.fromJsonTree(tree);
                    if (value instanceof ActivityItem && tree.isJsonObject()) {
                        ActivityItem item = (ActivityItem) value;
                        JsonElement object = tree.getAsJsonObject().get("object");
                        Class<?> objectClass = objectClass(item.object_type);
                        // A missing or JSON-null object, or an unmapped type, keeps the value the
                        // delegate gave the entry's object.
                        if (object != null && !object.isJsonNull() && objectClass != null) {
                            item.object = gson.fromJson(object, objectClass);
                            // For a user_vintage object, the nested "user" member is read as a
                            // UserBackend and set on the result.
                            JsonElement user = object.isJsonObject() ? object.getAsJsonObject().get("user") : null;
                            if (item.object instanceof UserVintageBackend && user != null) {
                                ((UserVintageBackend) item.object).user = gson.fromJson(user, UserBackend.class);
                            }
                        }
                    }
                    return value;
                }
            };
        }
    }
}
