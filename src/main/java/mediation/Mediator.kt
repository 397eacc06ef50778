package mediation

/** The mediator component, as the ad network initializers name it. */
typealias Mediator = app.di.ComponentFactory
