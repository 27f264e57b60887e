/*
 * Sorts connectivity into none, Wi-Fi or mobile. checkNetwork turns that into a yes/no answer and
 * shows the user a message when there is no network.
 */
package com.beltetec.ydqgamelib.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.dordario.tools.basetools.BaseTools;

/**
 * 网络工具类
 * 
 */
public class NetworkUtils {

	/**
	 * 获取当前的网络连接状态类型
	 * 
	 * @return 没有连接 0、WiFi连接 1、移动网络连接 2
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State state = networkInfo.getState();
		// Wi-Fi takes priority: when both are up the result is 1. A connecting state counts the
		// same as connected.
		if (State.CONNECTED == state || State.CONNECTING == state) {
			netType = 1;
		} else {
			// A device without a mobile radio has no mobile NetworkInfo.
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State stateMobile = mobileInfo == null ? null : mobileInfo.getState();
			// The constants are on the left, so a null mobile state simply fails both tests and
			// netType stays 0.
			if (State.CONNECTED == stateMobile || State.CONNECTING == stateMobile) {
				netType = 2;
			}
		}
		return netType;
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @return 如果不可用，返回false，否则 返回true
	 */
	public static boolean checkNetwork(Context context) {
		final int netType = getNetworkType(context);
		if (netType == 0) {
			BaseTools.getInstance().showMessage(context, "未连接到网络，请检查网络设置");
			return false;
		}
		return true;
	}

}
