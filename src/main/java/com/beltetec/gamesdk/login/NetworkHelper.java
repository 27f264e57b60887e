package com.beltetec.gamesdk.login;

import android.content.Context;

/**
 * Connectivity check used by the login screens; same check as NetworkUtils.
 */
public class NetworkHelper {

	/**
	 * Delegates, so both helpers always give the same answer.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
