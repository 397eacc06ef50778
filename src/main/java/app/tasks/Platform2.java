/*
 * Host frameworks the app may run under, plus Invalid and Unknown.
 */
package app.tasks;

public enum Platform2 {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova,
    Invalid,
    Unknown;

    public static final Platform2Companion Companion = new Platform2Companion();
}
