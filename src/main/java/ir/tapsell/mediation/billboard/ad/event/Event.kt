/*
 * Models the billboard ad events (click, closure, failure and impression) as a sealed hierarchy;
 * each subclass except Impression adds one payload field. Time defaults to the current duration
 * and id to a freshly generated id, and adId is serialized under the key suggestionId.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.advertising.Duration
import app.utils.IdGenerator
import app.dispatch2.CommonUtils

sealed class Event(
  @Json(name = "suggestionId") val adId: String,
  val time: Duration,
  val id: String,
) {

  /**
   * Two events are equal whenever their ids match, even across subclasses or with a different adId
   * or time.
   */
  final override fun equals(other: Any?): Boolean {
    return other is Event && id == other.id
  }

  final override fun hashCode(): Int {
    return id.hashCode()
  }

  @JsonClass(generateAdapter = true)
  class Click(
    adId: String,
    time: Duration = CommonUtils.nowDuration(),
    id: String = IdGenerator.generateId(),
    val elementTag: String,
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Closure(
    adId: String,
    time: Duration = CommonUtils.nowDuration(),
    id: String = IdGenerator.generateId(),
    val completionState: List<Boolean>,
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Failure(
    adId: String,
    time: Duration = CommonUtils.nowDuration(),
    id: String = IdGenerator.generateId(),
    val message: String,
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Impression(
    adId: String,
    time: Duration = CommonUtils.nowDuration(),
    id: String = IdGenerator.generateId(),
  ) : Event(adId, time, id)
}
