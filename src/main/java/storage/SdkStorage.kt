package storage

/** The analytics side's persistent storage under the name some providers use. */
typealias SdkStorage = MetrixStorage
