/*
 * Connects a game SDK to this activity's login, logout and payment hooks and passes the results to
 * the game through U3DInterface. onCreate reads GameId and Channel from manifest metadata and
 * starts the SDK. Login, LoginOut and Pay rely on that setup. Login stores the channel, uid and
 * nick in loginInfo, and later Login calls resend that stored string without calling the SDK
 * again. The SDK's logout callback clears it.
 */
package com.lannevo.blcs.east2d;

import android.os.Bundle;

import com.beltetec.gamesdk.OACGGameSDK;
import com.beltetec.gamesdk.login.LoginListener;
import com.beltetec.gamesdk.pay.PayListener;
import com.lannevo.blcs.CommonActivityWithJPush;
import com.lannevo.blcs.MessageType;
import com.lannevo.blcs.U3DInterface;

public class MainActivity extends CommonActivityWithJPush {
	private String gameId;// 游戏id
	private String channel;// 二次元渠道标识
	/**
	 * An empty string means no one is logged in; Login calls length() on it, so it must never be
	 * null.
	 */
	private String loginInfo = ""; // 二次元登录信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 二次元初始化部分
		gameId = getManifestMeta(this, "GameId");
		channel = getManifestMeta(this, "Channel");
		OACGGameSDK.getInstance().init(this, gameId, true);
	}

	@Override
	public void Init() {
		super.Init();
		U3DInterface.Call("CheckLoginOut", "true");
	}

	@Override
	public void Login() {
		super.Login();

		// For example, after channel "c", uid "42" and nick "a", this resends "r=c&uid=42&nick=a".
		if (loginInfo.length() > 0) {
			U3DInterface.SendMessage(MessageType.ON_LOGIN, loginInfo);
			return;
		}
		Print("二次元.Login");
		// 二次元登陆部分
		OACGGameSDK.getInstance().login(new LoginListener() {
			@Override
			public void onLoginCancel() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Print("二次元取消登錄");
					}
				});
			}

			@Override
			public void onLogin(final String uid, final String nick) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginInfo = "r=" + channel + "&uid=" + uid + "&nick="
								+ nick;
						U3DInterface.SendMessage(MessageType.ON_LOGIN,
								loginInfo);
					}
				});
			}

			@Override
			public void onLogout() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Print("二次元註銷成功");
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
						loginInfo = "";
					}
				});
			}
		});

	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		OACGGameSDK.getInstance().logout();
	}

	@Override
	public void Pay(String value) {
		super.Pay(value);
		Print("二次元.支付=" + value);
		// Token 0 is parsed as a float for the price and as an int for the description (times
		// ten). Token 1 is passed through as is, so "6 X" gives price 6.0 and "60元宝". Input
		// without a space makes values[1] throw.
		String[] values = value.split(" ");

		OACGGameSDK.getInstance().pay(Float.parseFloat(values[0]), values[1],
				"元宝",
				Integer.parseInt(values[0]) * 10 + "元宝", new PayListener() {

					// Payment outcomes are only logged here; none of them is sent to the game.
					@Override
					public void OnPayComplete(String orderId) {
						Print("支付完成，订单号为：" + orderId);
					}

					@Override
					public void OnPayCancel() {
						Print("用户取消了支付。");
					}

					@Override
					public void OnPayErr(String errorInfo) {
						Print("支付错误，错误信息为：" + errorInfo);
					}
				});
	}
}
