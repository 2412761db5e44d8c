/*
 * Lets Gson read and write a polymorphic base type by tagging each object with a "type" field.
 * registerSubtype records subtypes under their simple class names. create answers only for the
 * base type, building one delegate adapter per subtype; its adapter routes by label when reading
 * and by runtime class when writing. create copies the registrations when called, so subtypes must
 * be registered before Gson first asks for the base type.
 */
package com.dorvomex.sdk.utility;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes objects of a base type with a "type" field naming their registered subtype (by simple
 * class name) and reads them back as that subtype.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private static final String TYPE_FIELD = "type";
    private final Class<?> baseType;
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    /**
     * Two maps kept in step give lookups both ways; LinkedHashMap keeps the registration order.
     */
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        return new RuntimeTypeAdapterFactory<>(baseType);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        String label = type.getSimpleName();
        // Subtypes with the same simple name in different packages would share a label, so a
        // second one is rejected.
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base type is handled. Returning null lets Gson try other factories, so a
        // field declared as a subtype skips this adapter.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> byLabel = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> bySubtype = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary adapter
            // rather than this one again.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            byLabel.put(entry.getKey(), delegate);
            bySubtype.put(entry.getValue(), delegate);
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // The label is removed before delegating, so the subtype adapter never sees a
                // "type" field. An element that is not an object makes getAsJsonObject throw.
                JsonElement label = element.getAsJsonObject().remove(TYPE_FIELD);
                if (label == null) {
                    throw new JsonParseException("missing " + TYPE_FIELD + " for " + baseType.getSimpleName());
                }
                TypeAdapter<R> delegate = (TypeAdapter<R>) byLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unregistered subtype " + label.getAsString());
                }
                // For example, {"type":"Gate","number":"12"} is read by the adapter registered for
                // a class named Gate, given {"number":"12"}.
                return delegate.fromJsonTree(element);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Lookup is by exact runtime class, so a subclass of a registered subtype is
                // refused.
                TypeAdapter<R> delegate = (TypeAdapter<R>) bySubtype.get(value.getClass());
                if (delegate == null) {
                    throw new JsonParseException("unregistered subtype " + value.getClass().getName());
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                JsonObject result = new JsonObject();
                // Building a fresh object puts "type" first, ahead of the delegate's fields.
                result.add(TYPE_FIELD, new JsonPrimitive(subtypeToLabel.get(value.getClass())));
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    result.add(e.getKey(), e.getValue());
                }
                elementAdapter.write(out, result);
            }
        };
    }
}
