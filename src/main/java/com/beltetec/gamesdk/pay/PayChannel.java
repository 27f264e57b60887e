/*
 * Contract for a payment method that starts paying a request from an activity.
 */
package com.beltetec.gamesdk.pay;

import android.app.Activity;

public abstract class PayChannel {

	public abstract void startPay(PayRequest pay, Activity activity);

}
