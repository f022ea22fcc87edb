/*
 * Plays the current pronunciation through the frame's service when the hear button is clicked;
 * other ids are ignored.
 */
package com.belrenor.studede;

import android.view.View;

final class HearClickListener implements View.OnClickListener {
	private MainFrame frame;

	HearClickListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.hearid:
			frame.pronounceService.playCurrent();
			break;
		default:
			break;
		}
	}
}
