package mediator

/** The mediator component as the ads' callbacks hold it; they cast it to what they use. */
interface MediatorComponent
