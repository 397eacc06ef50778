// Stand-in for a class of Unity's mobile notifications plugin (com.unity.androidnotifications, part of
// the Unity engine, not served here): only the members the project calls, kept plain.
package com.unity.androidnotifications;

/** The plugin's notification manager. No Unity notifications run here. */
public class UnityNotificationManager {
    /** The step that follows a scheduled notification's id; nothing to do without the plugin. */
    public static void a(UnityNotificationManager manager, Integer id) {
    }
}
