/*
 * On message 1, sent by StartRunnable, starts the main activity, finishes the starting one and
 * applies a zoom transition to the switch. Other messages are ignored.
 */
package com.belrenor.studede;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {
	private StartingActivity activity;

	StartHandler(StartingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, BachelorActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.zoom_enter,
					R.anim.zoom_exit);
		}
	}
}
