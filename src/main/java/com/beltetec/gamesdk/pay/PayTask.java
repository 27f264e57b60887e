package com.beltetec.gamesdk.pay;

import android.app.Activity;

/**
 * Base for one payment attempt bound to a request and activity; start runs execute.
 */
public abstract class PayTask {
	private PayRequest payRequest = null;
	private Activity activity = null;

	public PayTask(PayRequest payRequest, Activity activity) {
		this.payRequest = payRequest;
		this.activity = activity;
	}

	protected abstract void execute();

	public PayRequest getPayRequest() {
		return this.payRequest;
	}

	public Activity getActivity() {
		return this.activity;
	}

	public void start() {
		execute();
	}
}
