/*
 * Steps freedraw's flash every 5 ms by reposting itself to the activity's handler until flashDone
 * is set, then calls stopFlash once.
 */
package com.belrenor.studede;

final class PollingTask implements Runnable {
	private BachelorActivity activity;

	PollingTask(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!BachelorActivity.freedraw.flashDone) {
			BachelorActivity.freedraw.runFlash();
			activity.handler.postDelayed(this, 5);
			return;
		}

		activity.stopFlash();
	}
}
