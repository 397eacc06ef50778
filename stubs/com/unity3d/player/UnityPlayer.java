// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the engine is not served here): it holds
// the game's current activity and prints each message that the Android code sends to the game's objects.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("unity: " + gameObject + "." + method + "(" + message + ")");
    }
}
