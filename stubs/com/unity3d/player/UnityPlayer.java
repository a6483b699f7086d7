/* Stand-in for the Unity engine's player view (com.unity3d.player, an AAR that ships with the engine),
 * written for this project: an empty view where the game would render, and UnitySendMessage writes each
 * message to the log instead of handing it to the game's scripts. */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The view the Unity game renders into.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Sends a message to a method of a game object in the Unity scene; here it is logged with tag "Unity".
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + ": " + message);
    }
}
