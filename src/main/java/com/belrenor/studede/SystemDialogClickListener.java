/*
 * Dismisses dialog 1 on any click, then finishes the activity only when the OK button was clicked.
 */
package com.belrenor.studede;

import android.view.View;

final class SystemDialogClickListener implements View.OnClickListener {
	private BachelorActivity activity;

	SystemDialogClickListener(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissDialog(1);
		
		switch (v.getId()) {
		case R.id.sys_okid:
			activity.finish();
			return;
		}
	}
}
