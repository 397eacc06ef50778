/*
 * Lets Gson read a list of suggestions typed as the abstract BaseAdSuggestion. Each element is
 * read into a JSON tree, its "adType" key picks the concrete class, and that class's adapter
 * builds the object from the tree. On write, the runtime class picks the adapter instead.
 */
package ir.tapsell.sdk.models.suggestions;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Builds the suggestions of a list as the concrete kind the abstract BaseAdSuggestion stands for: a direct ad unless
 * the server marks it a native video ("adType": "NATIVE_VIDEO").
 */
public final class AdSuggestionTypeAdapter implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Both class adapters and the tree adapter are looked up once for each create call and
        // shared by the returned adapter.
        TypeAdapter<DirectAdSuggestion> direct = gson.getAdapter(DirectAdSuggestion.class);
        TypeAdapter<NativeVideoAdSuggestion> video = gson.getAdapter(NativeVideoAdSuggestion.class);
        TypeAdapter<com.google.gson.JsonElement> elements = gson.getAdapter(com.google.gson.JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<BaseAdSuggestion>() {
            @Override
            public void write(JsonWriter out, BaseAdSuggestion value) throws IOException {
                // Any value that is not a native video suggestion goes to the direct adapter, cast
                // to DirectAdSuggestion.
                if (value instanceof NativeVideoAdSuggestion) video.write(out, (NativeVideoAdSuggestion) value);
                else direct.write(out, (DirectAdSuggestion) value);
            }

            @Override
            public BaseAdSuggestion read(JsonReader in) throws IOException {
                // The whole element is read into a tree first so its adType can be inspected
                // before a class is chosen.
                com.google.gson.JsonElement element = elements.read(in);
                if (element == null || element.isJsonNull()) return null;
                com.google.gson.JsonElement kind = element.getAsJsonObject().get("adType");
                // {"adType":"NATIVE_VIDEO"} yields a NativeVideoAdSuggestion, while a missing
                // adType or any other value such as "DIRECT" falls through to a
                // DirectAdSuggestion.
                if (kind != null && "NATIVE_VIDEO".equals(kind.getAsString())) return video.fromJsonTree(element);
                return direct.fromJsonTree(element);
            }
        };
    }
}
