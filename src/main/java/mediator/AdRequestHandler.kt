package mediator

/** What the ad request taker wraps: the mediator, which the requests are cast back to. */
interface AdRequestHandler
