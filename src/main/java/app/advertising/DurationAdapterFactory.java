/*
 * A Moshi factory that supplies the JSON adapter for Duration values. It picks the time unit from
 * a unit annotation on the declaration and otherwise uses milliseconds.
 */
package app.advertising;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.utils.common.Days;
import ir.dorravo.utils.common.Hours;
import ir.dorravo.utils.common.Millis;
import ir.dorravo.utils.common.Minutes;
import ir.dorravo.utils.common.Seconds;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.JvmClassMappingKt;

/**
 *  Decides at runtime which TimeUnitJsonAdapter to use according to existing annotations
 *  in [Duration] Type field.
 */
public final class DurationAdapterFactory implements JsonAdapter.Factory {

    public final static DurationAdapterFactory INSTANCE = new DurationAdapterFactory();
    public static final Set unitClasses = ArraysKt.toSet(
            new Class[]{Millis.class, Seconds.class, Minutes.class, Hours.class, Days.class}
    );

    @Override
    public JsonAdapter create(Type type, Set annotations, Moshi moshi) {
        type.getClass();
        annotations.getClass();
        // Returning null tells Moshi this factory does not handle the type, so other factories are
        // consulted.
        if (!type.equals(Duration.class)) {
            return null;
        }
        // The first annotation whose class is one of the five unit classes wins.
        for (Annotation annotation : (Set<Annotation>) annotations) {
            for (Class<?> unitClass : (Set<Class<?>>) unitClasses) {
                if (JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation)).equals(unitClass)) {
                    return new TimeUnitJsonAdapter(unitClass);
                }
            }
        }
        // With no unit annotation, the number is read as milliseconds.
        return new TimeUnitJsonAdapter(Millis.class);
    }
}
