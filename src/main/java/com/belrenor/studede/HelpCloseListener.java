/*
 * Closes the help activity on any click, whatever view the listener is attached to.
 */
package com.belrenor.studede;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
	private HelpGyActivity activity;

	HelpCloseListener(HelpGyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
