/*
 * Background service that owns the floating icon and its menu. onCreate builds the icon and starts
 * a FloatMonitorThread. Each onStartCommand sets floatHidden from the float_view_visible extra,
 * and updateFloatVisibility is the static entry that sends that extra, delaying the show case by
 * 500 ms. showIcon and hideIcon flip floatVisible and post the view change to a handler created on
 * the main thread. onDestroy clears serviceRunning and then releases the views.
 */
package com.beltetec.gamesdk.windowview;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;

import com.beltetec.gamesdk.tools.ResourceUtils;

/**
 * 悬浮窗Service.<br/>
 * 1.控制悬浮窗的显示/隐藏.<br/>
 * 2.监控游戏是否退后台.<br/>
 */
public class FloatService extends Service {
	
	FloatButton floatIcon;
	FloatMenu floatWindow;
	private Handler handler = new Handler();
	/**
	 * Cleared in onDestroy; volatile so a thread other than the main thread reads the current
	 * value.
	 */
	volatile boolean serviceRunning = true;
	
	// 根据外部调用动态设定新值.
	volatile boolean floatHidden = false;
	
	private void createFloatIcon() {
		if (floatIcon == null) {
			int iconId =
					ResourceUtils.getDrawableId("oacg_game_sdk_float_icon", this);
			floatIcon = new FloatButton(this, iconId);
			floatIcon.setClickListener(new FloatServiceClickListener(this));
		}
	}
	
	/**
	 * 更新悬浮窗显示.
	 */
	public static void updateFloatVisibility(Context context, boolean visible) {
		// Showing waits 500 ms on a new Handler, which needs a Looper on the calling thread;
		// hiding starts the service at once with the extra set to false.
		if (visible) {
			// 当Activity退到后台,0.5秒后再显示悬浮窗.
			Handler handler = new Handler();
			handler.postDelayed(new StartFloatServiceTask(
					context, visible), 500);
		}
		else {
			Intent intent = new Intent(context, FloatService.class);
			intent.putExtra("float_view_visible", visible);
			context.startService(intent);
		}
	}
	
	/**
	 * 判断当前应用是否处于背景状态(不在前台时返回true).
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAppInBackground(Context context) {
		// 判断应用是否处于背景
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Answers true only when this package's process is listed with an importance other than
		// foreground; if the process is not listed, the result is false.
		for (ActivityManager.RunningAppProcessInfo procInfo : manager
				.getRunningAppProcesses()) {
			if (procInfo.processName.equals(context.getPackageName())) {
				return procInfo.importance != ActivityManager
						.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// Process not found.
		return false;
	}
	
	private void releaseViews() {
		if (floatIcon != null) {
			floatIcon.destroy();
			floatIcon = null;
		}
		
		if (floatWindow != null) {
			floatWindow.removeView();
			floatWindow = null;
		}
	}
	
	private boolean floatVisible = true;
	
	final void showFloatWindow() {
		if (floatWindow != null) {
			floatWindow.show();
		}
		else {
			floatWindow = new FloatMenu(this);
		}
	}
	
	private void startMonitor() {
		FloatMonitorThread monitorThread = new FloatMonitorThread(this);
		monitorThread.start();
	}
	
	final void showIcon() {
		// Returns early when there is no icon or it is already visible, so repeated calls post at
		// most one show.
		if (floatIcon == null || floatVisible) {
			return;
		}
		
		floatVisible = true;
		handler.post(new FloatServiceShowRunnable(this));
	}
	
	final void hideIcon() {
		if (floatVisible) {
			floatVisible = false;
			handler.post(new FloatServiceHideRunnable(this));
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (floatIcon != null) {
			floatIcon.updateScreenSize();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		createFloatIcon();
		startMonitor();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		serviceRunning = false;
		releaseViews();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing extra counts as visible, so floatHidden becomes false; the null intent of
			// a sticky restart leaves the previous value.
			floatHidden = ! intent.getBooleanExtra(
					"float_view_visible", true);
		}
		
		return START_STICKY;
	}
}
