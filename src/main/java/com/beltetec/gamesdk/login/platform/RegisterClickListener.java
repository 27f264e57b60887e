/*
 * Handles the submit button on the registration screen. With no network it toasts and stops.
 * Otherwise it stores the code and password, spaces removed, on the owner and calls
 * registerPlatform only when the input and phone checks both pass.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkHelper;

class RegisterClickListener implements View.OnClickListener {
	final UserRegUI owner;

	RegisterClickListener(final UserRegUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkHelper.isNetworkAvailable(this.owner.context)) {
			Toast.makeText(this.owner.context, "网络连接失败，请检查网络", 800)
					.show();
		} else {
			this.owner.code = this.owner
					.removeSpaces(this.owner.codeEdit.getText()
							.toString());
			this.owner.password = this.owner
					.removeSpaces(this.owner.passwordEdit
							.getText().toString());
			// validatePhoneField rereads phoneEdit only while phone is still empty, so a number
			// stored by the send-code button is reused as it is.
			if (this.owner.checkRegisterInput()
					&& this.owner.validatePhoneField()) {
				this.owner.registerPlatform(this.owner.phone,
						this.owner.password, this.owner.code);
			}
		}

	}
}
