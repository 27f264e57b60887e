/*
 * Click handler that closes the floating web UI by calling finish on each tap.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final FloatWebUI webUi;
	
	FinishClickListener(FloatWebUI webUi){
		this.webUi = webUi;
	}

	@Override
	public void onClick(View v) {
		this.webUi.finish();
	}
	
}
