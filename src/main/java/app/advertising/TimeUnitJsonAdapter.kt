/*
 * Moshi adapters that store a duration as a bare JSON number, with the unit fixed by an annotation
 * class rather than by the data. TimeUnitJsonAdapter and MediationTimeUnitJsonAdapter share one
 * scheme: the annotation class given at construction selects a TimeUnit. Reading wraps the number
 * with that unit, and writing converts the stored amount into it. The two differ only in which
 * family of annotation classes they accept and in the Guard call used for an unknown one.
 * ObjectJsonAdapter maps any input to one fixed instance and writes an empty object.
 */
package app.advertising

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import checks.Guard
import ir.dorravo.utils.common.Days
import ir.dorravo.utils.common.Hours
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Minutes
import ir.dorravo.utils.common.Seconds
import app.advertising.Duration
import app.advertising.Duration as MediationDuration

import java.util.concurrent.TimeUnit

/**
 * Reads and writes a [Duration] as a plain number in the time unit named by the
 * annotation class [timeUnitType].
 */
class TimeUnitJsonAdapter(private val timeUnitType: Class<*>) : JsonAdapter<Duration?>() {
    /**
     * Reads the number first, then pairs it with the unit without converting, so under Seconds the
     * input 90 becomes Duration(90, SECONDS). For an unrecognised annotation the number is already
     * consumed, and if Guard.fail returns, the result is null.
     */
    override fun fromJson(reader: JsonReader): Duration? {
        val value = reader.nextLong()
        val timeUnit = when (timeUnitType) {
            Millis::class.java -> TimeUnit.MILLISECONDS
            Seconds::class.java -> TimeUnit.SECONDS
            Minutes::class.java -> TimeUnit.MINUTES
            Hours::class.java -> TimeUnit.HOURS
            Days::class.java -> TimeUnit.DAYS
            else -> {
                Guard.fail("Invalid time unit annotation $timeUnitType")
                return null
            }
        }
        return Duration(value, timeUnit)
    }

    /**
     * Converts to the annotated unit with TimeUnit, which truncates and saturates at the Long
     * bounds, so Duration(90, SECONDS) under Minutes writes 1. A null duration passes a null Long,
     * which JsonWriter writes as JSON null. An unknown annotation writes nothing.
     */
    override fun toJson(writer: JsonWriter, duration: Duration?) {
        when (timeUnitType) {
            Millis::class.java -> writer.value(duration?.toMillis())
            Seconds::class.java -> writer.value(duration?.let { it.unit.toSeconds(it.amount) })
            Minutes::class.java -> writer.value(duration?.let { it.unit.toMinutes(it.amount) })
            Hours::class.java -> writer.value(duration?.let { it.unit.toHours(it.amount) })
            Days::class.java -> writer.value(duration?.let { it.unit.toDays(it.amount) })
            else -> {
                Guard.fail("Invalid time unit annotation $timeUnitType")
                return
            }
        }
    }
}

/**
 * Reads and writes a [MediationDuration] as a plain number in the time unit named by the
 * mediation annotation class [timeUnitType].
 */
class MediationTimeUnitJsonAdapter(private val timeUnitType: Class<*>) : JsonAdapter<MediationDuration?>() {
    /**
     * Same steps as TimeUnitJsonAdapter.fromJson, keyed on the mediation annotation classes; the
     * number 2 under Hours yields a duration of 2 HOURS.
     */
    override fun fromJson(reader: JsonReader): MediationDuration? {
        val value = reader.nextLong()
        val timeUnit = when (timeUnitType) {
            ir.tapsell.mediation.core.utils.common.Millis::class.java -> TimeUnit.MILLISECONDS
            ir.tapsell.mediation.core.utils.common.Seconds::class.java -> TimeUnit.SECONDS
            ir.tapsell.mediation.core.utils.common.Minutes::class.java -> TimeUnit.MINUTES
            ir.tapsell.mediation.core.utils.common.Hours::class.java -> TimeUnit.HOURS
            ir.tapsell.mediation.core.utils.common.Days::class.java -> TimeUnit.DAYS
            else -> {
                Guard.failWith(timeUnitType, "Invalid time unit annotation ")
                return null
            }
        }
        return MediationDuration(value, timeUnit)
    }

    /**
     * Mirrors TimeUnitJsonAdapter.toJson for the mediation annotations, so Duration(3, DAYS) under
     * Hours writes 72 and a null duration writes null.
     */
    override fun toJson(writer: JsonWriter, duration: MediationDuration?) {
        when (timeUnitType) {
            ir.tapsell.mediation.core.utils.common.Millis::class.java -> writer.value(duration?.toMillis())
            ir.tapsell.mediation.core.utils.common.Seconds::class.java -> writer.value(duration?.let { it.unit.toSeconds(it.amount) })
            ir.tapsell.mediation.core.utils.common.Minutes::class.java -> writer.value(duration?.let { it.unit.toMinutes(it.amount) })
            ir.tapsell.mediation.core.utils.common.Hours::class.java -> writer.value(duration?.let { it.unit.toHours(it.amount) })
            ir.tapsell.mediation.core.utils.common.Days::class.java -> writer.value(duration?.let { it.unit.toDays(it.amount) })
            else -> {
                Guard.failWith(timeUnitType, "Invalid time unit annotation ")
                return
            }
        }
    }
}

/**
 * Adapter for a single fixed value: reading skips the input value and yields [instance].
 */
class ObjectJsonAdapter<T>(private val instance: T) : JsonAdapter<T>() {
    /**
     * The input value is skipped, and every call returns the same instance.
     */
    override fun fromJson(reader: JsonReader): T {
        // Skipping consumes the whole value, nested arrays or objects included, which leaves the
        // reader positioned on the following token.
        reader.skipValue()
        return instance
    }

    /**
     * Writes {} whatever value holds, null included, so the output never carries the instance's
     * fields; reading it back still yields instance.
     */
    override fun toJson(writer: JsonWriter, value: T?) {
        writer.beginObject()
        writer.endObject()
    }
}
