/*
 * Handles the confirm button on the password-recovery screen. With no network it shows a toast and
 * stops. Otherwise it stores the code and new password, spaces removed, on the owner and submits
 * them only when both owner checks pass.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkHelper;

class ConfirmClickListener implements View.OnClickListener {
	final East2dFindPwdUI owner;

	ConfirmClickListener(East2dFindPwdUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (!NetworkHelper.isNetworkAvailable(this.owner.context)) {
			Toast.makeText(this.owner.context, "网络连接失败，请检查网络", 800).show();
		} else {
			this.owner.code = this.owner
					.removeSpaces(this.owner.codeEdit.getText().toString());
			this.owner.newPassword = this.owner
					.removeSpaces(this.owner.newPasswordEdit.getText().toString());
			// The && short-circuits, so checkPhoneInput is skipped when the password check fails.
			if (this.owner.isPasswordValid() && this.owner.checkPhoneInput()) {
				this.owner.submitFindPwd(this.owner.phone,
						this.owner.code, this.owner.newPassword);
			}
		}
	}
}
