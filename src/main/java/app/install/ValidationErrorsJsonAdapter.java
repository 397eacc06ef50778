/*
 * A Moshi adapter that turns ValidationErrors into a JSON object with "build_errs" and
 * "validation_errs", and back again. Each field is a map from a NotificationField or
 * NotificationErrorCode to an Integer. Both maps are read and written by delegate adapters built
 * once in the constructor.
 */
package app.install;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.squareup.moshi.Types;

import app.notification.errors.NotificationErrorCode;
import app.notification.errors.NotificationField;

import java.lang.reflect.ParameterizedType;
import com.squareup.moshi.internal.Util;

public final class ValidationErrorsJsonAdapter extends JsonAdapter {
    public final JsonAdapter buildErrsAdapter;
    public final JsonAdapter validationErrsAdapter;

    /**
     * The delegates are built without annotations for Map<NotificationField, Integer> and
     * Map<NotificationErrorCode, Integer>.
     */
    public ValidationErrorsJsonAdapter(Moshi moshi) {
        ParameterizedType nameParam = Types.newParameterizedType(Map.class, NotificationField.class, Integer.class);
        Set emptySet = Util.NO_ANNOTATIONS;
        buildErrsAdapter = moshi.adapter(nameParam, emptySet, (String) null);
        validationErrsAdapter = moshi.adapter(Types.newParameterizedType(Map.class, NotificationErrorCode.class, Integer.class), emptySet, (String) null);
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        LinkedHashMap map = null;
        reader.getClass();
        reader.beginObject();
        LinkedHashMap buildErrs = null;
        while (reader.hasNext()) {
            // selectName gives 0 or 1 for the two known keys and -1 otherwise. An unknown key,
            // such as "extra", has its name and value skipped.
            int selectName = reader.selectName(JsonReader.Options.of("build_errs", "validation_errs"));
            if (selectName != 0) {
                if (selectName != 1) {
                    reader.skipName();
                    reader.skipValue();
                } else {
                    // The decoded map is copied into a LinkedHashMap. If a key repeats, the last
                    // value read wins, and a JSON null sets the map back to null.
                    Map fromJson = (Map) validationErrsAdapter.fromJson(reader);
                    if (fromJson == null) {
                        map = null;
                    } else {
                        map = new LinkedHashMap(fromJson);
                    }
                }
            } else {
                Map fromJson2 = (Map) buildErrsAdapter.fromJson(reader);
                if (fromJson2 == null) {
                    buildErrs = null;
                } else {
                    buildErrs = new LinkedHashMap(fromJson2);
                }
            }
        }
        reader.endObject();
        // A missing or null field becomes an empty map, so ValidationErrors always gets two
        // non-null maps.
        if (buildErrs == null) {
            buildErrs = new LinkedHashMap();
        }
        if (map == null) {
            map = new LinkedHashMap();
        }
        return new ValidationErrors(buildErrs, map);
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        ValidationErrors validationErrors = (ValidationErrors) o;
        writer.getClass();
        writer.beginObject();
        writer.name("build_errs");
        Map map = null;
        Map map2 = validationErrors == null ? null : (Map) validationErrors.buildErrs;
        buildErrsAdapter.toJson(writer, map2);
        writer.name("validation_errs");
        if (validationErrors != null) {
            map = (Map) validationErrors.validationErrs;
        }
        validationErrsAdapter.toJson(writer, map);
        writer.endObject();
    }
}
