/*
 * Handles the login button. It first copies the account and password text, spaces removed, into
 * the owner's fields. Then it shows a toast if no network is available, and otherwise starts the
 * platform login.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkHelper;

class LoginClickListener implements View.OnClickListener {
	final UserLogInUI owner;

	LoginClickListener(final UserLogInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.account = this.owner
				.removeSpaces(this.owner.accountEdit
						.getText().toString());
		this.owner.password = this.owner
				.removeSpaces(this.owner.passwordEdit
						.getText().toString());

		if (!NetworkHelper
				.isNetworkAvailable(this.owner.context)) {
			Toast.makeText(this.owner.context, "网络连接失败，请检查网络", 800)
					.show();
		} else {
			// validateInput shows its own toast when it rejects the input, so a false result needs
			// no further handling here.
			if (this.owner.validateInput()) {
				this.owner.platformLogin(
						this.owner.account,
						this.owner.password);
			}

		}
	}
}
