/*
 * Connects a game to the SDK's login and pay modules over a global event bus. init stores the
 * application context, the game settings and the storage, subscribes this object to six result
 * event names and registers the login and pay modules. login, logout and pay then dispatch request
 * events on GlobalEventBus. Results come back through onEvent, which routes them to the
 * LoginListener or PayListener passed by the latest call.
 */
package com.beltetec.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.beltetec.gamesdk.base.EventMessage;
import com.beltetec.gamesdk.base.ModuleManager;
import com.beltetec.gamesdk.login.LoginController;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.gamesdk.login.LoginListener;
import com.beltetec.gamesdk.pay.PayEvent;
import com.beltetec.gamesdk.pay.PayListener;
import com.beltetec.gamesdk.pay.PayRequest;
import com.beltetec.gamesdk.pay.PayService;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.lib.event.utils.GlobalEventRegistrar;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.data.AppSettings;
import com.beltetec.ydqgamelib.sql.GameStorage;

/**
 * Entry point of the game SDK: the game calls init once, then login, logout and pay; the results
 * come back on the listeners it passes.
 */
public class OACGGameSDK implements EventListener {

	private static final int MODULE_LOGIN = 1;
	private static final int MODULE_PAY = 2;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private volatile static OACGGameSDK instance = new OACGGameSDK();

	/**
	 * Application context taken in init; it stays null until init runs.
	 */
	private Context context;
	private LoginListener loginListener;
	private PayListener payListener;
	private GlobalEventRegistrar eventManager = new GlobalEventRegistrar();

	public static OACGGameSDK getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * @param gameId    the game id every server call and the account store use
	 * @param landscape whether the game runs in landscape
	 */
	public void init(Activity activity, String gameId, boolean landscape) {
		// Keeps the application context rather than the activity, so the singleton does not hold
		// on to the screen that called init.
		context = activity.getApplicationContext();
		AppSettings settings = AppData.getInstance().getSettings();
		settings.setGameId(gameId);
		settings.setLandscape(landscape);
		GameStorage.getInstance().init(context);

		// These names must match the ones tested in onEvent; an event name that is not registered
		// here never reaches it.
		eventManager.registerEvent("loginSuccess", this);
		eventManager.registerEvent("loginCancel", this);
		eventManager.registerEvent("pay_success", this);
		eventManager.registerEvent("pay_error", this);
		eventManager.registerEvent("pay_cancel", this);
		eventManager.registerEvent("platform_pay_cancel", this);

		// A failure while registering modules is only printed, so init still returns normally and
		// any module not yet registered stays missing.
		try {
			ModuleManager.getInstance().registerModule(MODULE_LOGIN, new LoginController());
			ModuleManager.getInstance().registerModule(MODULE_PAY, new PayService());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void login(LoginListener listener) {
		// Replaces any earlier listener, so only the listener of the latest call hears the result.
		loginListener = listener;
		GlobalEventBus.getInstance().dispatchEvent(new EventMessage("sdkEventLogin", null));
	}

	public void logout() {
		GlobalEventBus.getInstance().dispatchEvent(new EventMessage("sdkEventLogout", null));
		// onLogout is called right after the dispatch, without waiting for any event to come back.
		if (loginListener != null) {
			loginListener.onLogout();
		}
	}

	public void pay(float payAmount, String cpTradeNo, String subjectName, String goodDesc,
			PayListener listener) {
		payListener = listener;
		PayRequest request = new PayRequest(payAmount, cpTradeNo, subjectName, goodDesc);
		GlobalEventBus.getInstance().dispatchEvent(new EventMessage("sdkEventPay", request));
	}

	@Override
	public void onEvent(Event event) {
		String name = event.getName();
		if (name.equals("loginSuccess") || name.equals("loginCancel")) {
			// Login results that arrive while no login listener is set are dropped.
			if (loginListener == null) {
				return;
			}
			if (name.equals("loginSuccess")) {
				LoginEvent loginEvent = (LoginEvent) event;
				loginListener.onLogin(loginEvent.getAccount(), loginEvent.getToken());
			} else {
				loginListener.onLoginCancel();
			}
		} else if (payListener != null) {
			if (name.equals("pay_success")) {
				payListener.OnPayComplete(((PayEvent) event).getMessage());
			} else if (name.equals("pay_error")) {
				payListener.OnPayErr(((PayEvent) event).getMessage());
			} else {
				payListener.OnPayCancel();
			}
		}
	}
}
