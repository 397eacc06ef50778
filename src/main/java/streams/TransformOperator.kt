package streams

/** A filter on a signal subscription: only values for which [predicate] is true get through. */
class TransformOperator<T>(val predicate: (T) -> Boolean)
