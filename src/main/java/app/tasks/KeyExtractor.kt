/*
 * A singleton function that maps each KeyedValue to its key.
 */
package app.tasks

import app.common.KeyedValue

object KeyExtractor : kotlin.jvm.functions.Function1<KeyedValue<kotlin.Any>, kotlin.String> {
  override fun invoke(pair: KeyedValue<kotlin.Any>): String = pair.key
}
