package com.beltetec.gamesdk.windowview;

import com.beltetec.gamesdk.base.BaseActivity;

/**
 * Hides the float window while shown and shows it again on activity destroyed.
 */
public class BlockFloatActivity extends BaseActivity {
	
	@Override
	protected void onDestroy() {
		FloatService.updateFloatVisibility(getApplicationContext(),
				true);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		FloatService.updateFloatVisibility(getApplicationContext(),
				false);
		super.onResume();
	}
	
	
}
