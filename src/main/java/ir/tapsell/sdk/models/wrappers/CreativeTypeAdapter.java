/*
 * Lets Gson read a suggestion's creative, typed as the abstract CreativeWrapper, as one concrete
 * class. The element is read into a JSON tree, its "type" key picks the class, and Gson builds
 * that class from the tree. Writing goes through the value's runtime class, so the subclass fields
 * are written too.
 */
package ir.tapsell.sdk.models.wrappers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Builds a suggestion's creative as the concrete kind the abstract CreativeWrapper stands for, by its "type":
 * NATIVE_BANNER, NATIVE_VIDEO, or else a direct ad's.
 */
public final class CreativeTypeAdapter implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<CreativeWrapper>() {
            @Override
            public void write(JsonWriter out, CreativeWrapper value) throws IOException {
                // A null creative is written as JSON null rather than passed on.
                if (value == null) out.nullValue();
                else elements.write(out, gson.toJsonTree(value, value.getClass()));
            }

            @Override
            public CreativeWrapper read(JsonReader in) throws IOException {
                JsonElement element = elements.read(in);
                if (element == null || element.isJsonNull()) return null;
                JsonElement kind = element.getAsJsonObject().get("type");
                // A missing "type" key becomes "", which matches neither name and so selects the
                // direct-ad creative.
                String name = kind == null ? "" : kind.getAsString();
                // For example, "NATIVE_VIDEO" yields NativeVideoCreativeWrapper, and "VIDEO" or no
                // type at all yields DirectAdCreativeWrapper.
                Class<? extends CreativeWrapper> concrete = "NATIVE_BANNER".equals(name) ? NativeBannerCreativeWrapper.class
                        : "NATIVE_VIDEO".equals(name) ? NativeVideoCreativeWrapper.class : DirectAdCreativeWrapper.class;
                return gson.fromJson(element, concrete);
            }
        };
    }
}
