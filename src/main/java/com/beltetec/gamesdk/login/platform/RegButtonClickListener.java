/*
 * Handles the register button. It stores the trimmed account and password on the screen and shows
 * a toast when there is no network. It registers on the platform only when validateInput accepts
 * both values.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkHelper;

class RegButtonClickListener implements View.OnClickListener {
	final East2dUserRegInUI owner;

	RegButtonClickListener(East2dUserRegInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.account = this.owner.accountEdit.getText().toString().trim();
		this.owner.password = this.owner.passwordEdit.getText().toString().trim();

		if (!NetworkHelper.isNetworkAvailable(this.owner.context)) {
			Toast.makeText(this.owner.context, "网络连接失败，请检查网络", 800).show();
		} else if (this.owner.validateInput(this.owner.account, this.owner.password)) {
			this.owner.registerWithPlatform(this.owner.account, this.owner.password);
		}
	}
}
