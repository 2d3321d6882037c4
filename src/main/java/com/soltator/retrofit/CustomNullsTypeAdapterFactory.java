/*
 * Gives Gson its own adapter for exactly four request body types and leaves every other type to
 * Gson's usual adapters. For those bodies it wraps the adapter Gson would otherwise use together
 * with Gson's JsonElement adapter. ApiClient registers it in the shared GSON.
 */
package com.soltator.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;

/** Writes the null fields of the bodies in which a null removes the value on the backend. */
public class CustomNullsTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != AddPriceUserVintageBody.class && type.getRawType() != LocationUserVintageBody.class
                && type.getRawType() != EditDrinkingWindowBody.class && type.getRawType() != PersonalNoteUserVintageBody.class) {
            // Returning null tells Gson to try the next factory for this type.
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapped adapter does not loop back here.
        return new CustomNullsTypeAdapterFactory$1(gson.getDelegateAdapter(this, type), gson.getAdapter(JsonElement.class));
    }
}
