package com.beltetec.gamesdk.login;

import android.content.Context;

/**
 * Silent connectivity check; callers show their own message.
 */
public class NetworkUtils {

	/**
	 * A network type of 0 counts as offline; any other type counts as available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return com.beltetec.ydqgamelib.tools.NetworkUtils.getNetworkType(context) != 0;
	}
}
