package events

/** The shared receiver of the SDK's events, kept in CommonUtils.eventSink. */
interface EventSink
