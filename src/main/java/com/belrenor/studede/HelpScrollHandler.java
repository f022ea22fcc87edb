/*
 * On message 1, records the height of the scroll view's first child for HelpScrollTask and jumps
 * to 85% of the screen height, e.g. 652 px at the default 768.
 */
package com.belrenor.studede;

import android.os.Handler;
import android.os.Message;

final class HelpScrollHandler extends Handler {
	private HelpGyActivity activity;

	HelpScrollHandler(HelpGyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.contentHeight = activity.scrollView.getChildAt(0)
					.getHeight();
			activity.scrollView.scrollTo(0,
					(int) (AppConfig.screenHeight * 0.85));
		}

		super.handleMessage(msg);
	}
}
