package com.unity3d.player;

/**
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (not available here): only the
 * call the billing SDK makes. With no Unity engine there is no receiver, so the message is dropped.
 */
public class UnityPlayer {

    /**
     * Real Unity calls method on gameObject, passing message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
