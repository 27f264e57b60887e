/*
 * Shows a loading dialog inside its own activity and closes it once its id is reported closed.
 * start assigns a unique id and launches the activity; notifyDialogClosed stores the id in a
 * shared static list and dispatches a close event. On creation an instance first checks that list,
 * so a close reported before it starts still finishes it; otherwise it shows the dialog and
 * listens for close events until it is destroyed.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.lib.event.utils.GlobalEventRegistrar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 显示一个对话框.在调用notifyDialogClosed方法后关闭对话框
 */
public class DialogActivity extends BaseActivity {
	
	/**
	 * Starts at 1 and increments atomically, so concurrent start calls get distinct ids.
	 */
	private static AtomicInteger idCounter = new AtomicInteger(1);
	
	/**
	 * Shared by all instances; the code in this class only ever adds to it, one entry per distinct
	 * closed id.
	 */
	private static List closedDialogIds = Collections.synchronizedList(new ArrayList());
	
	/**
	 * 存储对话框唯一id.
	 */
	private int dialogId;
	
	public static int start(Context context, int type, String message) {
		if (context == null) {
			throw new IllegalArgumentException("The context can't be null.");
		}
		
		final int id = idCounter.getAndAdd(1);
		Intent intent = new Intent(context, DialogActivity.class);
		intent.putExtra("", id);
		intent.putExtra("d_type", type);
		intent.putExtra("d_message", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
		return id;
	}
	
	/**
	 * The id is added before the event is dispatched, so an activity still being created sees it
	 * through finishIfClosed; repeated calls for the same id are ignored.
	 */
	public static synchronized void notifyDialogClosed(int id) {
		if (-1 == closedDialogIds.indexOf(id)) {
			synchronized (closedDialogIds) {
				closedDialogIds.add(id);
			}
			GlobalEventBus.getInstance().dispatchEvent(
					new Event("notify_close_dialog", id));
		}
	}
	
	final boolean finishIfClosed() {
		if (-1 != closedDialogIds.indexOf(dialogId)) {
			finish();
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * the instance of the loading dialog.
	 */
	private LoadingController loadingDialog = null;
	private GlobalEventRegistrar eventManager = new GlobalEventRegistrar();
	
	private void releaseLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int type = getIntent().getIntExtra(
				"d_type",
				2);
		String msg = getIntent().getStringExtra(
				"d_message");
		if (msg == null) {
			msg = "";
		}
		dialogId =
				getIntent().getIntExtra("", 0);
		
		// Returning here skips registering listeners and creating the dialog for an id that is
		// already closed.
		if (finishIfClosed()) {
			return;
		}
		
		eventManager.registerEvent("notify_close_dialog_all",
				new CloseAllDialogsListener(this));
		eventManager.registerEvent("notify_close_dialog",
				new CloseDialogListener(this));
		
		loadingDialog = new LoadingController();
		loadingDialog.show(this, type, msg);
	}
	
	@Override
	protected void onDestroy() {
		eventManager.removeAllEvents();
		releaseLoadingDialog();
		super.onDestroy();
	}
}
