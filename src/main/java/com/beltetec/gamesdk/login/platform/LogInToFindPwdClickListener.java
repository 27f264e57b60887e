/*
 * Opens the password reset screen and passes whatever is typed in the account field, trimmed, as
 * the act extra.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Intent;
import android.view.View;

class LogInToFindPwdClickListener implements View.OnClickListener {
	final East2dUserLogInUI owner;

	LogInToFindPwdClickListener(East2dUserLogInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.owner.context, East2dFindPwdUI.class);
		intent.putExtra("act", this.owner.accountEdit.getText().toString().trim());
		this.owner.startActivity(intent);
	}
}
