package app.support

/** The in-app message controller factory under the name some callers use. */
typealias InAppMessageController2 = inappmessaging.InAppMessageControllerFactory
