package app.tasks

/** An installed package's version code. */
data class PackageVersion(val versionCode: Long)
