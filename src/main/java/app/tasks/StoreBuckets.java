/*
 * Four independent Bucket instances created with each object; ServiceLocator's cache provider
 * yields one.
 */
package app.tasks;

import app.common.Bucket;

public final class StoreBuckets {
    public final Bucket firstBucket = new Bucket();
    public final Bucket secondBucket = new Bucket();
    public final Bucket thirdBucket = new Bucket();
    public final Bucket fourthBucket = new Bucket();
}
