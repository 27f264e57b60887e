/*
 * Button that runs a 60-second countdown: starTime disables it and schedules a TimerTick each
 * second, each tick posts to TimerHandler, and the handler updates the label and re-enables the
 * button when time runs out. Clicks are forwarded to one external listener.
 */
package com.beltetec.gamesdk.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {

	private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
	String textafter = "";
	String textbefore = "";
	private OnClickListener mOnclickListener;
	private Timer t;
	private TimerTask tt;
	long time;
	Map<String, Long> map = new HashMap<String, Long>();

	@SuppressLint("HandlerLeak")
	Handler han = new TimerHandler(this);

	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Called both before a restart and by the handler when the countdown ends, so a second
	 * starTime never leaves an earlier timer running.
	 */
	final void clearTimer() {
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null) {
			t.cancel();
		}
		t = null;
	}

	public void starTime() {
		clearTimer();
		time = lenght;
		t = new Timer();
		tt = new TimerTick(this);
		setText(time / 1000 + textbefore);
		setEnabled(false);
		t.schedule(tt, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// the button registers itself with the view; any other listener is forwarded from onClick
		if (l instanceof TimeButton) {
			super.setOnClickListener(l);
		} else {
			this.mOnclickListener = l;
		}
	}
}
