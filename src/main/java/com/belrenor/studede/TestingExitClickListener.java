/*
 * Click handler shared by the buttons of dialog 4, which confirms leaving a test.
 */
package com.belrenor.studede;

import android.view.View;

final class TestingExitClickListener implements View.OnClickListener {
	private BachelorActivity activity;

	TestingExitClickListener(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes on any button; only OK also switches to screen 0.
		activity.dismissDialog(4);
		
		switch (v.getId()) {
		case R.id.testing_okid:
			activity.mainFrame.showScreen(0);
			// Any other button id falls through with no further action.
			return;
		}
	}
}
