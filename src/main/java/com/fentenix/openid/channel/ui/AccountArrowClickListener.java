/*
 * Opens and closes the account drop-down on a LoginActivity. The arrow view's Boolean tag records
 * whether the list is open. A click either closes the list through hideAccountList or opens it;
 * opening swaps the arrow icon, builds the popup on first use and anchors it under the account
 * layout.
 */
package com.fentenix.openid.channel.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentenix.openid.channel.common.ResourceUtil;

final class AccountArrowClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AccountArrowClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onClick(View v) {
        // The arrow's tag must already hold a Boolean before the first click, because the cast
        // unboxes it.
        if ((Boolean) activity.arrowView.getTag()) {
            activity.hideAccountList();
            return;
        } else {
            activity.arrowView.setTag(Boolean.valueOf(true));
            Drawable drawable = ResourceUtil.getDrawable(activity.context, "ipay_openid_arrow_up");
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.arrowView.setCompoundDrawables(drawable, null, null, null);
            // The popup is created lazily on the first opening and reused on later clicks.
            if (activity.accountPopup == null) {
                LoginActivity.createAccountPopup(activity);
            }
            activity.accountPopup.showAsDropDown(activity.accountLayout);
            activity.accountEdit.clearFocus();
            return;
        }
    }
}
