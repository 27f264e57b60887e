/*
 * Non-cancelable, centred progress dialog built from the SDK's style and layout, whose message
 * text and Back-key behaviour are set each time it is shown.
 */
package com.beltetec.gamesdk.login;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltetec.gamesdk.tools.ResourceUtils;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Always this instance, so the helper methods act on the dialog itself.
	 */
	private LoadingDialog f_dialog = this;

	public static LoadingDialog create(Context context, int back_key) {
		LoadingDialog f_dialog = new LoadingDialog(
				context,
				ResourceUtils.getStyleId("CustomProgressDialog", context));
		// Because the dialog is not cancelable, Back does nothing by default; Back handling comes
		// only from the BackKeyListener attached in showDialog.
		f_dialog.setCancelable(false);
		f_dialog.setContentView(ResourceUtils.getLayoutId(
				"oacg_game_sdk_customprogressdialog", context));
		WindowManager.LayoutParams lp = f_dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		return f_dialog;
	}

	private void setBackKeyListener(Context context, int back_key) {
		if (f_dialog != null) {
			f_dialog.setOnKeyListener(new BackKeyListener(back_key, context));
		}
	}

	/**
	 * Writes into the layout's message view if the layout has one, and returns the same dialog for
	 * chaining.
	 */
	public LoadingDialog setMessage(String msg) {
		TextView msgView = (TextView) f_dialog.findViewById(ResourceUtils
				.getResourceId("id_tv_loadingmsg", getContext()));

		if (msgView != null) {
			msgView.setText(msg);
		}
		return f_dialog;
	}

	/**
	 * A new BackKeyListener replaces the previous one on every show; exceptions from show are
	 * swallowed.
	 */
	public void showDialog(Context context, int key) {
		try {
			setBackKeyListener(context, key);
			f_dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (f_dialog == null) {
			return;
		}
	}
}
