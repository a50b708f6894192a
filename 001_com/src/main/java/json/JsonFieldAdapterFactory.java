/*
 * Builds Gson type adapters for any class that has at least one non-static JsonField field,
 * counting fields declared in superclasses. create collects the annotated fields once per type,
 * and the returned adapter reuses that list on every call. The adapter writes through a JsonObject
 * tree and reads back the same way. Fields without the annotation are neither written nor set.
 * Reading needs a no-argument constructor, which may be private.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson adapters for classes whose fields carry {@link JsonField}: each such field is read from
 * (and written to) the JSON member of its name; other fields are left alone.
 */
public final class JsonFieldAdapterFactory implements TypeAdapterFactory {

    /** @return a Gson that honours {@link JsonField} */
    public static Gson gson() {
        return new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new JsonFieldAdapterFactory()).create();
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        final List<Field> fields = new ArrayList<>();
        // Walks up the class chain, starting with the class itself and stopping before Object.
        // Subclass fields therefore come before superclass fields in the list.
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(JsonField.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        // Returning null tells Gson that this factory does not handle the type, so classes with no
        // annotated fields fall through to Gson's other adapters.
        if (fields.isEmpty()) {
            return null;
        }
        // Gson's own JsonElement adapter moves the whole tree to and from the stream.
        final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                JsonObject object = new JsonObject();
                try {
                    for (Field field : fields) {
                        String name = field.getAnnotation(JsonField.class).value();
                        Object member = field.get(value);
                        // Null fields are skipped. When several fields share a name, the first
                        // non-null one in list order is written. For example, fields a and b both
                        // named "id", with a null and b 5, give {"id":5}.
                        if (member != null && !object.has(name)) {
                            // Each member is serialised with the field's generic type, so a
                            // List<String> field keeps its element type.
                            object.add(name, gson.toJsonTree(member, field.getGenericType()));
                        }
                    }
                } catch (IllegalAccessException e) {
                    // An access failure is reported through the IOException that write is allowed
                    // to throw.
                    throw new IOException(e);
                }
                tree.write(out, object);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                JsonElement element = tree.read(in);
                // A JSON null reads as a null object, not as an empty instance.
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // Arrays and primitives are rejected, because members can only be looked up by
                // name in an object.
                if (!element.isJsonObject()) {
                    throw new JsonParseException("Expected an object for " + raw.getName() + ": " + element);
                }
                JsonObject object = element.getAsJsonObject();
                try {
                    // A missing no-argument constructor surfaces as the JsonParseException below.
                    // setAccessible also lets a private constructor serve.
                    Constructor<? super T> constructor = raw.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    T value = (T) constructor.newInstance();
                    // fields of one name and type share one parsed value
                    Map<String, Object> parsed = new HashMap<>();
                    for (Field field : fields) {
                        String name = field.getAnnotation(JsonField.class).value();
                        JsonElement member = object.get(name);
                        // An absent or null member leaves the field at whatever value the
                        // constructor set.
                        if (member != null && !member.isJsonNull()) {
                            // For example, two String fields named "id" share one parsed object. A
                            // String field and an Integer field named "id" are each parsed for
                            // their own type.
                            String key = name + ' ' + field.getGenericType();
                            if (!parsed.containsKey(key)) {
                                parsed.put(key, gson.fromJson(member, field.getGenericType()));
                            }
                            // Fields with the same key receive the same instance, so a mutable
                            // value such as a list is shared between them.
                            field.set(value, parsed.get(key));
                        }
                    }
                    return value;
                } catch (ReflectiveOperationException e) {
                    throw new JsonParseException("Cannot create " + raw.getName(), e);
                }
            }
        };
    }
}
