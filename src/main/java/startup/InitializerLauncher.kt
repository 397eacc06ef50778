package startup

/**
 * Owner of the analytics start job: app.dispatch3.SwitchAction kind 18 is built from it, the
 * analytics [ir.dorravo.internal.init.Initializer] and the context, and runs the initializer's
 * post-initialization. It holds no state.
 */
class InitializerLauncher
