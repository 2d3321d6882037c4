/*
 * A Gson TypeAdapter that wraps a delegate adapter and passes every value through an intermediate
 * JsonElement tree. When reading, elementAdapter parses the whole value into a tree, and the
 * delegate then reads that tree through a JsonTreeReader. When writing, the delegate writes into a
 * JsonTreeWriter, and the resulting tree is emitted with null serialization forced on. As a
 * result, null members that the delegate produces appear in the output even if the writer drops
 * nulls.
 */
package com.soltator.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class CustomNullsTypeAdapterFactory$1 extends TypeAdapter {
    public final TypeAdapter delegate;
    public final TypeAdapter elementAdapter;

    public CustomNullsTypeAdapterFactory$1(TypeAdapter typeAdapter, TypeAdapter typeAdapter2) {
        this.delegate = typeAdapter;
        this.elementAdapter = typeAdapter2;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Reads the full JSON value into memory before the delegate sees any of it.
        JsonElement jsonElement = (JsonElement) this.elementAdapter.read(jsonReader);
        try {
            return this.delegate.read(new JsonTreeReader(jsonElement));
        } catch (IOException e) {
            // Rethrows as the unchecked JsonIOException.
            throw new JsonIOException(e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        JsonElement jsonElement;
        try {
            JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            this.delegate.write(jsonTreeWriter, obj);
            jsonElement = jsonTreeWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // Saves the writer's own setting and restores it in finally, so the caller's writer is
        // left unchanged even if writing throws.
        boolean serializeNulls = jsonWriter.getSerializeNulls();
        jsonWriter.setSerializeNulls(true);
        try {
            this.elementAdapter.write(jsonWriter, jsonElement);
        } finally {
            jsonWriter.setSerializeNulls(serializeNulls);
        }
    }
}
