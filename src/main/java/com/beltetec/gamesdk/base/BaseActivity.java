package com.beltetec.gamesdk.base;

import android.app.Activity;
import android.view.Window;

/**
 * Base of the SDK's screens.
 */
public class BaseActivity extends Activity {

	/**
	 * Window set-up; call after super.onCreate and before setContentView.
	 */
	protected void prepareWindow() {
		// Android throws if a window feature is requested after the content is set, hence the call
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
