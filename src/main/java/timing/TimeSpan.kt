package timing

/** A span of time, as the task definitions give their backoff delay. */
typealias TimeSpan = app.advertising.Duration
