/*
 * Converts InAppMessage to and from JSON with Moshi, mapping keys such as track_id and
 * allow_multi_publish to constructor parameters. fromJson accepts keys in any order and records in
 * a bit mask which of the nine defaultable parameters appeared. When all nine appeared, it calls
 * the primary constructor directly. Otherwise it calls the synthetic defaults constructor, which
 * it finds by reflection and caches in constructorRef. toJson writes all twelve keys in a fixed
 * order, using the same per-type adapters that the constructor builds.
 */
package ir.dorravo.notification.messages.downstream

import app.advertising.Duration
import app.support.InAppMessageRedisplayStats
import qualifiers.QualifierAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.utils.common.Millis
import java.lang.reflect.Constructor

internal class InAppMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessage>() {
    /**
     * The order of these keys sets the indices that selectName returns, from 0 for track_id to 11
     * for is_finished. The when branches and the mask bits both depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "track_id",
        "campaignId",
        "content",
        "delay_until",
        "delay",
        "tag",
        "preview",
        "allow_multi_publish",
        "redisplay_stats",
        "is_trigger_changed",
        "is_displayed_in_session",
        "is_finished",
    )

    /**
     * Shared by track_id and campaignId. A JSON null for either key throws unexpectedNull, naming
     * both the property and the key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "messageId")

    private val inAppMessageContentAdapter: JsonAdapter<InAppMessageContent> =
        moshi.adapter(InAppMessageContent::class.java, emptySet(), "content")

    /**
     * Also used for tag, so both delay_until and tag accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "delayUntil")

    /**
     * Resolves the Duration adapter using the qualifier set that QualifierAnnotations.forClass
     * returns for this class, not a plain unqualified Duration adapter.
     */
    @Millis
    private val nullableTimeAtMillisAdapter: JsonAdapter<Duration?> =
        moshi.adapter(
            Duration::class.java,
            QualifierAnnotations.forClass(InAppMessageJsonAdapter::class.java),
            "delay",
        )

    /**
     * Used for all five boolean keys, and a JSON null for any of them throws unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPreview")

    private val inAppMessageRedisplayStatsAdapter: JsonAdapter<InAppMessageRedisplayStats> =
        moshi.adapter(InAppMessageRedisplayStats::class.java, emptySet(), "redisplayStats")

    /**
     * Holds the reflected defaults constructor. It is volatile so that a value stored by one
     * thread is seen by the others; concurrent first lookups simply store equal constructors.
     */
    @Volatile
    private var constructorRef: Constructor<InAppMessage>? = null

    /**
     * The capacity 34 equals the length of "GeneratedJsonAdapter(InAppMessage)": 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InAppMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): InAppMessage {
        var messageId: String? = null
        var campaignId: String? = null
        var content: InAppMessageContent? = null
        var delayUntil: String? = null
        var delay: Duration? = null
        var tag: String? = null
        // The false starting values are placeholders only; the mask bits decide whether the
        // constructor uses them or its own defaults.
        var isPreview: Boolean? = false
        var allowDuplicates: Boolean? = false
        var redisplayStats: InAppMessageRedisplayStats? = null
        var isTriggerChanged: Boolean? = false
        var isDisplayedInSession: Boolean? = false
        var isFinished: Boolean? = false

        // Every bit starts set, meaning "use the default", and reading defaultable key i clears
        // bit i. For example, reading only delay clears bit 4 and leaves mask at 0xffffffef.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names come back as -1 and are skipped together with their values, so extra
            // fields in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // Required keys 0 to 2 clear no mask bit. If one is absent, missingProperty
                    // catches it after the loop.
                    messageId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "messageId",
                        "track_id",
                        reader
                    )
                }
                1 -> {
                    campaignId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "campaignId",
                        "campaignId",
                        reader
                    )
                }
                2 -> {
                    content = inAppMessageContentAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "content",
                        "content",
                        reader
                    )
                }
                3 -> {
                    // A JSON null is accepted here and still clears bit 3, so an explicit null
                    // replaces the constructor's default for delayUntil.
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    isPreview = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isPreview",
                        "preview",
                        reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    allowDuplicates = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "allowDuplicates",
                        "allow_multi_publish",
                        reader
                    )
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    redisplayStats =
                        inAppMessageRedisplayStatsAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "redisplayStats",
                            "redisplay_stats",
                            reader
                        )
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isTriggerChanged =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isTriggerChanged",
                            "is_trigger_changed",
                            reader
                        )
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    isDisplayedInSession =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isDisplayedInSession",
                            "is_displayed_in_session",
                            reader
                        )
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    isFinished = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isFinished",
                        "is_finished",
                        reader
                    )
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing bits 3 to 11 from -1 (0xffffffff) leaves 0xfffff007. The low three bits stay
        // set because the required keys never touch the mask.
        if (mask == 0xfffff007.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InAppMessage(
                messageId = messageId ?: throw missingProperty("messageId", "track_id", reader),
                campaignId = campaignId ?: throw missingProperty(
                    "campaignId",
                    "campaignId",
                    reader
                ),
                content = content ?: throw missingProperty("content", "content", reader),
                delayUntil = delayUntil,
                delay = delay,
                tag = tag,
                isPreview = isPreview!!,
                allowDuplicates = allowDuplicates!!,
                redisplayStats = redisplayStats as InAppMessageRedisplayStats,
                isTriggerChanged = isTriggerChanged!!,
                isDisplayedInSession = isDisplayedInSession!!,
                isFinished = isFinished!!,

            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InAppMessage> = this.constructorRef ?: run {
                // The signature lists the twelve declared parameter types plus an ArrayList
                // parameter. It ends with the Int mask and the marker type that Kotlin appends to
                // defaults constructors.
                val constructorReflect = InAppMessage::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        String::class.java,
                        InAppMessageContent::class.java,
                        String::class.java,
                        Duration::class.java,
                        String::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        InAppMessageRedisplayStats::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        ArrayList::class.java,
                        Int::class.javaPrimitiveType!!,
                        DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                )
                // Stored after the first lookup so that later calls skip reflection.
                this.constructorRef = constructorReflect
                constructorReflect
            }

            // A missing required key still throws before this call. The thirteenth argument is
            // passed as null while bit 12 of mask stays set, so the constructor substitutes its
            // own default for it. Set bits 3 to 11 likewise replace the placeholder values of
            // absent keys.
            return localConstructor.newInstance(
                messageId
                    ?: throw missingProperty("messageId", "track_id", reader),
                campaignId
                    ?: throw missingProperty("campaignId", "campaignId", reader),
                content
                    ?: throw missingProperty("content", "content", reader),
                delayUntil,
                delay,
                tag,
                isPreview,
                allowDuplicates,
                redisplayStats,
                isTriggerChanged,
                isDisplayedInSession,
                isFinished,
                null,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InAppMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options. A null delay_until or tag goes through
        // the null-safe string adapter, so the writer's serializeNulls setting decides whether it
        // is emitted or dropped.
        writer.beginObject()
        writer.name("track_id")
        stringAdapter.toJson(writer, value_.messageId)

        writer.name("campaignId")
        stringAdapter.toJson(writer, value_.campaignId)

        writer.name("content")
        inAppMessageContentAdapter.toJson(writer, value_.content)

        writer.name("delay_until")
        nullableStringAdapter.toJson(writer, value_.delayUntil)

        writer.name("delay")
        nullableTimeAtMillisAdapter.toJson(writer, value_.delay)

        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)

        writer.name("preview")
        booleanAdapter.toJson(writer, value_.isPreview)

        writer.name("allow_multi_publish")
        booleanAdapter.toJson(writer, value_.allowDuplicates)

        writer.name("redisplay_stats")
        inAppMessageRedisplayStatsAdapter.toJson(writer, value_.redisplayStats)

        writer.name("is_trigger_changed")
        booleanAdapter.toJson(writer, value_.isTriggerChanged)


        writer.name("is_displayed_in_session")
        booleanAdapter.toJson(writer, value_.isDisplayedInSession)

        writer.name("is_finished")
        booleanAdapter.toJson(writer, value_.isFinished)

        // When nulls are serialized, the output contains all twelve keys. Reading it back then
        // clears mask bits 3 to 11 and takes the direct-constructor path in fromJson.
        writer.endObject()
    }
}
