// Stand-in for the Unity engine's UnityPlayer (Unity is not rebuilt here): it holds the game's
// activity and logs each message that Unity would receive, under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + ": " + message);
    }
}
