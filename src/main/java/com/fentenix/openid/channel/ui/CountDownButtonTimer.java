/*
 * Turns a TextView into a countdown button. Each one-second tick disables it and shows the seconds
 * left. Both onFinish and cancelAndRestore re-enable it and put back the text it had when the
 * timer was created.
 */
package com.fentenix.openid.channel.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 关联到某个TextView的倒计时器
 *
 */
final class CountDownButtonTimer extends CountDownTimer {
	final OpenIdBaseActivity activity;
	private TextView textView;
	private String originalText;
	private boolean finished = false;

	public CountDownButtonTimer(OpenIdBaseActivity activity, long millisInFuture, TextView textView) {
		super(millisInFuture, 1000);
		this.activity = activity;
		this.textView = textView;
		// Captured at construction, so the button must already show its normal label when the
		// timer is made.
		originalText = textView.getText().toString();
	}

	/**
	 * 取消当前计时，恢复按钮状态
	 */
	public final void cancelAndRestore() {
		cancel();
		textView.setEnabled(true);
		textView.setText(originalText);
	}

	@Override
	public final void onFinish() {
		textView.setEnabled(true);
		textView.setText(originalText);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		textView.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows "59s".
		textView.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
	}

}
