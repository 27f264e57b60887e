/*
 * Handles verify-code and reset results for FindPasswordActivity on the given looper and branches
 * on msg.arg1. Value 32 shows the masked bound phone as a tip under the account field. Value 33
 * shows the server message when arg2 is 214, then stops the countdown and resets the code button.
 * Value 34 shows a toast, opens ModifyPasswordActivity with arg2 as the UserID extra and finishes
 * this screen.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.response.VerifyCodeResponse;
import com.fentenix.openid.channel.common.ResourceUtil;

final class FindPasswordHandler extends Handler {
    final FindPasswordActivity activity;

    public FindPasswordHandler(FindPasswordActivity findPasswordActivity, Looper looper) {
        super(looper);
        activity = findPasswordActivity;
    }

    public final void handleMessage(Message msg) {
        VerifyCodeResponse response;
        switch (msg.arg1) 
        {
            case 32: {
                String phone;
                response = (VerifyCodeResponse) msg.obj;
                phone = response.getPhone();
                // A missing phone gives an empty suffix, so only the label string is shown in the
                // tip.
                if(phone == null){
                	phone = "";
                }
                else{
                	// Keeps the first three characters and everything from index 7 on, so
                	// "13812345678" becomes "138****5678".
                	phone = phone.substring(0, 3) + "****" + phone.substring(7);
                }
                
                activity.accountInputView.setTip(ResourceUtil.getString(activity, "ipay_openid_has_bind_phone") + phone);
                break;
            }
            case 33: {
                response = (VerifyCodeResponse) msg.obj;
                String errMsg = response.getHeader().message;
                if(msg.arg2 == 214){
                   activity.showMessage(errMsg);
                }
                if(activity.countDown != null){
                	activity.countDown.cancelAndRestore();
                }
                FindPasswordActivity.resetVerifyCodeButton(activity);
                break;
            }
            case 34: {
                Toast.makeText(activity.context, ResourceUtil.getString(activity.context, "ipay_openid_set_new_password"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity.context, ModifyPasswordActivity.class);
                // arg2 is an int, so the UserID extra is stored as an int.
                intent.putExtra("UserID", msg.arg2);
                activity.context.startActivity(intent);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
