package app.common;

/** One of the independent buckets a StoreBuckets holds. */
public final class Bucket {
}
