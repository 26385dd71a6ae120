package com.jess.arms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * For BaseDataBean.data: a server that sends "data": "" where an object or list is expected gets
 * null instead of a parse error. Every other value, and any String-typed data, is read and written
 * by Gson's own adapter for the type.
 */
public class BaseJsonDataEmptyStringAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getAdapter(type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final boolean isString = type.getRawType() == String.class || type.getRawType() == CharSequence.class;
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (!isString && element != null && element.isJsonPrimitive()
                        && element.getAsJsonPrimitive().isString() && element.getAsString().isEmpty()) {
                    return null;
                }
                return delegate.fromJsonTree(element);
            }
        };
    }
}
