/*
 * Routes clicks from the main activity's buttons by view id. Back acts as a back-key press, the
 * arrows call the activity's move methods, and the remaining ids open a dialog, start a search,
 * switch screens or launch help. Unknown ids are ignored.
 */
package com.belrenor.studede;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class BachelorClickListener implements View.OnClickListener {
	private BachelorActivity activity;

	BachelorClickListener(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// A null event is passed, so onKeyDown must not read it.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return;
		case R.id.listenimitate:
			// Screen 0 opens screen 3 and screen 1 opens screen 2; other screens do nothing, matching
			// applyScreen hiding the button.
			if (AppConfig.screen == 0) {
				activity.mainFrame.showScreen(3);
				return;
			} else if (AppConfig.screen == 1) {
				activity.mainFrame.showScreen(2);
				return;
			}
			return;
		case R.id.kwchoosebtn:
			activity.showDialog(2);
			return;
		case R.id.searchbtn:
			activity.searchWord();
			return;
		case R.id.leftbtn:
			activity.movePrevious();
			return;
		case R.id.rightbtn:
			activity.moveNext();
			return;
		case R.id.chelpbtn:
			Intent intent = new Intent();
			intent.setClass(activity, HelpGyActivity.class);
			activity.startActivity(intent);
			return;
		}
	}
}
