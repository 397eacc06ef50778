package app.parcel

/**
 * Sends the queued analytics events to the server as one parcel; a failed send is logged and
 * retried through the task holder (see CaseDispatcher kind 1).
 */
class ParcelSender
