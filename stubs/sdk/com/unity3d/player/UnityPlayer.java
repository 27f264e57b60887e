// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine, not available here):
// only UnitySendMessage, which prints what the game would receive and keeps it in RECEIVED.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

	/** Every message as "object.method(value)", in order. */
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	/**
	 * Unity delivers this to the named object's method; here nothing receives it.
	 */
	public static void UnitySendMessage(String gameObject, String method, String value) {
		String line = gameObject + "." + method + "(" + value + ")";
		RECEIVED.add(line);
		System.out.println("[Unity] " + line);
	}
}
