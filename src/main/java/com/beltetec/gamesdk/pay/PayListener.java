/*
 * Callback contract for a finished, failed or cancelled payment.
 */
package com.beltetec.gamesdk.pay;

public abstract interface PayListener {

	public abstract void OnPayComplete(String msg);

	public abstract void OnPayErr(String msg);

	public abstract void OnPayCancel();

}
