package com.lannevo.blcs;

import com.unity3d.player.UnityPlayer;

/**
 * Bridge to the Unity scripts: every call goes to the game object of this name.
 */
public class U3DInterface {

	private static final String GAME_OBJECT = "U3DInterface";

	/**
	 * method must match a method on the receiving game object exactly, and value is passed through
	 * unchanged.
	 */
	public static void Call(String method, String value) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, value);
	}

	public static void SendMessage(MessageType type, String value) {
		Call(type.name(), value);
	}
}
