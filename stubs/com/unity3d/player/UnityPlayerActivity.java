/* Stand-in for the Unity engine's player activity (com.unity3d.player, an AAR that ships with the engine),
 * written for this project: an Activity whose content is a UnityPlayer view. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity that hosts the Unity game. Its lifecycle methods are Activity's own.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
