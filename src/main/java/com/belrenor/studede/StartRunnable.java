/*
 * Prepares the app's resources and only then sends message 1 to the starting activity's handler to
 * move on.
 */
package com.belrenor.studede;

final class StartRunnable implements Runnable {
	private StartingActivity activity;

	StartRunnable(StartingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		StartingActivity.prepareResources(activity);
		activity.handler.sendEmptyMessage(1);
	}
}
