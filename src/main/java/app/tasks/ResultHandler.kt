package app.tasks

/** [kind] 0 runs [payload] as an action; any other value adds [payload] to the given builder. */
class ResultHandler<T>(val payload: Any?, val kind: Int) :
    kotlin.jvm.functions.Function1<T, kotlin.Unit> {
  /**
   * If payload or obj does not match the kind, the cast throws ClassCastException.
   */
  override fun invoke(obj: T) {
    when (kind) {
      0 -> {
        (payload as Function0<*>).invoke()
      }
      else -> {
        (obj as com.squareup.moshi.Moshi.Builder).add(payload!!)
      }
    }
  }
}
