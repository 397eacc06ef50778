package app.dispatch2

/** The shared loader of the SDK's bundled resources, kept in CommonUtils.resourceLoader. */
interface ResourceLoader
