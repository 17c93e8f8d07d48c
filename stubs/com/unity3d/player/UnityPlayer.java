// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer); the engine is not rebuilt.
// It shows an empty view where the game would draw, and records and prints every message sent to Unity.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every UnitySendMessage so far, as {object, method, message}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        messages.add(new String[]{object, method, message});
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + message + ")");
    }

    /**
     * Only a flag here; Unity's own destroy shuts the player down.
     */
    public void destroy() {
        destroyed = true;
    }
}
